/*
 * Shows a repayment plan: three totals still to come back, one month's repayment rows, buttons to
 * step to the previous or next month, and a filter by year. Two presenters serve it: the main one
 * from createPresenter loads the summary and single months, and filterPresenter, attached in
 * initData and detached in onDestroy, answers the year filter. The summary from showMyRepayment is
 * stored and sets the month range and the list of years, so month steps and the filter do nothing
 * until it arrives. Every show method rebuilds itemsLayout from day-then-item nesting and ends
 * with showState(null).
 */
package com.drarilix.finance.business.assets.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.presenter.RepaymentContract;
import com.drarilix.finance.business.assets.presenter.RepaymentFilterPresenter;
import com.drarilix.finance.business.assets.presenter.RepaymentPresenter;
import com.drarilix.finance.custom.widgets.ItemRepaymentFilterView;
import com.drarilix.finance.entity.FilterByMonthEntity;
import com.drarilix.finance.entity.MyRepaymentEntity;
import com.drarilix.finance.entity.RepaymentByMonthEntity;

import java.util.Locale;

/**
 * 回款计划: the amounts still to come back (RepaymentView through RepaymentPresenter), one month's
 * repayments with the previous / next month inside firstMonth..lastMonth, and a filter by year
 * (FilterByMonthView through RepaymentFilterPresenter, from the right toolbar text).
 */
public class RepaymentActivity extends BaseAppActivity implements RepaymentView, FilterByMonthView, View.OnClickListener {

    /**
     * Second presenter, owned by this activity. It is attached after the views exist and detached
     * before super.onDestroy.
     */
    private final RepaymentFilterPresenter filterPresenter = new RepaymentFilterPresenter();
    /**
     * Summary from the first load. It stays null until then, and onClick and the filter return
     * early while it is.
     */
    private MyRepaymentEntity repayment;
    /** The month shown, yyyy-MM. */
    private String month;
    private ItemRepaymentFilterView waitAmount, waitPrincipal, waitInterest;
    private TextView monthText, monthAmountText, stateText;
    private LinearLayout itemsLayout;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new RepaymentPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("回款计划").setBackVisible(true).setRightText("筛选").setRightTextVisible(true)
                .setToolbarVisible(true);
        setContentView(R.layout.act_assets_repayment);
        waitAmount = (ItemRepaymentFilterView) findViewById(R.id.repayment_wait_amount);
        waitPrincipal = (ItemRepaymentFilterView) findViewById(R.id.repayment_wait_principal);
        waitInterest = (ItemRepaymentFilterView) findViewById(R.id.repayment_wait_interest);
        monthText = (TextView) findViewById(R.id.tv_repayment_month);
        monthAmountText = (TextView) findViewById(R.id.tv_repayment_month_amount);
        stateText = (TextView) findViewById(R.id.tv_repayment_state);
        itemsLayout = (LinearLayout) findViewById(R.id.ll_repayment_items);
        findViewById(R.id.btn_repayment_prev).setOnClickListener(this);
        findViewById(R.id.btn_repayment_next).setOnClickListener(this);
        // Attached after every view is found, so a filter answer never reaches null fields.
        filterPresenter.attachView(this);
    }

    /**
     * The first request; everything else waits for its answer.
     */
    @Override
    protected void initListeners() {
        ((RepaymentContract) presenter).loadMyRepayment();
    }

    @Override
    protected void onDestroy() {
        filterPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showMyRepayment(MyRepaymentEntity repayment) {
        this.repayment = repayment;
        showTotals(repayment.repaymentAmount.waitAmount, repayment.repaymentAmount.waitPrincipal,
                repayment.repaymentAmount.waitInterest);
        // Navigation restarts at firstMonth each time a summary arrives.
        month = repayment.firstMonth;
        monthText.setText(month);
        monthAmountText.setText(repayment.monthRepayment.monthRepayAmount);
        itemsLayout.removeAllViews();
        for (MyRepaymentEntity.MonthRepaymentBean.MonthRepayItemsBean day : repayment.monthRepayment.monthRepayItems) {
            for (MyRepaymentEntity.MonthRepaymentBean.MonthRepayItemsBean.DayRepayItemsBean item : day.dayRepayItems) {
                // Each row label is repayYear, "-", repayDate, a space, then the item's
                // description.
                addRow(day.repayYear + "-" + day.repayDate + " " + item.repayDesc, item.repayAmount);
            }
        }
        showState(null);
    }

    @Override
    public void showRepaymentByMonth(RepaymentByMonthEntity entity) {
        // onClick has already moved month to the requested one, so this shows that month.
        monthText.setText(month);
        monthAmountText.setText(entity.monthRepayment.monthRepayAmount);
        itemsLayout.removeAllViews();
        for (RepaymentByMonthEntity.MonthRepaymentBean.MonthRepayItemsBean day : entity.monthRepayment.monthRepayItems) {
            for (RepaymentByMonthEntity.MonthRepaymentBean.MonthRepayItemsBean.DayRepayItemsBean item : day.dayRepayItems) {
                addRow(day.repayYear + "-" + day.repayDate + " " + item.repayDesc, item.repayAmount);
            }
        }
        showState(null);
    }

    @Override
    public void showFilterByMonth(FilterByMonthEntity entity) {
        showTotals(entity.repaymentAmount.waitAmount, entity.repaymentAmount.waitPrincipal, entity.repaymentAmount.waitInterest);
        // The year's total waiting amount stands in as the month amount. The month field is left
        // alone, so the next prev/next step starts from the last month navigated to.
        monthAmountText.setText(entity.repaymentAmount.waitAmount);
        itemsLayout.removeAllViews();
        for (FilterByMonthEntity.MonthRepayItemsBean day : entity.monthRepayItems) {
            for (FilterByMonthEntity.MonthRepayItemsBean.DayRepayItemsBean item : day.dayRepayItems) {
                addRow(day.repayYear + "-" + day.repayDate + " " + item.repayDesc, item.repayAmount);
            }
        }
        showState(null);
    }

    private void showTotals(String amount, String principal, String interest) {
        waitAmount.setValues("待收本息", amount);
        waitPrincipal.setValues("待收本金", principal);
        waitInterest.setValues("待收利息", interest);
    }

    private void addRow(String label, String amount) {
        ItemRepaymentFilterView row = new ItemRepaymentFilterView(this);
        row.setValues(label, amount);
        itemsLayout.addView(row);
    }

    /** A text replaces the list, null shows the list (or "暂无回款" when it has no rows). */
    private void showState(String text) {
        // A null text on an empty list still shows "暂无回款", so an empty month or year is never a
        // blank area.
        if (text == null && itemsLayout.getChildCount() == 0) {
            text = "暂无回款";
        }
        stateText.setText(text);
        // A null text hides the state line and leaves the rows visible.
        stateText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        // Rows are cleared so an old month is not shown next to the message.
        itemsLayout.removeAllViews();
        showState("数据加载失败");
    }

    @Override
    public void showEmptyView() {
        itemsLayout.removeAllViews();
        showState("网络异常");
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        showLoading(refreshing);
    }

    @Override
    public void onClick(View v) {
        // Needs the summary's bounds and a current month before stepping.
        if (repayment == null || month == null) {
            return;
        }
        String target = shiftMonth(month, v.getId() == R.id.btn_repayment_prev ? -1 : 1);
        // Comparing the strings works as a date order because both use zero-padded yyyy-MM. A step
        // outside firstMonth..lastMonth is ignored and month stays unchanged.
        if (target.compareTo(repayment.firstMonth) >= 0 && target.compareTo(repayment.lastMonth) <= 0) {
            // month changes before the request, so if it fails the field already holds the new
            // month.
            month = target;
            ((RepaymentContract) presenter).loadRepaymentByMonth(month + "-01");
        }
    }

    private static String shiftMonth(String month, int delta) {
        // The month is turned into a count of months, year*12 + month - 1, plus delta. For year Y
        // and month 1 with delta -1, that gives Y*12 - 1, which divides back to year Y-1 with
        // remainder 11, i.e. month 12.
        int index = Integer.parseInt(month.substring(0, 4)) * 12 + Integer.parseInt(month.substring(5, 7)) - 1 + delta;
        // Locale.US keeps the digits ASCII, so compareTo and substring in later steps still work.
        return String.format(Locale.US, "%04d-%02d", index / 12, index % 12 + 1);
    }

    /** 筛选: one year of repayments, picked from the years the summary lists. */
    @Override
    protected void onShareTextClick(View view) {
        if (repayment == null || repayment.years == null || repayment.years.isEmpty()) {
            return;
        }
        // Copied into a final array so the dialog listener can index it by which.
        final String[] years = repayment.years.toArray(new String[repayment.years.size()]);
        new AlertDialog.Builder(this).setItems(years, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The month label shows the chosen year, while the month field is not changed.
                monthText.setText(years[which]);
                // Asks for the whole year, yyyy-01 through yyyy-12, as the range's two ends.
                filterPresenter.onResult(years[which] + "-01", years[which] + "-12");
            }
        }).show();
    }
}
