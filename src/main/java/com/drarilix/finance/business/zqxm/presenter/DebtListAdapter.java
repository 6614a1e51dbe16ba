/*
 * Binds each debt list item into an item_zqxm row through BaseQuickAdapter, which calls convert
 * once per bound row with that row's holder. convert styles the price, rate tip and invest button
 * by the item's debt status. It then fills in the title, rate, price, term and auction mode texts.
 */
package com.drarilix.finance.business.zqxm.presenter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.entity.FindDebtListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DebtListAdapter extends BaseQuickAdapter<FindDebtListEntity.FindDebtListItem, BaseViewHolder> {

    private String keyword = "";

    private BaseQuickAdapter.OnItemClickListener itemClickListener = null;

    public DebtListAdapter(@Nullable List<FindDebtListEntity.FindDebtListItem> data) {
        super(R.layout.item_zqxm, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindDebtListEntity.FindDebtListItem item) {
        TextView borrowtitle = helper.getView(R.id.tv_borrowtitle);
        TextView annualRate = helper.getView(R.id.tv_annualrate);
        TextView annualRateTip = helper.getView(R.id.tv_annualrate_tip);
        TextView auctionhighprice = helper.getView(R.id.tv_auctionhighprice);
        TextView auctionmode = helper.getView(R.id.tv_auctionmode);
        TextView debtlimitDesc = helper.getView(R.id.tv_debtlimitDesc);
        TextView invest = helper.getView(R.id.bt_invest);
        // Status "2" gets a red price, a visible rate tip and the invest label on a red
        // background. Any other value, null included, gets the done label on gray. Only this
        // branch sets the price color, so other statuses keep whatever color the reused row view
        // had.
        if ("2".equals(item.getDebtstatus())) {
            //待投资
            auctionhighprice.setTextColor(mContext.getResources().getColor(R.color.red_color1));
            annualRateTip.setVisibility(View.VISIBLE);
            invest.setText(mContext.getString(R.string.financial_dtb_touzi));
            invest.setBackgroundResource(R.drawable.shape_bt_half_red_bg);
        } else {
            //隐藏投资
            annualRateTip.setVisibility(View.GONE);
            invest.setText(mContext.getString(R.string.financial_dtb_done));
            invest.setBackgroundResource(R.drawable.shape_bt_half_gray_bg);
        }
        borrowtitle.setText(item.getBorrowtitle());
        annualRate.setText(item.getAnnualrate());
        auctionhighprice.setText(item.getAuctionhighprice());
        // getDebtlimitDesc() fills the format specifier in the financial_creditor_limitdesc string
        // resource.
        debtlimitDesc.setText(String.format(mContext.getString(R.string.financial_creditor_limitdesc), item.getDebtlimitDesc()));
        auctionmode.setText(item.getAuctionmode());
    }

    public void setForSaleCount(String keyword) {
        this.keyword = keyword;
    }


}
