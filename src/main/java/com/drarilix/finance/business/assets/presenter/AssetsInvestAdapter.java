/*
 * Shows a list of invested items as RecyclerView rows built from item_assets_mine_invest.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, and these pass the work to
 * createHolder and bindViewHolder. Each holder looks up its child views once. It reports row taps
 * to one optional OnItemClickListener, but drops a tap when LoginManager flags it as a fast double
 * click. The items list is kept by reference and shared by setItems, clearItems and
 * getSelectedItem. Every mutator here ends with notifyDataSetChanged, which redraws all rows.
 */
package com.drarilix.finance.business.assets.presenter;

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
import com.drarilix.finance.common.StatusIconMapper;
import com.drarilix.finance.entity.MineInvestAllResult;

import java.util.List;

public class AssetsInvestAdapter extends RecyclerView.Adapter {

    /**
     * Only getSelectedItem reads this index. bindViewHolder ignores it, so rows look the same
     * whichever one is selected.
     */
    private int selectedPosition = 0;
    /**
     * Stays null after the no-argument constructor until setItems is called. getItemCount then
     * reports 0, so RecyclerView never asks to bind a row.
     */
    private List<MineInvestAllResult.AssetsInvestResultEntityBean> items;
    private OnItemClickListener listener = null;

    public AssetsInvestAdapter() {
    }

    public AssetsInvestAdapter(List<MineInvestAllResult.AssetsInvestResultEntityBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    // 创建ViewHolder
    public AssetsInvestViewHolder createHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false. The row gets layout params from the
        // RecyclerView, but RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_assets_mine_invest, viewGroup, false);
        return new AssetsInvestViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder is the only place holders are made for this adapter.
        bindViewHolder((AssetsInvestViewHolder) viewHolder, i);
    }

    public void bindViewHolder(AssetsInvestViewHolder holder, int positon) {
        // The row view's tag carries the bound entity, so code that gets the clicked View can read
        // the item back with getTag.
        holder.itemView.setTag(items.get(positon));
        MineInvestAllResult.AssetsInvestResultEntityBean entity = items.get(positon);
        holder.titleView.setText(entity.getTitle());
        // When webStatus is null or empty, neither the icon nor the status text is set here. A
        // recycled holder then keeps the status it showed for its previous item.
        if (!StringUtils.isEmpty(entity.getWebStatus())) {

            // The icon resource is looked up by the raw status string, before the switch decides
            // the text and colour.
            holder.statusIconView.setBackgroundResource(StatusIconMapper.getInstance().getStatusIcon(entity.getWebStatus()));
            switch (entity.getWebStatus()) {
                case "1":  //持有中
                    holder.statusView.setText("\u6301\u6709\u4e2d");
                    holder.statusView.setTextColor(Color.parseColor("#79C847"));
                    break;
                case "2":  //审核中
                    holder.statusView.setText("\u5ba1\u6838\u4e2d");
                    holder.statusView.setTextColor(Color.parseColor("#9DB7D6"));
                    break;
                case "3":  //转让中
                    // Status "3" splits on investType. Only "1" gets the separate label; any other
                    // value, including null, gets the other label.
                    if ("1".equals(entity.getInvestType())){
                        holder.statusView.setText("\u9000\u51fa\u4e2d");
                    }else {
                        holder.statusView.setText("\u8f6c\u8ba9\u4e2d");
                    }
                    holder.statusView.setTextColor(Color.parseColor("#EA8B5A"));
                    break;
                case "4":  //已退出
                    holder.statusView.setText("\u5df2\u9000\u51fa");
                    holder.statusView.setTextColor(Color.parseColor("#A7AAB6"));
                    break;
                // Any other non-empty code gets a fallback label in the same green as status "1".
                default:   //其他状态
                    holder.statusView.setText("\u5176\u4ed6");
                    holder.statusView.setTextColor(Color.parseColor("#79C847"));
                    break;
            }

        }
        // These three fields are bound on every call, whatever the status, and the raw strings are
        // shown with no formatting.
        holder.amountView.setText(entity.getInvestAmount());
        holder.annualRateView.setText(entity.getAnnualRate());
        holder.endDateView.setText(entity.getEndTime());
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty, so rows are never requested before setItems.
        return items == null ? 0 : items.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class AssetsInvestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView statusView;
        private ImageView statusIconView;
        private TextView amountView;
        private TextView annualRateView;
        private TextView endDateView;


        public AssetsInvestViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_project_name);
            statusView = (TextView) view.findViewById(R.id.tv_project_status);
            statusIconView = (ImageView) view.findViewById(R.id.iv_icon_project_status);
            amountView = (TextView) view.findViewById(R.id.tv_holding_amount);
            annualRateView = (TextView) view.findViewById(R.id.tv_financial_expected_annual);
            endDateView = (TextView) view.findViewById(R.id.tv_expire_date);

            // The holder is its own click listener, so each row's tap runs the onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(!LoginManager.getInstance().isFastDoubleClick()) {
                if (listener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the data
                    // changed and the row has not been laid out again. Listeners should check for
                    // it before indexing.
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItems(List<MineInvestAllResult.AssetsInvestResultEntityBean> items) {
        this.items = items;
        // The list is stored by reference, not copied. Changes the caller makes to it later show
        // up only after another notify call.
        notifyDataSetChanged();
    }

    public void clearItems(){
        if (items != null) {
            // The shared list object is emptied in place, so any caller still holding the same
            // list sees it empty too.
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public MineInvestAllResult.AssetsInvestResultEntityBean getSelectedItem() {
        // The index is checked only against the upper bound. For example, with 3 items and
        // selectedPosition 3, 3 > 3 is false and null is returned.
        if (items != null && items.size() > selectedPosition) {
            return items.get(selectedPosition);
        } else {
            return null;
        }
    }
}
