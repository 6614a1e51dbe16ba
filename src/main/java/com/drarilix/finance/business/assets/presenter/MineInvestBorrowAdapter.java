/*
 * Fills rows of the item_assets_mine_invest layout for borrow-type investments, using the
 * BaseQuickAdapter helper. BaseQuickAdapter calls convert once per row with that row's item.
 * convert writes through the BaseViewHolder and sets the title, the status text and colour, the
 * tv_debtout badge's visibility, the amount, the rate and the end time. isDebtOut drives both the
 * status label for code "4" and the badge.
 */
package com.drarilix.finance.business.assets.presenter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.MineInvestBorrowResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineInvestBorrowAdapter extends BaseQuickAdapter<MineInvestBorrowResult.AssetsInvestResultEntityBean, BaseViewHolder> {


    public MineInvestBorrowAdapter(@Nullable List<MineInvestBorrowResult.AssetsInvestResultEntityBean> data) {
        super(R.layout.item_assets_mine_invest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineInvestBorrowResult.AssetsInvestResultEntityBean item) {
        helper.setText(R.id.tv_project_name, item.getTitle());

        // The status TextView is fetched directly, because it needs both text and colour set and
        // not only setText.
        TextView txt_status = helper.getView(R.id.tv_project_status);

        // An empty or null webStatus, or an unmatched code through the default branch, leaves the
        // status text and colour as the recycled row last had them.
        if (!StringUtils.isEmpty(item.getWebStatus())) {
            switch (item.getWebStatus()) {
                case "1":  //持有中
                    txt_status.setText("\u6301\u6709\u4e2d");
                    txt_status.setTextColor(Color.parseColor("#ff5637"));
                    break;
                case "2":  //审核中
                    txt_status.setText("\u5ba1\u6838\u4e2d");
                    txt_status.setTextColor(Color.parseColor("#85d260"));
                    break;
                case "3":  //转让中
                    txt_status.setText("\u8f6c\u8ba9\u4e2d");
                    txt_status.setTextColor(Color.parseColor("#ff5637"));
                    break;
                case "4":
                    // For code "4", the label depends on isDebtOut. Any value other than "0" or
                    // "1" changes only the colour and keeps the previous text.
                    if(TextUtils.equals(item.getIsDebtOut(),"0")){
                        txt_status.setText("\u5df2\u9000\u51fa");
                    }else if(TextUtils.equals(item.getIsDebtOut(),"1")){
                        txt_status.setText("\u5df2\u8f6c\u8ba9");
                    }
                    txt_status.setTextColor(Color.parseColor("#999999"));
                    break;
                default:
                    break;
            }
        }
        // Only "0" and "1" change the badge. "0" hides it and "1" shows it; any other value keeps
        // the visibility the recycled row had.
        if(TextUtils.equals(item.getIsDebtOut(),"0")){
            helper.setVisible(R.id.tv_debtout, false);
        }else if(TextUtils.equals(item.getIsDebtOut(),"1")){
            helper.setVisible(R.id.tv_debtout, true);
        }
        // The amount is shown after a fixed prefix character. A null amount is joined as the text
        // "null".
        helper.setText(R.id.tv_holding_amount, "\uffe5" + item.getInvestAmount());
        helper.setText(R.id.tv_financial_expected_annual, item.getAnnualRate());
        helper.setText(R.id.tv_expire_date, item.getEndTime());
    }
}
