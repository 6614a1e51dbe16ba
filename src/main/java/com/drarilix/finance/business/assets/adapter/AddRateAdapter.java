/*
 * RecyclerView adapter for rate-increase coupons: each row shows the rate without its last
 * character, the validity period and a style chosen by status. Rows are built by
 * createItemViewHolder and filled by bindViewHolder, which the RecyclerView overrides call with
 * casts.
 */
package com.drarilix.finance.business.assets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.CouponListEntity;

import java.util.ArrayList;

public class AddRateAdapter  extends RecyclerView.Adapter {

    /**
     * Captured from the first parent seen in createItemViewHolder and used by bindViewHolder to
     * resolve colours, so binding depends on a row having been created first.
     */
    Context context;
    private ArrayList<CouponListEntity.AddListItem> items;
    public AddRateAdapter(ArrayList<CouponListEntity.AddListItem>items) {
        this.items = items;
    }

    public AddRateViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_addrate, parent, false);
        if(context==null){
            context = parent.getContext();
        }
        return new AddRateViewHolder(itemView);
    }


    public void bindViewHolder(AddRateViewHolder holder, final int position) {

        CouponListEntity.AddListItem item = items.get(position);
        if(!StringUtils.isEmpty(item.getRate())){
            // Drops the final character of the rate, so "5.5%" becomes "5.5"; a null or empty rate
            // shows blank text instead.
            String prate = item.getRate().substring(0, item.getRate().length() - 1);
            holder.rateText.setText(prate);
        }else{
            holder.rateText.setText("");
        }

        holder.validTimeText.setText(item.getValidTime());
        // The selection checkbox is always hidden in this list.
        holder.checkBox.setVisibility(View.GONE);
        // Statuses "0" and "2" both grey the row and show a stamp, differing only in the stamp
        // image. Any other value, null included, gets the red style and hides the stamp. Each
        // branch sets the background, both colours and the stamp visibility, so a recycled row
        // carries none of that styling over from its previous item.
        if("0".equals(item.getStatus())){
//            自定义背景为已使用
            holder.rootLayout.setBackgroundResource(R.mipmap.bg_favaourable_notrate);
            holder.percentText.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.rateText.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.mipmap.ic_redpacket_used);
        }else if("2".equals(item.getStatus())){
//            自定义背景为已过期
            holder.rootLayout.setBackgroundResource(R.mipmap.bg_favaourable_notrate);
            holder.percentText.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.rateText.setTextColor(context.getResources().getColor(R.color.darkgray_text_color));
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.mipmap.ic_redpacket_overdue);
        }else{
//            自定义背景为可用红色
            holder.rootLayout.setBackgroundResource(R.mipmap.bg_favaourable_rate);
            holder.percentText.setTextColor(context.getResources().getColor(R.color.red_color1));
            holder.rateText.setTextColor(context.getResources().getColor(R.color.red_color1));
            holder.statusText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes AddRateViewHolder.
        bindViewHolder((AddRateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public  void setItems(ArrayList<CouponListEntity.AddListItem>items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the row's child views once so that binding avoids repeated lookups.
     */
    class AddRateViewHolder extends RecyclerView.ViewHolder{


        private TextView percentText;
        private TextView rateText;
        private TextView validTimeText;
        private TextView statusText;
        private RelativeLayout rootLayout;
        private CheckBox checkBox;
        public AddRateViewHolder(View itemView) {
            super(itemView);
            percentText = (TextView) itemView.findViewById(R.id.tv_percent);
            rateText = (TextView) itemView.findViewById(R.id.tv_rate);
            validTimeText = (TextView) itemView.findViewById(R.id.tv_validTime);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.ll_all);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_addrate);
        }
    }
}
