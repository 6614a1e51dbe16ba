/*
 * RecyclerView adapter for the "my coupons" list of deduction coupons. bindViewHolder fills in
 * amount, title, scope and period, then styles the row by status: "0" (used) and "2" (expired) are
 * greyed with a seal, and other statuses stay dark with a "use" button. A tip heading the unusable
 * coupons appears on the first row whose status differs from a preceding "1". Taps on the "use"
 * button reach an OnItemClickListener with the row position, and getSelectedItem returns the item
 * at the index set by setSelectedPosition.
 */
package com.drarilix.finance.business.assets.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.CouponListEntity;

import java.util.ArrayList;

/**
 * 资产我的-优惠券
 */
public class OffersAdapter extends RecyclerView.Adapter {

    private ArrayList<CouponListEntity.AddedValueListItem> items;
    /**
     * Index returned by getSelectedItem; bindViewHolder does not read it.
     */
    private int selectedPosition = 0;
    private OnItemClickListener itemClickListener = null;

    /**
     * Leaves items null, so the list shows no rows until setItems is called.
     */
    public OffersAdapter() {
    }

    public OffersAdapter(ArrayList<CouponListEntity.AddedValueListItem> items) {
        this.items = items;
    }

    public OffersViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assets_mine_offers_other, parent, false);
        return new OffersViewHolder(itemView);
    }

    public void bindViewHolder(OffersViewHolder holder, final int position) {
        // Stores the bound item on the row view, so code holding that view can get the item back.
        holder.itemView.setTag(items.get(position));
        CouponListEntity.AddedValueListItem item = items.get(position);
        holder.amountText.setText(item.getSurplusValue());
        holder.projectText.setText(item.getTitle());
        holder.descText.setText(item.getUseScope());
        holder.periodText.setText(item.getValidTime());
        // The text is set for every row; whether it is visible is decided at the end of this
        // method.
        holder.unavailableTipText.setText("以下为不可用抵扣券");
        String status = item.getStatus();
        // With a null or empty status, the styling below is skipped.
        if(!StringUtils.isEmpty(status)){
            if("0".equals(status)){
                holder.dividerImage.setBackgroundResource(R.drawable.favourable_gray);
                holder.moneyMarkText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.amountText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.projectText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.descText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.periodText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.icon_seal_used);
                holder.useText.setVisibility(View.GONE);
            }else if("2".equals(status)){
                holder.dividerImage.setBackgroundResource(R.drawable.favourable_gray);
                holder.moneyMarkText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.amountText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.projectText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.descText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.periodText.setTextColor(Color.parseColor("#A7AAB6"));
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.icon_seal_expired);
                holder.useText.setVisibility(View.GONE);
            }else{
                // Any status other than "0" and "2" counts as usable.
                holder.dividerImage.setBackgroundResource(R.drawable.favourable_red);
                holder.moneyMarkText.setTextColor(Color.parseColor("#4C516A"));
                holder.amountText.setTextColor(Color.parseColor("#4C516A"));
                holder.projectText.setTextColor(Color.parseColor("#4C516A"));
                holder.descText.setTextColor(Color.parseColor("#4C516A"));
                holder.periodText.setTextColor(Color.parseColor("#4C516A"));
                holder.statusImage.setVisibility(View.GONE);
                holder.useText.setVisibility(View.VISIBLE);
                holder.unavailableTipText.setVisibility(View.GONE);
            }
        }
        // For example, statuses "1","1","0","2" show the tip only at position 2, where "0" follows
        // "1". Position 3 stays hidden because "2" follows "0", and position 0 never shows the
        // tip.
        if(position>=1){
            // 可用券之后的第一张不可用券上方显示提示
            if(!items.get(position).getStatus().equals(items.get(position-1).getStatus())&&"1".equals(items.get(position-1).getStatus())){
                    holder.unavailableTipText.setVisibility(View.VISIBLE);
            }else{
                holder.unavailableTipText.setVisibility(View.GONE);
            }
        }else{
            holder.unavailableTipText.setVisibility(View.GONE);
        }
    }


    public void setItems(ArrayList<CouponListEntity.AddedValueListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place; it is the same list object that was passed to setItems or
     * the constructor.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OffersViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Only the "use" text is clickable; tapping elsewhere on the row does nothing here.
     */
    public class OffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView moneyMarkText;
        private TextView amountText;
        private TextView projectText;
        private TextView descText;
        private TextView periodText;
        private ImageView statusImage;
        private ImageView dividerImage;
        private TextView useText;
        private TextView unavailableTipText;

        public OffersViewHolder(View itemView) {
            super(itemView);
            moneyMarkText = (TextView) itemView.findViewById(R.id.tv_money_mark);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            projectText = (TextView) itemView.findViewById(R.id.tv_use_project);
            descText = (TextView) itemView.findViewById(R.id.tv_use_desc);
            periodText = (TextView) itemView.findViewById(R.id.tv_use_period);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_use_status);
            dividerImage = (ImageView) itemView.findViewById(R.id.iv_top_divider_line);
            useText = (TextView) itemView.findViewById(R.id.tv_went_use);
            unavailableTipText = (TextView) itemView.findViewById(R.id.tv_unavailable_offers_tips);

            useText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap is dropped when LoginManager says to ignore it; otherwise it goes to the
            // listener, if one is set, with the row's current adapter position.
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
     * Stores the index for getSelectedItem and rebinds every row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null when there is no list or the index is past its end, for example index 2 in a
     * two-item list.
     */
    public CouponListEntity.AddedValueListItem getSelectedItem() {
        return items != null && items.size() > selectedPosition ? items.get(selectedPosition) : null;
    }


    /**
     * Receives the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
