/*
 * Binds each borrow listing to an item_finance_product_1 row: the title and deadline joined by a
 * space, the annual rate, and the schedules text shown on the button.
 */
package com.drarilix.finance.business.financial.presenter;

import android.support.annotation.Nullable;

import com.drarilix.finance.R;
import com.drarilix.finance.entity.DisperseListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DisperseAdapter extends BaseQuickAdapter<DisperseListEntity.BorrowListBean, BaseViewHolder> {

    /**
     * A null list is accepted; DisperseFragment creates the adapter that way and supplies rows
     * later through setNewData.
     */
    public DisperseAdapter(@Nullable List<DisperseListEntity.BorrowListBean> data) {
        super(R.layout.item_finance_product_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisperseListEntity.BorrowListBean borrowListBean) {
        helper.setText(R.id.tv_product_name, borrowListBean.getBorrowTitle() + " " + borrowListBean.getDeadLine());
        helper.setText(R.id.tv_rate, borrowListBean.getAnnualRate());
        helper.setText(R.id.btn_product, borrowListBean.getSchedules());
        // The button is red only when schedules equals "立即投资" exactly; every other value gets the
        // gray background.
        if (borrowListBean.getSchedules().equals("立即投资")) {
            helper.setBackgroundRes(R.id.btn_product, R.drawable.shape_bt_half_red_bg);
        } else {
            helper.setBackgroundRes(R.id.btn_product, R.drawable.shape_bt_half_gray_bg);
        }
    }
}
