/*
 * Binds borrow list items into rows showing title, annual rate, deadline, amount and progress, and
 * forwards row clicks to a listener. Each bind sets every view's colour, the progress and the tips
 * visibility in both branches, so a recycled holder carries nothing over from its previous item.
 * The status string picks the style: "2" gets mixed standard colours and a progress ring filled
 * from the schedules value, anything else uses color_standard_4 throughout with an empty ring.
 * Clicks pass through only while LoginManager reports not locked.
 */
package com.drarilix.finance.business.yyz.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.custom.widgets.RoundProgressBarWidthNumber;
import com.drarilix.finance.entity.BorrowListEntity;

public class BorrowListAdapter extends ListAdapter<BorrowListEntity.BorrowListItem, BaseViewHolder> {

    // 1-based position of the item that shows the tips layout
    private String selectedPosition = "";

    /**
     * Must hold an integer string by the time rows bind, because each bind parses it with
     * Integer.parseInt.
     */
    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public BorrowListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_yyz, parent, false);
        return new BorrowListViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder viewHolder, int intPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder viewHolder, int intPosition) {

    }

    @Override
    public void onBindContentViewHolder(BaseViewHolder viewHolder, int intPosition) {
        BorrowListEntity.BorrowListItem item = items.get(intPosition);
        BorrowListViewHolder holder = (BorrowListViewHolder) viewHolder;
        // Compares against the 0-based adapter index plus one: with "3", only the row at index 2
        // shows the tips layout.
        if (Integer.parseInt(selectedPosition) == (intPosition + 1)) {
            holder.tipsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tipsLayout.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getBorrowTitle());
        holder.annualRateView.setText(item.getAnnualRate());
        holder.deadLineView.setText(item.getDeadLine());
        // The amount string is shown raw with 元 appended, e.g. "10000" becomes "10000元".
        holder.amountView.setText(item.getBorrowAmount() + "元");

        switch (item.getBorrowstatus()) {
            case "2":
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_1));
                holder.annualRateView.setTextColor(context.getResources().getColor(R.color.color_standard_5));
                holder.amountView.setTextColor(context.getResources().getColor(R.color.color_standard_5));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_standard_5));
                holder.deadLineView.setTextColor(context.getResources().getColor(R.color.color_standard_1));
                // The cast truncates toward zero for the ring: "45.8" gives 45, while the text
                // below keeps "45.8%"; a non-numeric value makes parseDouble throw
                // NumberFormatException.
                int progress = (int) Double.parseDouble(item.getSchedules());
                holder.progressBar.setProgress(progress);
                holder.statusView.setText(item.getSchedules() + "%");
                break;
            default:
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                holder.annualRateView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                holder.amountView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                holder.deadLineView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                // The ring is reset to 0 and the schedules text shown without a percent sign, so a
                // recycled row never keeps a previous item's progress.
                holder.progressBar.setProgress(0);
                holder.statusView.setText(item.getSchedules());
                break;
        }
    }

    @Override
    protected int getContentViewType(int position) {
        return 1;
    }

    class BorrowListViewHolder extends BaseViewHolder implements View.OnClickListener {
        RelativeLayout tipsLayout;
        TextView titleView;
        TextView annualRateView;
        TextView deadLineView;
        TextView amountView;
        TextView statusView;
        RoundProgressBarWidthNumber progressBar;

        public BorrowListViewHolder(View view) {
            super(view);
            tipsLayout = (RelativeLayout) findView(R.id.rl_tips);
            titleView = (TextView) findView(R.id.tv_borrowTitle);
            annualRateView = (TextView) findView(R.id.tv_annualRate);
            deadLineView = (TextView) findView(R.id.tv_deadLine);
            amountView = (TextView) findView(R.id.tv_borrowAmount);
            statusView = (TextView) findView(R.id.tv_status);
            progressBar = (RoundProgressBarWidthNumber) findView(R.id.progressBar1);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The whole row is the click target; clicks are dropped while LoginManager reports
            // locked, and also when no listener has been set.
            if (!LoginManager.getInstance().isLocked()) {
                if (onItemClickListener != null) {
                    // Reports the holder's adapter position at click time, not the position it was
                    // bound with.
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; holds a single listener, replaced on each call.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int p);
    }
}
