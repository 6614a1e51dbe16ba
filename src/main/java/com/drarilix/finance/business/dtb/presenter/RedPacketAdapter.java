/*
 * Lists red-packet coupons for selection while an investment is being confirmed. Rows at or past
 * selectedIndex are drawn greyed. The checked row comes from the static Constants.cityPickerIndex,
 * which this adapter shares with other screens. Tapping an unchecked row checks that the entered
 * amount meets the coupon's minimum, then returns the coupon through the activity result and
 * finishes the activity.
 */
package com.drarilix.finance.business.dtb.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.BaseViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.util.Constants;

public class RedPacketAdapter extends ListAdapter<CouponListEntity.RedPacketListItem, BaseViewHolder> {

    /**
     * The activity supplies colours and toasts, and receives the result; the adapter finishes it
     * after a valid pick.
     */
    private BaseAppActivity activity;

    /**
     * The amount entered on the previous screen, compared against each coupon's minimum; it must
     * be non-null, and either empty or numeric, for the click check to work.
     */
    private String investAmount;

    /**
     * Only the greying in bindItemViewHolder uses this, so changing it takes effect for rows as
     * they are bound again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Positions below this count are drawn usable; for example, with 3, rows 0 to 2 are red and
     * rows from 3 on are grey.
     */
    private int selectedIndex;

    private OperationDialog confirmDialog;

    public RedPacketAdapter(Context context, BaseAppActivity activity, String investAmount) {
        super(context);
        this.activity = activity;
        this.investAmount = investAmount;
    }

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
        View itemView = inflater.inflate(R.layout.item_redpacket, parent, false);
        RedPacketViewHolder viewHolder = new RedPacketViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void bindHeaderViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void bindFooterViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // Click handling reads these final locals, so each listener stays bound to the item and
        // holder of the bind that created it.
        final CouponListEntity.RedPacketListItem itemView = items.get(position);
        final RedPacketViewHolder holder = (RedPacketViewHolder) viewHolder;
        //当选择的金额比红包列表的index值小时 灰显
        if (position > selectedIndex - 1) {
            holder.rootLayout.setBackgroundResource(R.mipmap.bg_favourable_nouse);
            holder.rmbView.setTextColor(activity.getResources().getColor(R.color.darkgray_text_color));
            holder.amountView.setTextColor(activity.getResources().getColor(R.color.darkgray_text_color));
            holder.minAmountView.setTextColor(activity.getResources().getColor(R.color.darkgray_text_color));
            holder.usableRangeView.setTextColor(activity.getResources().getColor(R.color.darkgray_text_color));
        } else {
            holder.rootLayout.setBackgroundResource(R.mipmap.bg_favourable_use);
            holder.rmbView.setTextColor(activity.getResources().getColor(R.color.red_color1));
            holder.amountView.setTextColor(activity.getResources().getColor(R.color.red_color1));
            holder.minAmountView.setTextColor(activity.getResources().getColor(R.color.color_standard_23));
            holder.usableRangeView.setTextColor(activity.getResources().getColor(R.color.color_standard_23));
        }
        holder.amountView.setText(itemView.getAmount());
        holder.validTimeView.setText(itemView.getValidTime());
        holder.minAmountView.setText(" • 投资满"+itemView.getMinUseAmount()+"元可用");
        holder.useScopeView.setText(" • "+itemView.getUseScope());
        holder.usableRangeView.setText(" • "+itemView.getUsableRange());
        // The checkbox is cleared and made non-clickable on every bind, so a recycled holder never
        // keeps a stale tick and taps go only to the row listener.
        holder.checkBox.setChecked(false);
        holder.checkBox.setClickable(false);
        // The tick comes from the shared static index, so a coupon picked earlier shows as checked
        // when the list is shown again.
        if (Constants.cityPickerIndex==position){
            holder.checkBox.setChecked(true);
        }
        // The listener is on the whole row, which is why the checkbox itself is set not clickable.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an already checked row only unchecks it and changes no shared state.
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                    // An empty amount counts as too small; otherwise both strings are parsed as
                    // doubles. For example, an amount of 500 with a minimum of 1000 is rejected
                    // with a toast. The check is independent of greying, so a grey row can still
                    // be chosen when the amount qualifies.
                    if (investAmount.equals("") || Double.parseDouble(investAmount) < Double.parseDouble(itemView.getMinUseAmount())) {
                        holder.checkBox.setChecked(false);
                        activity.showToast("当前投资红包不满足使用条件，请重新选择。");
                    } else {
                        // The other two shared picker indexes are reset to -1 and this position is
                        // recorded, so later screens see only this coupon as chosen.
                        Constants.provinceIndex=-1;
                        Constants.districtIndex=-1;
                        // The caller receives result code 1 with a ticket flag of "2", the coupon
                        // id, its amount and its minimum use amount.
                        Constants.cityPickerIndex=position;
                        Intent intent = new Intent();
                        intent.putExtra("ticketFlag", "2");
                        intent.putExtra("id", itemView.getId());
                        intent.putExtra("hb", itemView.getAmount());
                        intent.putExtra("hbAmount", itemView.getMinUseAmount());
                        activity.setResult(1, intent);
                        activity.finish();
                    }
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        });
    }

    /**
     * All rows share type 1, so every row uses item_redpacket.
     */
    @Override
    protected int getContentViewType(int position) {
        return 1;
    }

    private void showMinAmountDialog(String minAmount) {
        confirmDialog = OperationDialog.newInstance(activity.getString(R.string.tips_title), "", "",
                "您当前选择的投资红包需要投资"+minAmount+"或以上才可使用，请输入正确的投资金额", true, true, activity.getString(R.string.cancel), activity.getString(R.string.determine));
        confirmDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                RedPacketAdapter.this.activity.finish();
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                RedPacketAdapter.this.activity.finish();
                confirmDialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Views are looked up when the holder is constructed; iconView has no lookup and stays null.
     */
    class RedPacketViewHolder extends BaseViewHolder {
        RelativeLayout rootLayout = findView(R.id.ll_all);

        TextView rmbView = findView(R.id.tv_rmb);

        TextView amountView = findView(R.id.tv_amount);

        TextView validTimeView = findView(R.id.tv_time);

        TextView minAmountView = findView(R.id.tv_minUseAmount);

        TextView useScopeView = findView(R.id.tv_use_scope);

        CheckBox checkBox = findView(R.id.check_red);

        ImageView iconView;

        TextView usableRangeView = findView(R.id.tv_usable_range);

        public RedPacketViewHolder(View itemView) {
            super(itemView);
        }
    }
}
