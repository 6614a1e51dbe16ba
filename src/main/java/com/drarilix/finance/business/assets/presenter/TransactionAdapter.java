/*
 * Shows transaction rows in a RecyclerView. onCreateViewHolder inflates
 * item_assets_transition_list into a TransactionViewHolder, and onBindViewHolder fills its four
 * text views from the list entry at that position. The adapter holds the caller's list object
 * itself, so setItems and clear change what it shows and then notify a full refresh.
 */
package com.drarilix.finance.business.assets.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.entity.TransactionDetailsResult;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter {

    private List<TransactionDetailsResult.ListBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes a TransactionViewHolder whatever the
        // viewType.
        bindTransactionViewHolder((TransactionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTransactionViewHolder(parent, viewType);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        private TextView typeView;
        private TextView amountView;
        private TextView timeView;
        private TextView balanceView;

        /**
         * Each holder looks its views up once, so binding only has to set text.
         */
        public TransactionViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tv_operating_name);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            timeView = (TextView) itemView.findViewById(R.id.tv_operating_time);
            balanceView = (TextView) itemView.findViewById(R.id.tv_balance);
        }
    }

    public TransactionAdapter(List<TransactionDetailsResult.ListBean> items) {
        this.items = items;
    }

    public TransactionViewHolder createTransactionViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_transition_list, parent, false);
        return new TransactionViewHolder(v);
    }

    public void bindTransactionViewHolder(TransactionViewHolder holder, int position) {
        TransactionDetailsResult.ListBean itemResult = items.get(position);
        holder.typeView.setText(itemResult.getType());
        holder.amountView.setText(itemResult.getAmount());
        holder.timeView.setText(itemResult.getTime());
        holder.balanceView.setText(itemResult.getBalance());
    }

    public void setItems(List<TransactionDetailsResult.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        // The list is emptied in place, so the caller's list is emptied too; items must not be
        // null here, unlike in getItemCount.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
