/*
 * RecyclerView adapter listing the projects a coupon can be applied to. Each row copies seven text
 * fields from its bean. Only the "use" button forwards taps, with the row position, to an
 * OnItemClickListener. getSelectedItem returns the bean at the index last given to
 * setSelectedPosition, starting at 0.
 */
package com.drarilix.finance.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.UseCouponResult;

import java.util.List;

/**
 * 项目选择券
 */
public class UseCouponAdapter extends RecyclerView.Adapter {

    private List<UseCouponResult.ArticleProjListBean> items;
    /**
     * Read only by getSelectedItem; binding does not change with it.
     */
    private int selectedPosition = 0;
    private OnItemClickListener itemClickListener = null;

    public UseCouponAdapter(List<UseCouponResult.ArticleProjListBean> items) {
        this.items = items;
    }

    public UseCouponViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assets_use_coupon, parent, false);
        return new UseCouponViewHolder(itemView);
    }

    public void bindViewHolder(UseCouponViewHolder holder, final int position) {
        // Stores the bound bean on the row view so it can be read back from that view.
        holder.itemView.setTag(items.get(position));
        UseCouponResult.ArticleProjListBean item = items.get(position);
        // Fields are copied as the bean gives them, with no formatting or status styling.
        holder.titleText.setText(item.getTitle());
        holder.amountText.setText(item.getAmount());
        holder.remainingTermText.setText(item.getLeftDeadLine());
        holder.rateText.setText(item.getAnnualRate());
        holder.interestText.setText(item.getInterest());
        holder.addTimeText.setText(item.getInvestTime());
        holder.interestWayText.setText(item.getPaymentMode());



    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UseCouponViewHolder.
        bindViewHolder((UseCouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setItems(List<UseCouponResult.ArticleProjListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Clears the stored list object itself, so the list the caller passed in is emptied too.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class UseCouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText;
        private TextView useButton;
        private TextView amountText;
        private TextView remainingTermText;
        private TextView rateText;
        private TextView interestText;
        private TextView addTimeText;
        private TextView interestWayText;

        public UseCouponViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_coupon_project_name);
            useButton = (TextView) itemView.findViewById(R.id.btn_use_coupon);

            amountText = (TextView) itemView.findViewById(R.id.tv_add_amount);
            remainingTermText = (TextView) itemView.findViewById(R.id.tv_remaining_term);
            rateText = (TextView) itemView.findViewById(R.id.tv_rate);
            interestText = (TextView) itemView.findViewById(R.id.tv_remaining_interest);
            addTimeText = (TextView) itemView.findViewById(R.id.tv_add_time);
            interestWayText = (TextView) itemView.findViewById(R.id.tv_interest_way);

            useButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that LoginManager says to ignore are dropped; others reach the listener, when
            // one is set, with the current adapter position.
            if(LoginManager.getInstance().shouldIgnoreClick()) {
            }else{
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Stores the index and rebinds every row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public UseCouponResult.ArticleProjListBean getSelectedItem() {
        // Null when there is no list or the index is at or past its size, for example index 3 in a
        // three-item list.
        return items != null && items.size() > selectedPosition ? items.get(selectedPosition) : null;
    }


    /**
     * Receives the tapped button and its row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
