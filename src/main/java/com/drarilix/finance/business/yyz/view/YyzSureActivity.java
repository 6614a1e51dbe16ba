/*
 * Shows one borrow item's investment page, takes an amount from a custom keypad, checks it and
 * drives the purchase through a presenter. The page loads once when the refresh layout first
 * posts, and again on pull-to-refresh, after login and after certain results. The presenter
 * answers through showInvestPage, which stores borrowInfo, fills the views and builds or refreshes
 * four tab fragments. Two text watchers on the amount field trim the input and recompute expected
 * earnings and the voucher label. A submit is checked against unit, minimum and remaining amounts,
 * then confirmed in a dialog. Buy, recharge and preferential callbacks map status codes to dialogs
 * or other screens. State shared across these paths is kept in borrowInfo and in the "0"/"1"
 * string flags ticketFlag, submitting and loginPending.
 */
package com.drarilix.finance.business.yyz.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.view.InvestSuccessActivity;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.finance.business.mine.view.ProblemFragment;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.business.yyz.presenter.YyzSureContract;
import com.drarilix.finance.business.yyz.presenter.YyzSurePresenter;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.custom.widgets.KeyboardPanel;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.custom.widgets.SmallTabStrip;
import com.drarilix.finance.entity.BorrowBuyEntity;
import com.drarilix.finance.entity.BorrowInvestPageEntity;
import com.drarilix.finance.entity.CgtResult;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.util.MoneyFormatter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own MVP view (InvestView) and as the listener for clicks, pager events and
 * slide-layout status changes, so most UI events end up in methods of this class.
 */
public class YyzSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        InvestView, SlideDetailsLayout.SlideStatusListener {
    private LinearLayout rootLayout2;
    private SwipeRefreshLayout refreshLayout;
    public SlideDetailsLayout slideLayout;
    private ScrollView scrollView;
    private TextView yieldText;
    private TextView remainAmountText;
    private TextView deadlineText;
    private TextView minAmountText;
    private TextView repaymentTypeText;
    private TextView safetyText;
    private ImageView safetyHelpIcon;
    private TextView usableSumText;
    private TextView rechargeText;
    private TextView fundraisingTimeText;
    private RelativeLayout favourableLayout;
    private TextView favourableText;
    private ClearEditText amountEdit;
    private TextView allText;
    private TextView earningsText;
    private TextView agreementText;
    private Button submitButton;
    private SmallTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Built once, on the first showInvestPage, over the fragments list.
     */
    private InvestPagerAdapter pagerAdapter;
    /**
     * Four fragments in a fixed order (information, repayment history, transfer records,
     * problems). showNetError2 casts entries by index, and instantiateItem replaces entries with
     * the instances the fragment manager really attached.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Custom keypad bound to amountEdit and refreshLayout. It stands in for the system keyboard,
     * which hideSoftKeyboard suppresses.
     */
    private KeyboardPanel inputHelper;
    private String borrowId;
    /**
     * Copied from amountEdit when submit is pressed. The confirmation dialogs and the status-100
     * buy call read it later, so later edits to the field do not change an amount that is already
     * being confirmed.
     */
    private String investAmount;
    /**
     * Filled from the "djq" extra of a voucher result. calcVoucherAmount parses it as the divisor
     * of the input amount.
     */
    private String voucherId;
    /**
     * Filled from the "djqAmount" extra. calcVoucherAmount uses it as the upper cap of the voucher
     * value.
     */
    private String voucherAmount;
    /**
     * Passed to RechargeActivity when recharge succeeds. It is null when recharge starts from the
     * recharge link, and it holds the entity's amount when recharge starts from status 42.
     */
    private String rechargeMoney;
    /**
     * Stays null until the first successful showInvestPage, so click handlers and updateEarnings
     * check it before use.
     */
    private BorrowInvestPageEntity borrowInfo;
    private OperationDialog dialog;
    /**
     * Set to the wall-clock time in onStart.
     */
    private long startTime;
    /**
     * Set to the wall-clock time in onStop.
     */
    private long stopTime;
    /**
     * "1" once a voucher has been chosen in the voucher screen. It is sent with each buy request
     * and reset to "0" after a completed investment or when the voucher screen returns without a
     * selection.
     */
    private String ticketFlag = "0";
    /**
     * Set to "1" only in the status-43 path before its buy call. Buy callbacks and dialog cancels
     * set it back to "0".
     */
    private String submitting = "0";
    /**
     * Set to "1" before leaving for login or recharge, so the next onResume reloads the page once
     * and then clears the flag.
     */
    private String loginPending = "0";

    /**
     * Delegates to createSurePresenter. Every later presenter call casts to YyzSureContract, so
     * the object returned here must implement it.
     */
    @NonNull
    @Override
    public YyzSureContract createPresenter() {
        return createSurePresenter();
    }

    @NonNull
    public YyzSureContract createSurePresenter() {
        return new YyzSurePresenter();
    }

    /**
     * Reads borrowId from the launching intent and configures the toolbar only when it is present.
     * initListeners uses the same check, so without borrowId the page is never loaded.
     */
    @Override
    protected void initViews() {
        borrowId = getIntent().getStringExtra("borrowId");
        if (null != borrowId) {
            getToolbarHelper().showBack(true).showTitle(true).showRightText(false).showRightImage(true);
        }
    }

    /**
     * Inflates the layout, binds every view and wires the input pipeline. The order matters: the
     * system keyboard is suppressed, then the decimal limiter is attached, then the keypad is
     * created, then the earnings watcher is added last.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yyz_sure);
        rootLayout2 = (LinearLayout) findViewById(R.id.ll_all);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        yieldText = (TextView) findViewById(R.id.tv_yield);
        remainAmountText = (TextView) findViewById(R.id.tv_remainAmount);
        deadlineText = (TextView) findViewById(R.id.tv_qx);
        minAmountText = (TextView) findViewById(R.id.tv_minAmount);
        repaymentTypeText = (TextView) findViewById(R.id.tv_repaymentType);
        safetyText = (TextView) findViewById(R.id.tv_safetyGuarantee);
        safetyHelpIcon = (ImageView) findViewById(R.id.iv_safetyGuarantee_help);
        usableSumText = (TextView) findViewById(R.id.tv_usableSum);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        fundraisingTimeText = (TextView) findViewById(R.id.tv_fundraisingTime);
        favourableLayout = (RelativeLayout) findViewById(R.id.layout_favourable);
        favourableText = (TextView) findViewById(R.id.tv_favourable);
        amountEdit = (ClearEditText) findViewById(R.id.et_buy);
        allText = (TextView) findViewById(R.id.tv_all);
        earningsText = (TextView) findViewById(R.id.tv_shouyi);
        agreementText = (TextView) findViewById(R.id.tv_yyzxieyi);
        submitButton = (Button) findViewById(R.id.btn_submit);
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);
        // Suppresses the system soft keyboard for the amount field, so input only comes through
        // KeyboardPanel.
        hideSoftKeyboard(amountEdit);
        // Added before amountWatcher, so the limiter runs first on each change. Its setText calls
        // fire both watchers again with the corrected text.
        restrictDecimalInput(amountEdit);
        inputHelper = new KeyboardPanel(this, this, amountEdit, refreshLayout);
        slideLayout.setOnSlideDetailsListener(this);
        amountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputHelper.showKeyboard();
                // Posted so that fullScroll runs after the layout change from opening the keypad,
                // which keeps the amount field and submit button in view.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        // The container views are registered so that taps hit onClick. Only ll_all has a case
        // there, and it hides the keypad. Taps on the other containers only go through the
        // fast-click check.
        scrollView.setOnClickListener(this);
        slideLayout.setOnClickListener(this);
        rootLayout2.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        favourableLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        safetyHelpIcon.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        allText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
        // Allows pull-to-refresh only while the detail panel is closed and the scroll view is at
        // the very top (scrollY 0). This is the same rule onSlideStatusChanged applies, re-checked
        // here on every scroll.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (null != refreshLayout) {
                    if (slideLayout.getStatus() == SlideDetailsLayout.Status.OPEN) {
                        refreshLayout.setEnabled(false);
                    } else {
                        refreshLayout.setEnabled((scrollView.getScrollY() == 0 ? true : false));
                    }
                }
            }
        });

    }

    /**
     * Copies borrowInfo into the views and tabs. Its only caller has already checked that
     * borrowInfo is non-null.
     */
    private void showNetError2() {
        getToolbarHelper().setTitle(borrowInfo.getBorrowTitle());
        amountEdit.setHint(String.format(getString(R.string.financial_dtb_zhengshu), borrowInfo.getUnit()));
        // The list is empty only on the first load, so the fragments and adapter are created
        // exactly once. Later loads take the else branch and tell the existing fragments to
        // reload.
        if (fragments.size() == 0) {
            fragments.add(YyzInformationFragment.newInstance(borrowId, false, slideLayout));
            fragments.add(RepaymentHistoryFragment.newInstance(borrowId, slideLayout));
            fragments.add(TransferRecordFragment.newInstance(borrowId, slideLayout));
            fragments.add(ProblemFragment.newInstance(borrowInfo.getQuestionKey(), slideLayout));
            tabStrip.setShouldExpand(true);
            // A limit of 4 keeps every tab's fragment alive, so the refresh branch can reach all
            // four instances without any of them being destroyed.
            viewPager.setOffscreenPageLimit(4);
            pagerAdapter = new InvestPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setViewPager(viewPager);
        } else {
            // The casts depend on the add order above: index 0 information, 1 repayment history, 2
            // transfer records, 3 problems.
            YyzInformationFragment yyzInformationFragment = (YyzInformationFragment) fragments.get(0);
            RepaymentHistoryFragment repaymentHistoryFragment = (RepaymentHistoryFragment) fragments.get(1);
            TransferRecordFragment transferRecordFragment = (TransferRecordFragment) fragments.get(2);
            ProblemFragment problemFragment = (ProblemFragment) fragments.get(3);
            yyzInformationFragment.requestBorrowDetail(borrowId);
            repaymentHistoryFragment.refresh(borrowId);
            transferRecordFragment.refresh(borrowId);
            problemFragment.loadProblems(borrowInfo.getQuestionKey());
        }
        submitButton.setText(borrowInfo.getTips());
        // The button is greyed and disabled only when the borrow status is not "2" and the user is
        // logged in. A logged-out user can still tap it, and the submit case sends them to login.
        if (!("2".equals(borrowInfo.getBorrowStatus())) && com.drarilix.finance.db.LoginManager.getInstance().isLogin()) {
            submitButton.setBackgroundResource(R.color.darkgray_text_color);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.color.red_color1);
            submitButton.setClickable(true);
        }
        yieldText.setText(borrowInfo.getAnnualRate());
        // The entity's amount strings are shown unchanged with a ￥ prefix. The same strings are
        // parsed as doubles during validation.
        remainAmountText.setText("￥" + borrowInfo.getRemainingAmount());
        deadlineText.setText(borrowInfo.getDeadLineDesc());
        minAmountText.setText("￥" + borrowInfo.getLowestIvstAmount());
        repaymentTypeText.setText(borrowInfo.getPaymentModeDesc());
        safetyText.setText(borrowInfo.getAqbz());
        usableSumText.setText("￥" + borrowInfo.getUsableAmount());
        fundraisingTimeText.setText(borrowInfo.getFundraisingTime());
        favourableText.setText(borrowInfo.getPropsNum());
    }

    /**
     * Configures the refresh spinner and its listener, then posts the first page load. This runs
     * only when borrowId is present.
     */
    private void setupRefresh() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Converts 24 dp to pixels for the spinner end offset. For example, at a display density
        // of 3.0 it becomes 72 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Sleeps 2000 ms on a worker thread, then issues the reload and stops the spinner
                // back on the UI thread. The spinner therefore clears once the request is sent,
                // not when the response arrives.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(2000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((YyzSureContract) presenter).loadBorrowInvestPage(borrowId);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });

        // Posting delays the initial load until the refresh layout is attached. This is the page's
        // first loadBorrowInvestPage call.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ((YyzSureContract) presenter).loadBorrowInvestPage(borrowId);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Refresh setup, and with it the first load, depends on borrowId being non-null.
     */
    @Override
    protected void initListeners() {
        if (null != borrowId) {
            setupRefresh();
        }
    }

    /**
     * Reloads once after returning from a login or recharge screen. Clearing the flag keeps
     * ordinary resumes from reloading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("1".equals(loginPending)) {
            ((YyzSureContract) presenter).loadBorrowInvestPage(borrowId);
            loginPending = "0";
        }
    }

    /**
     * Attaches a watcher that keeps at most two decimals, turns a lone "." into "0." and collapses
     * a leading zero that is not followed by a dot. Each correction calls setText, which fires the
     * watchers again with text that passes every check.
     */
    private void restrictDecimalInput(final EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "12.345": the dot is at index 2, so 6 − 1 − 2 = 3 > 2, and the text is cut to
                // subSequence(0, 5) = "12.34" with the cursor at the end.
                if (s.toString().contains(".") &&
                        s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }

                // substring(0) returns the whole trimmed string, so this matches only when the
                // text is exactly ".". It becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // "05" or "00" become "0" with the cursor at 1. "0.5" is kept because its second
                // character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Branches on resultCode alone. Result 1 carries the voucher choice back from the voucher
     * screen. Result 2 reloads the page, for example after InvestSuccessActivity, which is started
     * with request code 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // With result 1, data is expected to carry the extras. The "1" check below decides
            // between showing the chosen voucher and clearing it.
            ticketFlag = data.getStringExtra("ticketFlag");
            if (resultCode == 1 && "1".equals(ticketFlag)) {
                voucherAmount = data.getStringExtra("djqAmount");
                voucherId = data.getStringExtra("djq");
                favourableText.setText(getString(R.string.financial_dtb_djq) + calcVoucherAmount());
            } else {
                ticketFlag = "0";
                // The label falls back to the entity's props count, which is the same text
                // showNetError2 sets.
                favourableText.setText(borrowInfo.getPropsNum());
            }
        } else if (resultCode == 2) {
            ((YyzSureContract) presenter).loadBorrowInvestPage(borrowId);
        }
    }

    /**
     * Returns null for a null input. Otherwise it goes through the value's decimal string (via
     * toString) into BigDecimal, truncates toward zero to two places, then formats with %.2f. For
     * example, 661.8546 becomes "661.85" and −1.239 becomes "-1.23".
     */
    public static String formatMoney(Double money) {
        if (money == null) {
            return null;
        }
        BigDecimal bigDecimal = new BigDecimal(money.toString());
        money = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        return String.format("%.2f", money);
    }

    /**
     * Recomputes expected earnings from the current input and the borrow's payment mode. It does
     * nothing before the page loads, shows ￥0 for empty input, and leaves the text unchanged for
     * modes other than "1", "2" and "3". Each branch parses the annual rate from the part before
     * '%', so "8.5%" gives 8.5, and the rate string must contain '%'.
     */
    private void updateEarnings() {
        if (null == borrowInfo)
            return;
        String amount = amountEdit.getText().toString();
        if ("".equals(amount)) {
            earningsText.setText("￥0");
        } else {
            Double earnings;//收益
            Double investAmount;//投资金额
            Double anusalRate;//年利率
            Float investAmount2;//投资金额
            Float anusalRate2;//年利率
            int deadline;//期限
            Float monthInterest;//每月获取的收益
            Float interest;//日获取的收益
            Double interest2;//日获取的收益
            Double repayment2;//周期还款额
            switch (borrowInfo.getPaymentMode()) {
                // Equal-installment formula. With monthly rate r = rate/100/12 and n = DeadLine,
                // the payment is M = P·r·(1+r)^n / ((1+r)^n − 1) and earnings = M·n − P. For P =
                // 10000, 12% and n = 12: r = 0.01, M ≈ 888.488, and earnings ≈ 661.85.
                case "1":
                    investAmount = Double.parseDouble(amount);
                    anusalRate = Double.parseDouble(borrowInfo.getAnnualRate().substring(0, borrowInfo.getAnnualRate().indexOf('%')));
                    Double deadline1 = Double.parseDouble(borrowInfo.getDeadLine());
                    Double monthRate2 = anusalRate / 100 / 12;
                    repayment2 = investAmount * monthRate2 * Math.pow(1 + monthRate2, deadline1) / (Math.pow(1 + monthRate2, deadline1) - 1);
                    earnings = repayment2 * deadline1 - investAmount;
                    earningsText.setText("￥" + formatMoney(earnings));
                    break;
                // Monthly interest is P·rate/100/12. It is passed through MoneyFormatter, parsed
                // back, multiplied by DeadLine, and 0.00001 is added before the final format. For
                // P = 10000 at 12%, that is 100 per month, and n = 6 gives 600.00001 before
                // formatting.
                case "2":
                    investAmount2 = Float.parseFloat(amount);
                    anusalRate2 = Float.parseFloat(borrowInfo.getAnnualRate().substring(0, borrowInfo.getAnnualRate().indexOf('%')));
                    deadline = Integer.parseInt(borrowInfo.getDeadLine());
                    monthInterest = investAmount2 * anusalRate2 / 100 / 12;
                    BigDecimal b = new BigDecimal(String.valueOf(monthInterest));
                    String aa = MoneyFormatter.format(b.doubleValue());
                    // The 0.00001 added here lifts a float product that lands just under a
                    // two-decimal value above it before MoneyFormatter runs.
                    monthInterest = Float.parseFloat(aa) * deadline + 0.00001f;
                    b = new BigDecimal(String.valueOf(monthInterest));
                    earnings = b.doubleValue();
                    earningsText.setText("￥" + MoneyFormatter.format(earnings));
                    break;
                // The amount is counted in units of 10000, and the daily interest per 10000 is
                // rate·10000/100/360. For 20000 at 7.2% with DeadLine 30, that is 2 × 2.0 × 30 =
                // 120, plus 0.00001 before formatting.
                case "3":
                    investAmount2 = Float.parseFloat(amount) / 10000;
                    anusalRate2 = Float.parseFloat(borrowInfo.getAnnualRate().substring(0, borrowInfo.getAnnualRate().indexOf('%')));
                    deadline = Integer.parseInt(borrowInfo.getDeadLine());
                    interest = (anusalRate2 * 10000) / (100) / (360);
                    interest2 = new BigDecimal(String.valueOf(interest)).doubleValue();
                    interest = investAmount2 * Float.parseFloat(MoneyFormatter.format(interest2)) * deadline + 0.00001f;
                    b = new BigDecimal(String.valueOf(interest));
                    earnings = b.doubleValue();
                    earningsText.setText("￥" + MoneyFormatter.format(earnings));
                    break;
            }
        }
    }

    /**
     * For a logged-in user with a loaded page, fills the field with the remaining amount when the
     * usable balance is larger, and with the usable balance otherwise. For example, usable 5000
     * with remaining 3000 gives "3000", while usable 800 gives "800". setText fires the watchers,
     * so earnings update as well.
     */
    private void fillAllAmount() {
        if (com.drarilix.finance.db.LoginManager.getInstance().isLogin()) {
            if (null == borrowInfo)
                return;
            Double remainingAmount = Double.parseDouble(borrowInfo.getRemainingAmount());
            Double userAmount = Double.parseDouble(borrowInfo.getUsableAmount());
            Double unitAmount = Double.parseDouble(borrowInfo.getUnit());
            Double lowestAmount = Double.parseDouble(borrowInfo.getLowestIvstAmount());
            String amount = "";
            if (userAmount > remainingAmount)
                amount = borrowInfo.getRemainingAmount();
            else if (userAmount < lowestAmount)
                amount = borrowInfo.getUsableAmount();
            else if (userAmount >= lowestAmount && userAmount <= remainingAmount)
                amount = borrowInfo.getUsableAmount();
            // After setText the caret would sit at the start, so the selection is moved to the end
            // of the new text.
            amountEdit.setText(amount);
            Editable e = amountEdit.getText();
            if (e instanceof Spannable) {
                Selection.setSelection((Spannable) e, e.length());
            }
        }
    }

    /**
     * Returns "￥0" for empty input. Otherwise the value is the whole quotient of input ÷
     * voucherId, capped at the whole part of voucherAmount. For example, input 5000, voucherId
     * "100" and voucherAmount "30" give 50, capped to "￥30". It is only called when ticketFlag is
     * "1", after both voucher fields have been set.
     */
    private String calcVoucherAmount() {
        String str = amountEdit.getText().toString();
        if ("".equals(str)) {
            return "￥0";
        } else {
            Float investAmount = Float.parseFloat(str);
            int djqCoin = (int) Double.parseDouble(voucherAmount);
            Double djq = Double.parseDouble(voucherId);
            int voucherMoney = (int) (investAmount / djq);
            String voucherMoneyStr = "";
            if (djqCoin < voucherMoney) {
                voucherMoneyStr = "￥" + djqCoin;
            } else {
                voucherMoneyStr = "￥" + voucherMoney;
            }
            return voucherMoneyStr;
        }
    }

    /**
     * Pager callbacks are required because tabStrip registers this activity as its page listener.
     * The activity does nothing on page events.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The detail panel opening always disables pull-to-refresh. On close, refresh comes back only
     * if the scroll view is at the top.
     */
    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            refreshLayout.setEnabled(false);
        } else {
            if (scrollView.getScrollY() == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * Shows or dismisses the inherited loading dialog, which the user cannot cancel.
     */
    @Override
    public void showLoading(boolean show) {
        if (show)
            loadingDialog.show(getString(R.string.loading), false);
        else
            loadingDialog.dismiss();
    }

    /**
     * Handles the result of loadInvestPreferential. A null entity is ignored. With tipsStatus "1",
     * the offer dialog's confirm button opens the voucher screen and its cancel button continues
     * with status 100. Otherwise a plain confirmation dialog runs status 100 on confirm.
     */
    @Override
    public void showPreferential(InvestPreferentialEntity investPreferentialEntity) {
        if (null != investPreferentialEntity) {
            if ("1".equals(investPreferentialEntity.getTipsStatus())) {
                showFavourableDialog("选择优惠券", "继续投资", null,
                        getString(R.string.financial_dtb_touzi_queren), "",
                        "投资金额：<drarilix>￥" + investAmount + "</drarilix>", investPreferentialEntity.getTips(), 100);
            } else {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null,
                        getString(R.string.financial_dtb_touzi_queren),
                        "投资金额：<drarilix>￥" + investAmount + "</drarilix>", "",
                        "是否确认投资？", 100);
            }
        }
    }

    /**
     * A null entity leaves the current page and borrowInfo as they are. Otherwise the stored
     * entity is replaced and every view and tab is refreshed.
     */
    @Override
    public void showInvestPage(BorrowInvestPageEntity borrowInvestPageEntity) {
        if (null != borrowInvestPageEntity) {
            borrowInfo = borrowInvestPageEntity;
            showNetError2();
        }
    }

    /**
     * Status 0 opens RechargeActivity with rechargeMoney, which may be null. Any other status
     * shows the account dialog with the server message and, when a result is present, its cgt data
     * for the follow-up actions.
     */
    @Override
    public void showRechargeResult(RechargeResult rechargeResult, HttpResponse baseResult) {
        switch (baseResult.getStatus()) {
            case 0:
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("money", rechargeMoney);
                startActivity(intent);
                break;

            default:
                if (null == rechargeResult) {
                    showCgtDialog(null, baseResult.getMsg(), baseResult.getStatus());
                } else {
                    showCgtDialog(rechargeResult.getCgt(), baseResult.getMsg(), baseResult.getStatus());
                }
                break;
        }
    }

    /**
     * Clears submitting first. Status 0 asks the presenter for the buy status using the entity's
     * codeKey, which requires a non-null entity. Statuses 30–35, 42 and 43 open a dialog whose
     * confirm runs handleStatusAction. Any other status shows the message as a toast.
     */
    @Override
    public void showBuyResult(BorrowBuyEntity borrowBuyEntity, HttpResponse baseResult) {
        submitting = "0";
        switch (baseResult.getStatus()) {
            case 0:
                ((YyzSureContract) presenter).loadBorrowBuyStatus(borrowBuyEntity.getCodeKey());
                break;

            default:
                if (30 == baseResult.getStatus() || 31 == baseResult.getStatus() || 32 == baseResult.getStatus()
                        || 33 == baseResult.getStatus() || 34 == baseResult.getStatus() || 35 == baseResult.getStatus()
                        || 42 == baseResult.getStatus() || 43 == baseResult.getStatus()) {
                    showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), borrowBuyEntity,
                            getString(R.string.tips_title), "", "", baseResult.getMsg(), baseResult.getStatus());
                } else {
                    showToast(baseResult.getMsg());
                }
                break;
        }
    }

    /**
     * Status 0 is treated as a completed investment: it records an analytics event, clears the
     * voucher flag and opens the success screen. Other statuses follow the same dialog-or-toast
     * rule as showBuyResult.
     */
    @Override
    public void showBuyError(BorrowBuyEntity borrowBuyEntity, HttpResponse baseResult) {
        submitting = "0";
        switch (baseResult.getStatus()) {
            case 0:
                MobclickAgent.onEvent(this, "product_sanbiao_statistics_4");
                Map<String, String> parmiueMap = new HashMap<>();
                parmiueMap.put("privilege", ticketFlag);
                // Resetting here means the next investment starts without a voucher until one is
                // picked again.
                ticketFlag = "0";//清空当前优惠券选择
                Intent intent = new Intent(this, InvestSuccessActivity.class);
                intent.putExtra("title", "0");
                intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
                // The amount and earnings extras are read before the field is cleared below.
                // Clearing fires amountWatcher and resets the earnings text to ￥0.
                intent.putExtra("money", amountEdit.getText().toString());
                intent.putExtra("shouyi", earningsText.getText().toString());
                // Request code 2. A return with result code 2 reloads the page in
                // onActivityResult.
                startActivityForResult(intent, 2);
                amountEdit.setText("");
                break;

            default:
                if (30 == baseResult.getStatus() || 31 == baseResult.getStatus() || 32 == baseResult.getStatus()
                        || 33 == baseResult.getStatus() || 34 == baseResult.getStatus() || 35 == baseResult.getStatus()
                        || 42 == baseResult.getStatus() || 43 == baseResult.getStatus()) {
                    showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), borrowBuyEntity,
                            getString(R.string.tips_title), "", "", baseResult.getMsg(), baseResult.getStatus());
                } else {
                    showToast(baseResult.getMsg());
                }
                break;
        }
    }

    /**
     * Confirm opens the screen for status 30, 33 or 34. For 31, 32 and 35 it opens the web page
     * for cgtResult's HTML data, but only when cgtResult is non-null. Other statuses just close
     * the dialog. Tapping the message opens the protocol URL when cgtResult is present.
     */
    private void showCgtDialog(final CgtResult cgtResult, String message, final int status) {
        dialog = OperationDialog.newInstance(getString(R.string.tips_title), "", "", message, true, true, getString(R.string.cancel), getString(R.string.determine));
        dialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                switch (status) {
                    case 30:
                        startActivity(new Intent(YyzSureActivity.this, AccountInfoActivity.class));
                        break;
                    case 31:
                        if (null != cgtResult) {
                            IntentNavigator.startH5Web(YyzSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                    case 32:
                        if (null != cgtResult) {
                            IntentNavigator.startH5Web(YyzSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                    case 33:
                        startActivity(new Intent(YyzSureActivity.this, BindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(YyzSureActivity.this, MineBankCardActivity.class));
                        break;
                    case 35:
                        if (null != cgtResult) {
                            IntentNavigator.startH5Web(YyzSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                if (null != cgtResult) {
                    IntentNavigator.startH5Web(YyzSureActivity.this, 0, cgtResult.getProtocolUrl());
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Cancel resets submitting, and confirm passes status and entity to handleStatusAction.
     * Tapping the message needs a non-null entity and opens its cgt protocol URL. The dialog field
     * is overwritten on each call, and the listeners dismiss whichever dialog that field holds.
     */
    private void showConfirmDialog(String okText, String cancelText, final BorrowBuyEntity borrowBuyEntity,
                                   String title, String tips1, String tips2, String reason, final int status) {
        dialog = OperationDialog.newInstance(title, tips1, tips2, reason, true, true, cancelText, okText);
        dialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                submitting = "0";
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                handleStatusAction(status, borrowBuyEntity);
                dialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                if (null != borrowBuyEntity) {
                    IntentNavigator.startH5Web(YyzSureActivity.this, 0, borrowBuyEntity.getCgt().getProtocolUrl());
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The button roles are the reverse of showConfirmDialog. Cancel carries out the status action,
     * such as buying for status 100. Confirm opens the voucher screen with request code 1, whose
     * result arrives in onActivityResult.
     */
    private void showFavourableDialog(String okText, String cancelText, final BorrowBuyEntity borrowBuyEntity,
                                      String title, String tips1, String tips2, String reason, final int status) {
        dialog = OperationDialog.newInstance(title, tips1, tips2, reason, true, true, cancelText, okText);
        dialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                handleStatusAction(status, borrowBuyEntity);
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                submitting = "0";
                dialog.dismiss();
                Intent intent = new Intent(YyzSureActivity.this, YyzFavourableActivity.class);
                YyzSureActivity.this.startActivityForResult(intent, 1);
            }

            @Override
            public void onMessageClick() {
                if (null != borrowBuyEntity) {
                    IntentNavigator.startH5Web(YyzSureActivity.this, 0, borrowBuyEntity.getCgt().getProtocolUrl());
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Maps a status code to its follow-up. Statuses 31, 32, 35, 42 and 43 dereference the entity.
     * Status 100, called with a null entity, only uses fields. An unknown status does nothing.
     */
    private void handleStatusAction(int status, BorrowBuyEntity borrowBuyEntity) {
        switch (status) {
            case 30:
                startActivity(new Intent(this, AccountInfoActivity.class));
                break;
            case 31:
                IntentNavigator.startH5Web(this, 1, borrowBuyEntity.getCgt().getHtmlData());
                break;
            case 32:
                IntentNavigator.startH5Web(this, 1, borrowBuyEntity.getCgt().getHtmlData());
                break;
            case 33:
                startActivity(new Intent(this, BindBankCardActivity.class));
                break;
            case 34:
                startActivity(new Intent(this, MineBankCardActivity.class));
                break;
            case 35:
                IntentNavigator.startH5Web(this, 1, borrowBuyEntity.getCgt().getHtmlData());
                break;
            case 42:
                // The amount from the entity is stored so that showRechargeResult can pass it to
                // RechargeActivity once the recharge request succeeds.
                rechargeMoney = borrowBuyEntity.getRechargeMoney();
                ((YyzSureContract) presenter).recharge();
                break;
            case 43:
                // Status 43 retries the buy with the entity's remainMoney. It writes that amount
                // into the field first, which updates earnings, and sends submitting as "1".
                submitting = "1";
                amountEdit.setText(borrowBuyEntity.getRemainMoney());
                ((YyzSureContract) presenter).buyBorrow(borrowId, borrowBuyEntity.getRemainMoney(), ticketFlag, submitting);
                break;
            case 100:
                ((YyzSureContract) presenter).buyBorrow(borrowId, investAmount, ticketFlag, submitting);
                break;
        }
    }

    /**
     * Taps within the fast-click window are dropped before any case runs. Click throttling comes
     * from the androidlib LoginManager, and login state from the db LoginManager.
     */
    @Override
    public void onClick(View v) {
        if (LoginManager.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_yyzxieyi:
                if (null != borrowInfo) {
                    IntentNavigator.startH5Web(this, 0, borrowInfo.getBorrowProtocolUrl());
                }
                break;
            case R.id.ll_all:
                inputHelper.hideKeyboard();
                break;
            case R.id.layout_favourable:
                // The voucher screen is opened only for a logged-in user. Otherwise the page goes
                // to login and reloads on return.
                if (com.drarilix.finance.db.LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(YyzSureActivity.this, YyzFavourableActivity.class);
                    YyzSureActivity.this.startActivityForResult(intent, 1);
                } else {
                    loginPending = "1";
                    startActivity(new Intent(YyzSureActivity.this, LoginAndRegisterActivity.class));
                }
                break;
            case R.id.tv_all:
                fillAllAmount();
                break;
            case R.id.tv_recharge:
                // The flag is set before the login check, so returning from either the login
                // screen or the recharge flow reloads the page.
                loginPending = "1";
                if (com.drarilix.finance.db.LoginManager.getInstance().isLogin()) {
                    rechargeMoney = null;
                    ((YyzSureContract) presenter).recharge();
                } else {
                    startActivity(new Intent(YyzSureActivity.this, LoginAndRegisterActivity.class));
                }
                break;
            case R.id.iv_safetyGuarantee_help:
                if (null != borrowInfo) {
                    IntentNavigator.startH5Web(this, 0, borrowInfo.getGuaranteeUrl());
                }
                break;
            case R.id.btn_submit:
                if (null != borrowInfo) {
                    investAmount = amountEdit.getText().toString();
                    // Only logged-in users reach validation. Others are sent to login with a
                    // reload pending.
                    if (com.drarilix.finance.db.LoginManager.getInstance().isLogin()) {
                        if ("".equals(investAmount)) {
                            ((InvestView) getMvpView()).showToast(getString(R.string.financial_dtb_touzi_money));
                        } else {
                            // The unit-multiple check is skipped when the input equals the
                            // remaining amount, so the exact remainder can be bought. With unit
                            // "100", an input of 250 leaves remainder 50, so the user gets a toast
                            // and submission stops.
                            if (Double.parseDouble(investAmount) != Double.parseDouble(borrowInfo.getRemainingAmount())) {
                                String unit = borrowInfo.getUnit();
                                if (!TextUtils.isEmpty(unit)) {
                                    BigDecimal inputAmount = new BigDecimal(investAmount);
                                    BigDecimal unitAmount = new BigDecimal(unit);
                                    BigDecimal shang = inputAmount.remainder(unitAmount);
                                    if (shang.compareTo(BigDecimal.ZERO) != 0) {
                                        ((InvestView) getMvpView()).showToast("请输入" + unit + "的整数倍金额");
                                        return;
                                    }
                                }
                            }
                            //输入金额小于最低投资金额时，且项目的剩余可投资金额大于最低投资金额时 toast提示 项目触资金额
                            if (Double.parseDouble(investAmount) < Double.parseDouble(borrowInfo.getLowestIvstAmount())
                                    && Double.parseDouble(borrowInfo.getRemainingAmount()) >= Double.parseDouble(borrowInfo.getLowestIvstAmount())) {
                                ((InvestView) getMvpView()).showToast("本项目￥" + borrowInfo.getLowestIvstAmount() + "起投");
                            } else if (Double.parseDouble(investAmount) < Double.parseDouble(borrowInfo.getRemainingAmount())
                                    && Double.parseDouble(borrowInfo.getRemainingAmount()) < Double.parseDouble(borrowInfo.getLowestIvstAmount())) {
                                ((InvestView) getMvpView()).showToast(getString(R.string.financial_dtb_touzi_tiaozheng));
                                // This branch runs when the remaining amount is below the minimum
                                // and the input is below the remaining amount. For example, with
                                // remaining 300, minimum 1000 and input 200, the field is raised
                                // to 300 and the user must submit again.
                                amountEdit.setText(borrowInfo.getRemainingAmount());
                            } else if (Double.parseDouble(investAmount) > Double.parseDouble(borrowInfo.getRemainingAmount())) {
                                ((InvestView) getMvpView()).showToast("本项目仅剩￥" + borrowInfo.getRemainingAmount() + "，已为您调整投资金额");
                                // An input above the remaining amount is lowered to it, and no
                                // request is sent on this tap.
                                amountEdit.setText(borrowInfo.getRemainingAmount());
                            } else {
                                // A chosen voucher goes straight to a confirmation dialog that
                                // shows the voucher value. Without one, the presenter is asked for
                                // offers, and its answer arrives in showPreferential.
                                if ("1".equals(ticketFlag)) {
                                    showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null,
                                            getString(R.string.financial_dtb_touzi_queren),
                                            "投资金额：<drarilix>￥" + investAmount + "</drarilix>",
                                            "使用优惠：<drarilix>" + calcVoucherAmount() + "代金券</drarilix>",
                                            "代金券金额将在满标复审后返还。是否确认投资？", 100);
                                } else {
                                    ((YyzSureContract) presenter).loadInvestPreferential(investAmount, borrowInfo.getBorrowId(), "", "2");
                                }
                            }
                        }
                    } else {
                        loginPending = "1";
                        startActivity(new Intent(this, LoginAndRegisterActivity.class));
                    }
                }
                break;
        }
    }


    /**
     * Fires on every change, including setText calls from the code. It recomputes earnings and,
     * while a voucher is chosen, the voucher label.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateEarnings();//计算预期收益
            if ("1".equals(ticketFlag)) {
                favourableText.setText(getString(R.string.financial_dtb_djq) + calcVoucherAmount());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Keeps the system keyboard from opening for the field. The window is set to always hide the
     * soft input. Then, through reflection, setShowSoftInputOnFocus(false) is called on API 16 and
     * up, or setSoftInputShownOnFocus on API 14–15. Below API 14, or if the method is missing, the
     * input type is set to TYPE_NULL. Other reflection failures are only printed.
     */
    public void hideSoftKeyboard(EditText view) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Jellybean
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Ice Cream Sandwich
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            view.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus =
                        EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(view, false);
            } catch (NoSuchMethodException e) {
                view.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Page titles come from a string array, and the page count is that array's length. The
     * fragments list must therefore hold at least that many entries before the adapter is
     * attached.
     */
    public class InvestPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        public InvestPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getResources().getStringArray(R.array.borrow_investPage_title_list);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may return a fragment it restored or had already attached rather than
            // the one from getItem. Writing it back keeps the fragments list pointing at the
            // displayed instances that showNetError2 refreshes.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Records when the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    /**
     * Records when the activity stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }
}
