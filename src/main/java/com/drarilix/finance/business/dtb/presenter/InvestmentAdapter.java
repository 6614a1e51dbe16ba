/*
 * Lists investment records in a RecyclerView-style list, one row per InvestmentEntity item, with
 * no header or footer rows. Each row shows the user name, join time and amount, plus an icon
 * chosen from a device-type code.
 */
package com.drarilix.finance.business.dtb.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.entity.InvestmentEntity;

public class InvestmentAdapter extends ListAdapter<InvestmentEntity.InvestmentItem, BaseViewHolder> {

    public InvestmentAdapter(Context context) {
        super(context);
    }

    /**
     * No header or footer holders are built, and the matching bind methods do nothing.
     */
    @Override
    public BaseViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return null;
    }

    @Override
    public BaseViewHolder createFooterViewHolder(ViewGroup parent, int footViewType) {
        return null;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        // Every row inflates the same item_investment layout, because getContentViewType returns a
        // single type.
        View itemView = inflater.inflate(R.layout.item_investment, parent, false);
        InvestmentViewHolder viewHolder = new InvestmentViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void bindHeaderViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void bindFooterViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        InvestmentViewHolder holder = (InvestmentViewHolder) viewHolder;
        // Rows are read straight from the inherited items list, so the position has to fall inside
        // that list.
        InvestmentEntity.InvestmentItem itemView = items.get(position);
        holder.userNameView.setText(itemView.getUserName());
        holder.joinTimeView.setText(itemView.getJoinTime());
        // The amount is shown as the item's string prefixed with the fullwidth currency sign, for
        // example "1000" becomes "￥1000".
        holder.amountView.setText("\uffe5"+itemView.getAmount());
        // Codes "1", "2", "3" and "5" select the PC, WAP, iOS and Android icons; any other code
        // leaves the icon background as it was, which on a recycled holder is the previous row's
        // icon.
        switch (itemView.getDeviceType()){
            case "1":
                holder.deviceTypeIcon.setBackgroundResource(R.drawable.icon_pc);
                break;
            case "2":
                holder.deviceTypeIcon.setBackgroundResource(R.drawable.icon_wap);
                break;
            case "3":
                holder.deviceTypeIcon.setBackgroundResource(R.drawable.icon_ios);
                break;
            case "5":
                holder.deviceTypeIcon.setBackgroundResource(R.drawable.icon_android);
                break;
        }
    }


    /**
     * Every position reports type 1, and createItemViewHolder ignores the type anyway.
     */
    @Override
    protected int getContentViewType(int position) {
        return 1;
    }

    /**
     * Looks up its four views when the holder is constructed, through the inherited findView.
     */
    class InvestmentViewHolder extends BaseViewHolder {

        TextView userNameView = findView(R.id.tv_userName);

        TextView joinTimeView = findView(R.id.tv_joinTime);

        TextView amountView = findView(R.id.tv_amount);

        ImageView deviceTypeIcon = findView(R.id.iv_deviceType);


        public InvestmentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
