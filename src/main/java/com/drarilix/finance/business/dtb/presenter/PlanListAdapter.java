/*
 * Binds investment plans into list rows and runs a per-row countdown for plans whose status is
 * "-1". Each item's deadline is stored once in endTimes against the monotonic elapsedRealtime
 * clock, so scrolling a row away and back resumes the countdown instead of restarting it. The
 * running timer is kept as the tv_time view's tag, which lets convert cancel it when the holder is
 * reused; when a timer finishes it switches the row's button to its invest state.
 */
package com.drarilix.finance.business.dtb.presenter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.drarilix.finance.R;
import com.drarilix.finance.entity.PlanListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PlanListAdapter extends BaseQuickAdapter<PlanListEntity.PlanListItem, BaseViewHolder> {

    private BaseQuickAdapter.OnItemClickListener listener = null;

    /**
     * Keyed by object identity, so two equal items from different lists get separate deadlines and
     * a reloaded list starts fresh countdowns.
     */
    private final Map<PlanListEntity.PlanListItem, Long> endTimes = new IdentityHashMap<>();

    public PlanListAdapter(@Nullable List<PlanListEntity.PlanListItem> items) {
        super(R.layout.item_finance_product_1, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListEntity.PlanListItem item) {
        Button btn = helper.getView(R.id.btn_product);
        helper.setText(R.id.tv_product_name, item.getTitle());
        helper.setText(R.id.tv_rate, item.getYield());
        btn.setText(item.getBtnMiddleText());
        // Template "7" rows show the novice badge and replace the title set above.
        if (item.getTemplateId().equals("7")) {
            helper.setVisible(R.id.ll_novice, true);
            helper.setText(R.id.tv_product_name, "新手专享定期7天");
        } else {
            helper.setVisible(R.id.ll_novice, false);
        }
        // A reused holder may still run the previous item's timer; it is cancelled and the time
        // text cleared before the new item is bound.
        ProductCountDownTimer oldTimer = (ProductCountDownTimer) helper.getView(R.id.tv_time).getTag();
        if (oldTimer != null) {
            oldTimer.cancel();
            helper.setTag(R.id.tv_time, null);
            helper.setText(R.id.tv_time, "");
        }
        switch (item.getStatus()) {
            case "2":
                btn.setText("立即投资");
                btn.setBackgroundResource(R.drawable.shape_bt_half_red_bg);
                break;
            case "-1":
                // countDown is parsed as milliseconds and the deadline is fixed on the first bind
                // only. Example: countDown 60000 first bound at elapsed 1,000,000 gives end
                // 1,060,000; rebinding at 1,020,000 leaves 40,000 ms.
                long countDown = Long.valueOf(item.getCountDown());
                Long endTime = endTimes.get(item);
                if (endTime == null) {
                    endTime = SystemClock.elapsedRealtime() + countDown;
                    endTimes.put(item, endTime);
                }
                long remaining = endTime - SystemClock.elapsedRealtime();
                // The extra 500 ms keeps the first tick, which arrives slightly under the total,
                // on the full second; ticks come every 1000 ms.
                ProductCountDownTimer timer = new ProductCountDownTimer(remaining + 500L, 1000, helper, item);
                timer.start();
                // Stored as the tag so the next convert on this holder can find and cancel it.
                helper.setTag(R.id.tv_time, timer);
                btn.setBackgroundResource(R.drawable.shape_bt_half_alpha_red_bg);
                break;
            default:
                btn.setBackgroundResource(R.drawable.shape_bt_half_gray_bg);
        }

    }

    class ProductCountDownTimer extends CountDownTimer {
        private BaseViewHolder holder;
        private PlanListEntity.PlanListItem item;

        public ProductCountDownTimer(long millisInFuture, long countDownInterval, BaseViewHolder holder, PlanListEntity.PlanListItem item) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into hours, minutes and seconds, each padded to two
            // digits. Example: 3,725,000 ms gives hour 1, minute 2, ss 5, shown as 02:05 because
            // only minutes and seconds are displayed.
            long second = millisUntilFinished / 1000L;
            long hour = millisUntilFinished / (1000L * 60 * 60);
            // 求得时、分、秒
            long minute = (millisUntilFinished - hour * 60 * 60 * 1000L) / (1000L * 60);
            long ss = (millisUntilFinished - hour * 60 * 60 * 1000L - minute * 60 * 1000L) / (1000L);
            // 转换为字串
            String strHour = "00";
            if (hour < 10L) {
                strHour = "0" + String.valueOf(hour);
            } else {
                strHour = String.valueOf(hour);
            }
            String strMinute = "00";
            if (minute < 10L) {
                strMinute = "0" + String.valueOf(minute);
            } else {
                strMinute = String.valueOf(minute);
            }
            String strSecond = "00";
            if (ss < 10L) {
                strSecond = "0" + String.valueOf(ss);
            } else {
                strSecond = String.valueOf(ss);
            }
            if (second > 5) {
                holder.setText(R.id.tv_time, "倒计时：" + strMinute + ":" + strSecond);
            } else {
                holder.setText(R.id.tv_time, "倒计时：" + strMinute + ":" + strSecond);
            }
        }

        @Override
        public void onFinish() {
            // Writes through the holder captured at creation, which stays tied to this item
            // because convert cancels the timer of any reused holder.
            holder.setText(R.id.btn_product, "立即投资");
            holder.setBackgroundRes(R.id.btn_product, R.drawable.shape_bt_half_red_bg);
            holder.setText(R.id.tv_time, "");
        }
    }

}
