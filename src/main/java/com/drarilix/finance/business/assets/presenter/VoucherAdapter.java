/*
 * Binds voucher items into RecyclerView rows inflated from item_assets_vouchers, showing amount,
 * used value and remark. The status string chooses the layout. "0" and "2" show the status block
 * with a used or expired label and the validity time. Any other non-empty status hides that block
 * and shows the time in the unused field. A selected position can be set and read back, and row
 * taps go to an optional listener unless LoginManager reports processing in progress.
 */
package com.drarilix.finance.business.assets.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.CouponListEntity;

import java.util.ArrayList;

public class VoucherAdapter extends  RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>{

    // 适配器的数据源变量
    private ArrayList<CouponListEntity.VoucherListItem> items;
    /**
     * Read only by getSelectedItem; it starts at 0, so the first item counts as selected by
     * default.
     */
    private       int                   selectedPosition  = 0;
    private VoucherAdapter.VoucherItemClickListener itemClickListener = null;


    /**
     * Stores the caller's list itself; a null list shows no rows.
     */
    public VoucherAdapter(ArrayList<CouponListEntity.VoucherListItem> items){
        this.items = items;
    }

    @Override
    public VoucherAdapter.VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Context comes from the parent on every call, so the adapter keeps no context field.
        Context context = parent.getContext();

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assets_vouchers, parent, false);
        return new VoucherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VoucherViewHolder holder, int position){
        // The item is set as the row tag so a click handler can reach it through the View.
        holder.itemView.setTag(items.get(position));

        CouponListEntity.VoucherListItem voucherItem = items.get(position);
        holder.amountView.setText(voucherItem.getAmount());
        holder.usedValueView.setText(voucherItem.getUsedValue());
        holder.typeView.setText(voucherItem.getRemark());

        // With an empty status neither branch runs, so a recycled row keeps the visibility and
        // texts of the item it showed before.
        if (!StringUtils.isEmpty(voucherItem.getStatus())) {
            // Used and expired rows both show the status block and hide the unused-time field; the
            // label text is their only difference.
            if ("0".equals(voucherItem.getStatus())) { //已使用
                holder.usedStatusLayout.setVisibility(View.VISIBLE);
                holder.unusedTimeView.setVisibility(View.GONE);

                holder.usedStatusView.setText("已使用");
                holder.validTimeView.setText(voucherItem.getValidTime());
            } else  if ("2".equals(voucherItem.getStatus())) { // 已过期
                holder.usedStatusLayout.setVisibility(View.VISIBLE);
                holder.unusedTimeView.setVisibility(View.GONE);

                holder.usedStatusView.setText("已过期");
                holder.validTimeView.setText(voucherItem.getValidTime());
            } else  { // 未使用
                // Every other status reverses the two visibilities, and the time goes into
                // unusedTimeView instead of validTimeView.
                holder.usedStatusLayout.setVisibility(View.GONE);
                holder.unusedTimeView.setVisibility(View.VISIBLE);

                holder.unusedTimeView.setText(voucherItem.getValidTime());
            }
        }
    }

    // 设置item数据
    public void setItems(ArrayList<CouponListEntity.VoucherListItem> items){
        // Replaces the reference and redraws all rows; a null list shows zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    // 清空数据
    public void clearItems(){
        // Clears the list object in place, which also empties it for any caller holding the same
        // list.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(VoucherAdapter.VoucherItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only getSelectedItem reads this; all rows are redrawn after it changes.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is null or too short; for example, with 2 items, position 2
     * yields null and position 1 yields the second item.
     */
    public CouponListEntity.VoucherListItem getSelectedItem(){
        return items != null && items.size() > selectedPosition ? items.get(selectedPosition) : null;
    }


    /**
     * Looks up each row's views once per inflation; being an inner class, it reads the adapter's
     * listener at click time.
     */
    public class VoucherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView               amountView;// 余额
        private TextView               usedValueView;// 已使用
        private TextView               typeView;// 来源
        private TextView               usedStatusView;// 已使用
        private TextView               validTimeView;// 使用日期
        private LinearLayout           usedStatusLayout;//状态View
        private TextView               unusedTimeView; //未使用，显示时间
        public VoucherViewHolder(View itemView){
            super(itemView);
            amountView = itemView.findViewById(R.id.tv_surplus_value);
            usedValueView = itemView.findViewById(R.id.tv_used_value);
            typeView = itemView.findViewById(R.id.tv_type);
            usedStatusView = itemView.findViewById(R.id.tv_used_status);
            validTimeView = itemView.findViewById(R.id.tv_valid_time);
            usedStatusLayout = itemView.findViewById(R.id.ll_used_status);
            unusedTimeView = itemView.findViewById(R.id.tv_unused_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            // Taps are ignored while LoginManager reports processing or when no listener is set;
            // the position passed is getAdapterPosition, which is RecyclerView.NO_POSITION (-1)
            // for a row being removed.
            if(!LoginManager.getInstance().isProcessing()) {
                if (itemClickListener != null) itemClickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    public interface VoucherItemClickListener {
        void onItemClick(View v, int selectedPosition);
    }
}
