/*
 * Binds a borrow's investment records into list rows, one row per item, showing investor, amount
 * and time from the item's getters. The base ListAdapter supplies the inflater and the items list;
 * this adapter creates no header or footer holders and reports a single content view type.
 */
package com.drarilix.finance.business.yyz.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.entity.BorrowInvestRecordsEntity;

/**
 * 累计投资记录的adapter
 */
public class BorrowInvestRecordsAdapter extends ListAdapter<BorrowInvestRecordsEntity.BorrowInvestRecordsItem, BaseViewHolder> {
    public BorrowInvestRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Returns null: no header holder is created for this list, and the footer method below
        // does the same.
        return null;
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the list, not the inflater, adds the row to the
        // parent.
        View view = inflater.inflate(R.layout.item_transferrecord, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder viewHolder, int intPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder viewHolder, int intPosition) {

    }

    @Override
    public void onBindContentViewHolder(BaseViewHolder viewHolder, int intPosition) {
        RecordViewHolder holder = (RecordViewHolder) viewHolder;
        BorrowInvestRecordsEntity.BorrowInvestRecordsItem item = items.get(intPosition);
        holder.inverstorView.setText(item.getInverstor());
        // The amount string is shown as received with a yen sign in front, e.g. "500.00" becomes
        // "￥500.00"; no number formatting is applied.
        holder.investAmountView.setText("￥" + item.getInvestAmount());
        holder.investTimeView.setText(item.getInvestTime());
    }

    @Override
    protected int getContentViewType(int position) {
        return 1;
    }

    /**
     * Looks the three TextViews up once when the row is created, so binding only sets text.
     */
    class RecordViewHolder extends BaseViewHolder {
        TextView inverstorView;
        TextView investAmountView;
        TextView investTimeView;

        public RecordViewHolder(View view) {
            super(view);
            inverstorView = (TextView) findView(R.id.tv_inverstor);
            investAmountView = (TextView) findView(R.id.tv_investAmount);
            investTimeView = (TextView) findView(R.id.tv_investTime);
        }
    }
}
