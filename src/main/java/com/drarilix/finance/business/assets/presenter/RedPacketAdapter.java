/*
 * Binds red-packet coupon items into RecyclerView rows inflated from item_redpacket. Each row
 * shows amount, usable range, minimum spend, validity time and scope. Rows are styled by the
 * item's status string: "0" and "2" grey the row and show a used or expired badge, and any other
 * value keeps the active colours with no badge. The adapter also holds a selected position that
 * callers set and read back, and it forwards row taps to an optional listener unless LoginManager
 * reports processing in progress.
 */
package com.drarilix.finance.business.assets.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.CouponListEntity;

import java.util.ArrayList;

public class RedPacketAdapter extends RecyclerView.Adapter<RedPacketAdapter.RedPacketViewHolder> {

    /**
     * Captured from the first parent in onCreateViewHolder and reused for inflation and colour
     * lookups in onBindViewHolder, which can only run after a holder has been created.
     */
    private Context                                       context;
    // 适配器的数据源变量
    private ArrayList<CouponListEntity.RedPacketListItem> items;
    /**
     * Index into items read by getSelectedItem; it starts at 0, so the first item counts as
     * selected until setSelectedPosition is called.
     */
    private       int                   selectedPosition  = 0;
    /**
     * Optional; taps are dropped while this is null.
     */
    private       RedPacketItemClickListener itemClickListener = null;


    /**
     * Keeps the caller's list itself, so later changes the caller makes to it appear after the
     * next notify call; a null list shows zero rows.
     */
    public RedPacketAdapter(ArrayList<CouponListEntity.RedPacketListItem> items) {
        this.items = items;
    }

    /**
     * Inflates without attaching to the parent, leaving RecyclerView to add the row.
     */
    @Override
    public RedPacketAdapter.RedPacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_redpacket, parent, false);
        return new RedPacketAdapter.RedPacketViewHolder(itemView);
    }

    /**
     * Fills a recycled or new holder from the item at position; the minimum spend is wrapped into
     * text, so a minimum of 100 renders as " • 满100元可用".
     */
    @Override
    public void onBindViewHolder(RedPacketAdapter.RedPacketViewHolder holder, int position) {
        // Stores the bound item as the row's tag so click handling can get the data from the View.
        holder.itemView.setTag(items.get(position));

        // 红包金额
        holder.amountView.setText(items.get(position).getAmount());

        // 红包使用范围
        holder.usableRangeView.setText(" • " + items.get(position).getUsableRange());

        // 红包使用条件金额
        holder.minUseAmountView.setText(" • 满" + items.get(position).getMinUseAmount() + "元可用");

        holder.timeView.setText(items.get(position).getValidTime());
        holder.useScopeView.setText(" • " + items.get(position).getUseScope());
        //0-已使用 2-已过期
        holder.checkBox.setVisibility(View.GONE);


        // Status is compared with the string literal first, so a null status falls through to the
        // active styling instead of throwing.
        if (("0").equals(items.get(position).getStatus())) {
            holder.containerLayout.setBackgroundResource(R.mipmap.bg_favourable_nouse);
            holder.rmbView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.usableRangeView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.minUseAmountView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setBackgroundResource(R.mipmap. ic_redpacket_used);
        } else if (("2").equals(items.get(position).getStatus())) {
            holder.containerLayout.setBackgroundResource(R.mipmap.bg_favourable_nouse);
            holder.rmbView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.usableRangeView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.minUseAmountView.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setBackgroundResource(R.mipmap.ic_redpacket_overdue);
        }else {
            holder.containerLayout.setBackgroundResource(R.mipmap.bg_favourable_use);
            holder.rmbView.setTextColor(context.getResources().getColor(R.color.red_color1));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.red_color1));
            holder.usableRangeView.setTextColor(context.getResources().getColor(R.color.color_standard_23));
            holder.minUseAmountView.setTextColor(context.getResources().getColor(R.color.color_standard_23));
            holder.statusView.setVisibility(View.GONE);

        }


    }

    // 设置item数据
    public void setItems(ArrayList<CouponListEntity.RedPacketListItem> items) {
        // Replaces the list reference and redraws every row; a null list shows zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    // 清空数据
    public void clearItems() {
        // Clears the list object in place, which also empties it for any caller still holding the
        // same list.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(RedPacketItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only getSelectedItem reads this value; all rows are redrawn after it changes.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is null or the position is past its end; for example, with 3
     * items, position 3 gives null and position 2 gives the last item.
     */
    public CouponListEntity.RedPacketListItem getSelectedItem() {
        return items != null && items.size() > selectedPosition ? items.get(selectedPosition) : null;
    }


    /**
     * Looks up the row's views once per inflation; as an inner class it reads the adapter's
     * current itemClickListener at click time, so a listener set later still receives taps.
     */
    public class RedPacketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView amountView;// 值
        private TextView usableRangeView;// 使用范围
        private TextView minUseAmountView;// 最小使用金额
        private TextView timeView;
        private TextView useScopeView;
        private TextView statusView;// "优惠券是否使用"
        private TextView  rmbView;// "￥"
        private RelativeLayout containerLayout; // 小红包（全）背景
        /**
         * Present in the layout but hidden on every bind.
         */
        private CheckBox   checkBox;

        public RedPacketViewHolder(View itemView) {
            super(itemView);
            rmbView = itemView.findViewById(R.id.tv_rmb);
            amountView = itemView.findViewById(R.id.tv_amount);
            usableRangeView = itemView.findViewById(R.id.tv_usable_range);
            minUseAmountView = itemView.findViewById(R.id.tv_minUseAmount);
            timeView = itemView.findViewById(R.id.tv_time);
            useScopeView = itemView.findViewById(R.id.tv_use_scope);
            statusView = itemView.findViewById(R.id.tv_status);
            containerLayout = itemView.findViewById(R.id.ll_all);
            checkBox = itemView.findViewById(R.id.check_red);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while LoginManager reports processing in progress.
            if(!LoginManager.getInstance().isProcessing()) {
                // getAdapterPosition gives the item's current index, which is
                // RecyclerView.NO_POSITION (-1) for a row being removed.
                if (itemClickListener != null) itemClickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    /**
     * Receives the tapped View and its adapter position.
     */
    public interface RedPacketItemClickListener {
        void onItemClick(View v, int selectedPosition);
    }

}
