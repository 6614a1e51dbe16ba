/*
 * Binds each invest plan entry to one row of the item_assets_mine_invest layout through
 * BaseQuickAdapter, which calls convert with the holder for each row it shows. Title, amount, rate
 * and end time are copied as text, and the status code picks both a label and a text color.
 */
package com.drarilix.finance.business.assets.presenter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.MineInvestPlanResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineInvestAdapter extends BaseQuickAdapter<MineInvestPlanResult.AssetsInvestResultEntityBean, BaseViewHolder> {

    /**
     * Every row uses the one layout id passed to super, and the parameter is marked Nullable, so a
     * null list may be given.
     */
    public MineInvestAdapter(@Nullable List<MineInvestPlanResult.AssetsInvestResultEntityBean> data) {
        super(R.layout.item_assets_mine_invest, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineInvestPlanResult.AssetsInvestResultEntityBean investPlanResult) {
        // The title gets one trailing space, so a title of Plan A shows as "Plan A ".
        holder.setText(R.id.tv_project_name, investPlanResult.getTitle() + " ");
        TextView projectView = (TextView) holder.getView(R.id.tv_project_status);
        // Codes other than "1" to "4", and a status the check treats as empty, leave the status
        // view's text and color unchanged, so a reused row keeps what it showed before. Codes "1"
        // and "3" share one color.
        if (!StringUtils.isEmpty(investPlanResult.getWebStatus())) {
            switch (investPlanResult.getWebStatus()) {
                case "1":
                    projectView.setText("持有中");
                    projectView.setTextColor(Color.parseColor("#ff5637"));
                    break;
                case "2":
                    projectView.setText("审核中");
                    projectView.setTextColor(Color.parseColor("#85d260"));
                    break;
                case "3":
                    projectView.setText("退出中");
                    projectView.setTextColor(Color.parseColor("#ff5637"));
                    break;
                case "4":
                    projectView.setText("已退出");
                    projectView.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        }
        // The amount is only prefixed with ￥, so an amount of 1000 shows as ￥1000.
        holder.setText(R.id.tv_holding_amount, "￥" + investPlanResult.getInvestAmount());
        holder.setText(R.id.tv_financial_expected_annual, investPlanResult.getAnnualRate());
        holder.setText(R.id.tv_expire_date, investPlanResult.getEndTime());
    }
}
