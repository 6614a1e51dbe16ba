/*
 * Renders repayment history items as content-only rows of the ListAdapter base, which provides the
 * items list, inflater and context used here. onCreateContentViewHolder inflates
 * item_paymenthistory into a RepaymentHistoryViewHolder, and onBindContentViewHolder fills that
 * holder from items by content position. The header and footer hooks return null or do nothing, so
 * they work only while the base class creates no header or footer rows.
 */
package com.drarilix.finance.business.zqxm.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.app.ListViewHolder;
import com.drarilix.finance.entity.FindRepaymentHistoryEntity;

/**
 * @页面功能：回款历史
 */
public class RepaymentHistoryAdapter extends ListAdapter<FindRepaymentHistoryEntity.FindRepaymentHistoryItem, ListViewHolder> {

    public RepaymentHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ListViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerTypes) {
        return null;
    }

    @Override
    public ListViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerTypes) {
        return null;
    }

    @Override
    public ListViewHolder onCreateContentViewHolder(ViewGroup parent, int contentTypes) {
        View v = inflater.inflate(R.layout.item_paymenthistory, parent, false);
        return new RepaymentHistoryViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(ListViewHolder holder, int headerPosition) {

    }

    @Override
    public void onBindFooterViewHolder(ListViewHolder holder, int footerPosition) {

    }

    @Override
    public void onBindContentViewHolder(ListViewHolder holder, int contentPosition) {
        RepaymentHistoryViewHolder viewHolder = (RepaymentHistoryViewHolder) holder;
        // contentPosition indexes items directly, so it must be below items.size().
        FindRepaymentHistoryEntity.FindRepaymentHistoryItem item = items.get(contentPosition);
        // Example: period 3 becomes 第3期. Both amounts get a ￥ prefix on the text as received, with
        // no number formatting.
        viewHolder.periodView.setText("第" + item.getRepayPeriod() + "期");
        viewHolder.dateView.setText(item.getRepayDate());
        viewHolder.principalInterestView.setText("￥" + item.getHasPI());
        viewHolder.interestView.setText("￥" + item.getInterest());
        // Status "1" and status "2" each pick a string and a color, red or dark gray. Any other
        // value, null included, shows "--" and keeps the color the reused holder last had.
        if ("1".equals(item.getRepayStatus())) {
            viewHolder.statusView.setText(R.string.financial_yyz_dch);
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red_color1));
        } else if ("2".equals(item.getRepayStatus())) {
            viewHolder.statusView.setText(R.string.financial_yyz_ych);
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
        } else {
            viewHolder.statusView.setText("--");
        }
    }

    @Override
    protected int getContentViewType(int contentPosition) {
        return 1;
    }

    /**
     * Looks up its five TextViews once when created, so binding only sets text and color.
     */
    class RepaymentHistoryViewHolder extends ListViewHolder {

        TextView periodView;
        TextView dateView;
        TextView principalInterestView;
        TextView statusView;
        TextView interestView;

        public RepaymentHistoryViewHolder(View itemView) {
            super(itemView);
            periodView = (TextView) findView(R.id.tv_repayperiod);
            dateView = (TextView) findView(R.id.tv_repaydate);
            principalInterestView = (TextView) findView(R.id.tv_haspi);
            statusView = (TextView) findView(R.id.tv_repaystatus);
            interestView = (TextView) findView(R.id.tv_interest);
        }
    }
}
