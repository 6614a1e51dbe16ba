/*
 * Lists add-rate coupons for selection and returns the picked one to the calling activity. The
 * selected row is remembered in the static Constants.provinceIndex, so the check mark survives
 * rebinding and is shared with anything else reading those Constants fields. Tapping an unselected
 * row records it, builds a result Intent and finishes the activity; tapping the selected row only
 * clears its check box.
 */
package com.drarilix.finance.business.dtb.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.ItemViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.util.Constants;

public class CouponRateAdapter extends ListAdapter<CouponListEntity.AddListItem, ItemViewHolder> {
    private Activity activity;


    public CouponRateAdapter(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    /**
     * Headers and footers are not supported: both factories return null and both bind methods do
     * nothing.
     */
    @Override
    public ItemViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public ItemViewHolder onCreateFooterHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public ItemViewHolder onCreateContentHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_addrate, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void bindHeader(ItemViewHolder holder, int position) {

    }

    @Override
    public void bindFooter(ItemViewHolder holder, int position) {

    }

    @Override
    public void convert(ItemViewHolder holder, final int position) {
        final CouponListEntity.AddListItem item = items.get(position);
        final CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        // Drops the last character of the rate for display, so a rate such as "3%" shows as "3";
        // the rate must be non-empty.
        couponViewHolder.tvRate.setText(item.getRate().substring(0, item.getRate().length() - 1));
        couponViewHolder.tvValidTime.setText(item.getValidTime());
        couponViewHolder.tvUseScope.setText(item.getUseScope());
        // Each bind first clears the box, since holders are reused, then checks only the row whose
        // position equals provinceIndex. The box is not clickable, so only the row click below
        // changes it.
        couponViewHolder.checkRate.setChecked(false);
        couponViewHolder.checkRate.setClickable(false);
        if (Constants.provinceIndex == position) {
            couponViewHolder.checkRate.setChecked(true);
        }
        couponViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!couponViewHolder.checkRate.isChecked()) {
                    couponViewHolder.checkRate.setChecked(true);
                    // Resets the other two Constants indices to -1 and records this position
                    // before returning the result.
                    Constants.cityPickerIndex = -1;
                    Constants.districtIndex = -1;
                    Constants.provinceIndex = position;
                    Intent intent = new Intent();
                    // Result code 1 carries ticketFlag "3", the coupon id and the full rate
                    // string, including the character hidden in the list.
                    intent.putExtra("ticketFlag", "3");
                    intent.putExtra("id", item.getId());
                    intent.putExtra("jx", item.getRate());
                    activity.setResult(1, intent);
                    activity.finish();
                } else {
                    // Only the box is cleared; provinceIndex keeps this position, so the row shows
                    // as checked again when rebound.
                    couponViewHolder.checkRate.setChecked(false);
                }
            }
        });
    }

    @Override
    protected int getContentViewType(int position) {
        return 1;
    }

    /**
     * Field initializers run after super(itemView) returns, so findView can look up the child
     * views here.
     */
    class CouponViewHolder extends ItemViewHolder {
        RelativeLayout itemLayout = (RelativeLayout) findView(R.id.ll_all);
        TextView tvRate = (TextView) findView(R.id.tv_rate);
        TextView tvValidTime = (TextView) findView(R.id.tv_validTime);
        TextView tvLabel;
        TextView tvUseScope = (TextView) findView(R.id.tv_use_scope);
        CheckBox checkRate = (CheckBox) findView(R.id.check_addrate);


        public CouponViewHolder(View itemView) {
            super(itemView);
        }
    }

}
