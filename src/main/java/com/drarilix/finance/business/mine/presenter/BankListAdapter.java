/*
 * Shows a list of BankListBean entries in a RecyclerView, one row per bank with an icon looked up
 * by bank code, the bank name, its limit text and a recommend badge. Row clicks reach one
 * registered OnItemClickListener with the adapter position, but only while LoginManager does not
 * report busy. selectedPosition is kept separately by setSelectedPosition and read back by
 * getSelectedBank; binding never uses it.
 */
package com.drarilix.finance.business.mine.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.common.BankIconMapper;
import com.drarilix.finance.entity.BankListResult;

import java.util.ArrayList;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder>{

    /**
     * May be null; getItemCount then reports zero rows. The caller's list object itself is stored
     * and changed, not a copy.
     */
    private ArrayList<BankListResult.BankListBean> bankList;
    /**
     * Starts at 0, so getSelectedBank returns the first bank until another position is set.
     */
    private int selectedPosition = 0;

    public BankListAdapter(ArrayList<BankListResult.BankListBean> list) {
        this.bankList = list;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_belongs_bank_list, parent, false);
        return new BankViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        // The row's view tag holds the bound bean.
        holder.itemView.setTag(bankList.get(position));
        BankListResult.BankListBean bankListBean = bankList.get(position);
        // BankIconMapper turns the bank code into a drawable resource for the icon background.
        holder.bankIcon.setBackgroundResource(BankIconMapper.getInstance().getBankIcon(bankListBean.getBankCode()));
        holder.bankName.setText(bankListBean.getBankName());
        holder.bankLimit.setText(bankListBean.getBankLimit());
        // Only the exact string "1" shows the badge; null or any other value hides it. Both
        // branches set visibility because recycled holders keep the state of their previous row.
        if("1".equals(bankListBean.getIsRecommend())){
            holder.recommendIcon.setVisibility(View.VISIBLE);
        }else{
            holder.recommendIcon.setVisibility(View.GONE);
        }
    }

    public void setBankList(ArrayList<BankListResult.BankListBean> bankList){
        this.bankList = bankList;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place, so the list the caller passed in is emptied too.
     */
    public void clear(){
        bankList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null != bankList ? bankList.size() : 0;
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView bankIcon;
        private TextView bankName;
        private TextView bankLimit;
        private ImageView recommendIcon;
        public BankViewHolder(View itemView) {
            super(itemView);
            bankIcon = (ImageView) itemView.findViewById(R.id.iv_icon_bank);
            bankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            bankLimit = (TextView) itemView.findViewById(R.id.tv_bank_des);
            recommendIcon = (ImageView) itemView.findViewById(R.id.iv_icon_recommend);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while LoginManager reports busy or when no listener has been set.
            if(!LoginManager.getInstance().isBusy() && itemClickListener != null){
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    private OnItemClickListener itemClickListener = null;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Triggers a full rebind of every row, although binding itself does not read the selection.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public BankListResult.BankListBean getSelectedBank(){
        // With 3 banks, position 2 returns the third bank and position 3 returns null; a null list
        // also returns null.
        return null != bankList && bankList.size() > selectedPosition ? bankList.get(selectedPosition) : null;
    }
}
