/*
 * Runs the purchase screen for one plan. It loads the plan's details through the presenter and
 * fills the header views. The user types an amount on an in-app keypad, and the expected income
 * updates as they type. A submit tap checks the amount against the plan's minimum, maximum,
 * remaining amount and unit, then either shows a confirmation dialog or first asks the presenter
 * for coupon tips. The presenter answers through the DtbSureView callbacks, and the numeric status
 * in each answer picks the next step: another buy request, a recharge request, a web page or
 * another screen. The chosen coupon lives in ticketFlag, ticketId and the djq, hb and jx fields;
 * pull-to-refresh is enabled only while the scroll view sits at its top and the details panel is
 * closed.
 */
package com.drarilix.finance.business.dtb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.presenter.DtbSurePresenter;
import com.drarilix.finance.business.dtb.presenter.DtbSurePresenterContract;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.finance.business.mine.view.ProblemFragment;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.custom.widgets.KeyboardPanel;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.custom.widgets.SingleButtonDialog;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.custom.widgets.SmallTabStrip;
import com.drarilix.finance.entity.CgtResult;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.PlanBuyEntity;
import com.drarilix.finance.entity.PlanInvestDetailEntity;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.util.Constants;
import com.drarilix.finance.util.MoneyFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This single object plays four roles: the view the presenter reports back to, the click listener
 * for the form's buttons, the page listener handed to the tab strip, and the slide listener of the
 * details panel.
 */
public class DtbSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, DtbSureView, SlideDetailsLayout.SlideStatusListener {

    private TextView agreementText;
    private TextView rechargeText;
    private TextView usableSumText;
    private TextView yieldText;
    private TextView favourableText;

    private Button submitButton;

    /**
     * Comes from the launching intent's "planId" extra. Every loadInvestDetail call (first load,
     * pull-to-refresh, return from login and activity result 2) passes this value.
     */
    private String planId;
    /**
     * Copy of the amount text taken when submit is tapped. The status-100 path in handleBuyStatus
     * sends this copy, not whatever the field holds when the dialog is confirmed.
     */
    private String investAmount;

    private ImageView interestIcon;
    private ImageView safetyHelpIcon;
    private ImageView activityIcon;

    private TextView jxYieldText;
    private TextView remainAmountText;
    private TextView remainAmountTitle;
    private TextView lockPeriodText;
    private TextView minAmountText;
    private TextView repaymentTypeText;
    private TextView safetyText;
    private RelativeLayout favourableLayout;
    private RelativeLayout tipsLayout;
    private ClearEditText buyAmountInput;
    private TextView allAmountText;
    private TextView expectedIncomeText;

    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private DetailsPagerAdapter pagerAdapter;
    private KeyboardPanel keyboardHelper;
    /**
     * Created only when the plan status is "-1". Any earlier instance is cancelled before a new
     * one starts, and onDestroy cancels it too.
     */
    private BuyCountdownTimer countDownTimer;

    /**
     * Filled from FavourableActivity's result. favourableAmountText divides the amount by djqId
     * and caps the result at djqAmount. The watcher compares the amount with hbAmount. hbId and
     * jxId are only placed into display and dialog text.
     */
    private String djqId;
    private String djqAmount;
    private String hbId;
    private String hbAmount;
    private String jxId;

    /**
     * Handed to RechargeActivity as "money". The recharge link sets it to null, while buy status
     * 42 sets it from the buy response before the recharge request is made.
     */
    private String rechargeMoney;
    /**
     * Stays null until the first showPlanDetail. The submit, help, coupon, agreement and fill-all
     * handlers all check for null before they read it.
     */
    private PlanInvestDetailEntity planDetail;
    private OperationDialog confirmDialog;
    private SingleButtonDialog favourableDialog;

    private long startTime,stopTime;

    public SlideDetailsLayout slideLayout;
    private SwipeRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * "0" in both fields means no coupon is chosen. ticketFlag "1", "2" or "3" picks the display
     * text and the confirmation wording, and both values are sent with every buyPlan call.
     */
    private String ticketId = "0";
    private String ticketFlag = "0";
    /**
     * Set to "1" only on the status-43 path, just before the resubmission. Every buy result and
     * the cancel or coupon button of a dialog put it back to "0".
     */
    private String balanceFlagValue = "0";
    /**
     * Set to "1" before opening login, and always by the recharge link. On the next onResume, the
     * plan details (including the usable balance) are reloaded and the coupon flag is cleared.
     */
    private String pendingLoginValue = "0";

    /**
     * Runs on every edit of the amount field, including the setText calls made inside this class,
     * so programmatic fills also update the income and coupon text.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recalculates the expected income first, whatever coupon is chosen.
            updateInterest();
            // Only flags "1" and "2" depend on the amount. Flag "3" text stays as it is.
            switch (ticketFlag) {
                case "1"://代金券
                    favourableText.setText(getString(R.string.financial_dtb_djq) + favourableAmountText());
                    break;
                case "2"://现金红包
                    // With flag "2", an empty amount or an amount below hbAmount drops the choice.
                    // For example, with hbAmount "500", editing 1000 down to 400 clears the
                    // selection and shows the dialog.
                    if ("".equals(DtbSureActivity.this.buyAmountInput.getText().toString()) || Double.parseDouble(DtbSureActivity.this.buyAmountInput.getText().toString()) < Double.parseDouble(hbAmount)) {
                        // Clears the same three shared Constants indexes that every other coupon
                        // reset clears, alongside the flag and id.
                        Constants.cityPickerIndex=-1;
                        ticketFlag = "0";
                        ticketId = "0";
                        // Restores the plan's default coupon hint in place of the dropped coupon's
                        // text.
                        favourableText.setText(planDetail.getYhTips());
                        //提示弹框
                        favourableDialog = SingleButtonDialog.newInstance(true, true, "使用优惠券失败", "购买金额变动，您选择的优惠券已不满足使用条件，请重新选择。", "我知道了");
                        favourableDialog.setListener(new SingleButtonDialog.ConfirmListener() {
                            @Override
                            public void doClick() {
                                favourableDialog.dismiss();
                            }
                        });
                        // The dialog only informs the user; its single button just dismisses it.
                        favourableDialog.show(getSupportFragmentManager(), "");
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The base class keeps this object as presenter, and the many casts to
        // DtbSurePresenterContract in this class rely on buildPresenter returning a
        // DtbSurePresenter.
        return buildPresenter();
    }

    @NonNull
    public DtbSurePresenterContract buildPresenter() {
        return new DtbSurePresenter();
    }

    @Override
    protected void initViews() {
        // The toolbar is set up only when the extra is present; without it, the later detail loads
        // receive null.
        planId = getIntent().getStringExtra("planId");
        if (planId != null) {
            getToolbarHelper().setBackVisible(true)
                    .setTitleVisible(true)
                    .setMenuVisible(false)
                    .setLineVisible(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is inflated here, so every findViewById below, and initRefresh (which uses
        // refreshLayout), needs this method to have run first.
        setContentView(R.layout.activity_dtb_sure);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        slideLayout = (SlideDetailsLayout) this.findViewById(R.id.sv_switch);
        scrollView = (ScrollView) this.findViewById(R.id.scrollview);
        yieldText = (TextView) this.findViewById(R.id.tv_yield);
        interestIcon = (ImageView) this.findViewById(R.id.iv_jiaxi);
        activityIcon = (ImageView) this.findViewById(R.id.iv_activity);
        jxYieldText = (TextView) this.findViewById(R.id.tv_jxyield);
        remainAmountText = (TextView) this.findViewById(R.id.tv_remainAmount);
        remainAmountTitle = (TextView) this.findViewById(R.id.tv_remainAmount_title);
        lockPeriodText = (TextView) this.findViewById(R.id.tv_qx);
        minAmountText = (TextView) this.findViewById(R.id.tv_minAmount);
        repaymentTypeText = (TextView) this.findViewById(R.id.tv_repaymentType);
        safetyText = (TextView) this.findViewById(R.id.tv_safetyGuarantee);
        safetyHelpIcon = (ImageView) this.findViewById(R.id.iv_safetyGuarantee_help);
        usableSumText = (TextView) this.findViewById(R.id.tv_usableSum);
        rechargeText = (TextView) this.findViewById(R.id.tv_recharge);
        favourableLayout = (RelativeLayout) this.findViewById(R.id.layout_favourable);
        tipsLayout = (RelativeLayout) this.findViewById(R.id.tips);
        favourableText = (TextView) this.findViewById(R.id.tv_favourable);
        buyAmountInput = (ClearEditText) this.findViewById(R.id.et_buy);
        allAmountText = (TextView) this.findViewById(R.id.tv_all);
        expectedIncomeText = (TextView) this.findViewById(R.id.tv_shouyi);
        agreementText = (TextView) this.findViewById(R.id.tv_dtbxieyi);
        submitButton = (Button) this.findViewById(R.id.btn_submit);
        tabStrip = (SmallTabStrip) this.findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) this.findViewById(R.id.mine_offers_viewpager);
        // The system keyboard is suppressed before KeyboardPanel is attached, so taps on the field
        // bring up only the in-app keypad.
        disableSoftInput(buyAmountInput);
        keyboardHelper = new KeyboardPanel(this, DtbSureActivity.this, buyAmountInput, refreshLayout);

        slideLayout.setOnSlideDetailsListener(this);
        // Starts each visit with the three shared indexes at -1, the same values written whenever
        // a coupon choice is cleared.
        Constants.cityPickerIndex = -1;
        Constants.provinceIndex = -1;
        Constants.districtIndex = -1;
        this.buyAmountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHelper.showKeyboard();
                // The scroll to the bottom is posted, so it runs after this click handler returns
                // and the keypad has been asked to show.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        this.favourableLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.safetyHelpIcon.setOnClickListener(this);
        this.rechargeText.setOnClickListener(this);
        this.allAmountText.setOnClickListener(this);
        this.agreementText.setOnClickListener(this);
        this.buyAmountInput.addTextChangedListener(amountWatcher);
        // Pull-to-refresh is allowed only at scroll position 0; otherwise a downward drag inside
        // the form would start a refresh instead of scrolling.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(scrollView.getScrollY() == 0);
                }
            }
        });

    }

    /**
     * Copies planDetail into the header and form views, and sets the submit button state.
     * showPlanDetail calls it right after assigning the new detail.
     */
    private void fillViews() {
        getToolbarHelper().setTitle(planDetail.getTitle());
        // The hint is the financial_dtb_zhengshu format string with the plan's unit filled in.
        buyAmountInput.setHint(String.format(getString(R.string.financial_dtb_zhengshu), planDetail.getUnit()));
        // Only planType "1" changes the title over the remaining amount; other types keep the
        // layout's default text.
        switch (planDetail.getPlanType()) {
            case "1":
                remainAmountTitle.setText(R.string.financial_dtb_shangxian);
                break;
        }

        submitButton.setText(planDetail.getTips());
        // A logged-in user sees a grey, unclickable button unless the status is "2". A logged-out
        // user always gets the red clickable button, so the tap can send them to login.
        if (!"2".equals(planDetail.getStatus()) && LoginManager.getInstance().isLogin()) {
            if ("-1".equals(planDetail.getStatus())) {
                // countDown is parsed as milliseconds; a value that is not a number throws
                // NumberFormatException here.
                long time = Long.valueOf(planDetail.getCountDown());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // The timer is set to run 1050 ms longer than the countdown. Its onFinish turns
                // the button red and clickable again.
                countDownTimer = new BuyCountdownTimer(time + 1050, 1000);
                countDownTimer.start();
            }
            submitButton.setBackgroundResource(R.color.darkgray_text_color);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.color.red_color1);
            submitButton.setClickable(true);
        }
        yieldText.setText(planDetail.getYield());
        if ("1".equals(planDetail.getJxStatus())) {
            interestIcon.setVisibility(View.VISIBLE);
        } else {
            interestIcon.setVisibility(View.GONE);
        }
        jxYieldText.setText(planDetail.getJxYield());
        remainAmountText.setText("￥" + planDetail.getRemainAmountText());
        lockPeriodText.setText(planDetail.getLockPeriodText());
        minAmountText.setText("￥" + planDetail.getMinAmount());
        repaymentTypeText.setText(planDetail.getRepaymentType());
        safetyText.setText(planDetail.getSafetyGuarantee());
        usableSumText.setText("￥" + planDetail.getUsableSum());
        favourableText.setText(planDetail.getYhTips());
        // The label image is loaded only for a non-empty additionalLabel.
        if (!"".equals(planDetail.getAdditionalLabel())) {
            loadAdditionalLabel(this, planDetail.getAdditionalLabel(), activityIcon);
        }
    }

    /**
     * Installs the pull-to-refresh listener and posts the first detail load. It needs
     * refreshLayout from initData.
     */
    private void initRefresh() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉圆圈上的颜色，蓝色、红色、橙色、绿色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        );
        // Places the refresh spinner 24dp below the top, converted to pixels for this display.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            /**
             * 下拉刷新 请求数据
             */
            @Override
            public void onRefresh() {
                // 子线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 在子线程中等待，不阻塞UI线程
                        SystemClock.sleep(2000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((DtbSurePresenterContract) presenter).loadInvestDetail(planId);
                                // The spinner stops as soon as the request is issued; progress for
                                // the request itself comes through showLoading.
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });

        // Posting the first load makes it run after the view is attached. Its result arrives in
        // showPlanDetail.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ((DtbSurePresenterContract) presenter).loadInvestDetail(planId);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads an image URL into the view and, once it arrives, resizes the view's height to keep the
     * image's aspect ratio at the view's current width.
     */
    public static void loadAdditionalLabel(Context context, String url, final ImageView imageView) {

        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves error handling to Glide's default behaviour.
                        return false;
                    }

                    /**
                     *
                     * @param resource 加载到的资源
                     * @param model 资源的url
                     * @param target 加载回调
                     * @param isFromMemoryCache 资源是否从内存中被读取的
                     * @param isFirstResource 标识是否第一次加载获取资源
                     * @return false
                     */
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        if (imageView != null) {
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // For example, a 300px-wide view without padding and a 600x200 image
                            // give scale 0.5 and height 100.
                            int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                            //根据图片资源宽度缩放比例，和加载到的资源高度的宽度，取得适合的高度
                            float scale = (float) vw / (float) resource.getIntrinsicWidth();
                            int vh = Math.round(resource.getIntrinsicHeight() * scale);
                            //设置图片控件的高度
                            params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                            // The new height takes effect when the layout params are set again.
                            imageView.setLayoutParams(params);
                        }
                        // Returning false still lets Glide put the drawable into the view.
                        return false;
                    }

                }).into(imageView);
    }

    @Override
    protected void initListeners() {
        // The only listener setup beyond initData is the refresh setup.
        this.initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending flag from the login or recharge path forces a fresh detail load and forgets
        // the coupon flag. ticketId and the Constants indexes are not touched here.
        if ("1".equals(pendingLoginValue)) {
            ((DtbSurePresenterContract) presenter).loadInvestDetail(planId);
            pendingLoginValue = "0";
            ticketFlag = "0";
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a coupon choice from FavourableActivity. Result code 2 (handled in
        // the next branch) only reloads the plan details.
        if (resultCode == 1) {
            // The returned flag decides which extras are read next; any flag other than "1" to "3"
            // clears the selection.
            ticketFlag = data.getStringExtra("ticketFlag");
            ticketId = data.getStringExtra("id");
            switch (ticketFlag) {
                case "1":
                    djqAmount = data.getStringExtra("djqAmount");
                    djqId = data.getStringExtra("djq");
                    // The displayed amount is derived from the current input; see
                    // favourableAmountText.
                    favourableText.setText(getString(R.string.financial_dtb_djq) + favourableAmountText());
                    break;
                case "2":
                    hbAmount = data.getStringExtra("hbAmount");
                    hbId = data.getStringExtra("hb");
                    // The text shows hbAmount as the threshold and hbId as the amount.
                    favourableText.setText("满" +hbAmount + "返现￥"+ hbId );
                    break;
                case "3":
                    jxId = data.getStringExtra("jx");
                    favourableText.setText("已选择" + jxId + "加息券");
                    break;
                // An unknown flag resets every piece of coupon state and restores the plan's
                // default hint.
                default:
                    ticketFlag = "0";
                    ticketId = "0";
                    Constants.cityPickerIndex = -1;
                    Constants.provinceIndex = -1;
                    Constants.districtIndex = -1;
                    favourableText.setText(planDetail.getYhTips());
                    break;
            }
        } else if (resultCode == 2) {
            ((DtbSurePresenterContract) presenter).loadInvestDetail(planId);
        }
    }

    /**
     * Shows the expected income for the typed amount. The day-based and month-based formulas are
     * picked by isDay. An empty field shows "￥0"; text that is not a number throws
     * NumberFormatException.
     */
    private void updateInterest() {
        if (planDetail == null) return;
        String moneyTxt = buyAmountInput.getText().toString();
        if ("".equals(moneyTxt)) {
            expectedIncomeText.setText("￥0");
            return;
        }
        float money = Float.parseFloat(moneyTxt);
        float yield = Float.parseFloat(planDetail.getTotalYield());
        // lockPeriod counts days or months, depending on isDay.
        int lock = Integer.parseInt(planDetail.getLockPeriod());//锁定期
        if ("1".equals(planDetail.getIsDay())) {//按天
            // 预期收益计算（元）=投资金额（万元）×历史年化利率（%）÷100÷360×锁定期天数
            money = (float) (money / 10000);
            yield = (float) (yield * 10000 / 100 / 360);
            Double d = new BigDecimal(String.valueOf(yield)).doubleValue();
            // The daily rate is first passed through MoneyFormatter and parsed back, so the
            // multiplication uses the formatted rate.
            yield = Float.parseFloat(MoneyFormatter.format(d));
            // The small 0.00001 shifts the float result slightly upward before formatting.
            float interest = money * yield * lock + 0.00001f;
            final Double ddouble = new BigDecimal(String.valueOf(interest)).doubleValue();
            expectedIncomeText.setText("￥" + MoneyFormatter.format(ddouble));
        } else {//按月
            // 预期收益计算（元）=投资金额×历史年化利率（%）÷100÷12×锁定期月数
            float jxamount = money * yield / 100 / 12 * lock + 0.00001f;
            // For example, amount 12000, totalYield 6 and a 3-month lock give 12000*6/100/12*3 =
            // 180.
            final Double ddouble = new BigDecimal(String.valueOf(jxamount)).doubleValue();
            expectedIncomeText.setText("￥" + MoneyFormatter.format(ddouble));
        }
    }

    /**
     * Fills the amount field with the largest suitable amount. It does nothing while logged out or
     * before details have loaded.
     */
    private void fillAllAmount() {
        if (!LoginManager.getInstance().isLogin() || planDetail == null) {
            return;
        }

        Double remaining = Double.parseDouble(planDetail.getRemainAmount());
        Double yue = Double.parseDouble(planDetail.getUsableSum());
        Double ediShu = Double.parseDouble(planDetail.getUnit());
        Double min = Double.parseDouble(planDetail.getMinAmount());

        String total = "";
        // If the balance is above the remaining amount, the remaining amount is copied as text
        // (balance 80000, remaining 50000 gives "50000"). If it is below the minimum, the balance
        // is used as is. Otherwise the balance is rounded down to a multiple of the unit.
        if (yue > remaining) {
            total = planDetail.getRemainAmount();
        } else if (yue < min) {
            total = planDetail.getUsableSum();
        } else if (yue >= min && yue <= remaining) {
            // With balance 12345.6 and unit 100: 123 units, 12300.0, trimmed to "12300". The whole
            // part is taken as a long, so large balances stay in plain digits.
            int baseIndex = (int) (yue / ediShu);
            Double basethen = baseIndex * ediShu;
            total = String.valueOf(basethen.longValue());
        }

        // The new text also goes through amountWatcher, which updates the income and coupon text.
        buyAmountInput.setText(total);
        CharSequence text = buyAmountInput.getText();
        // Moves the cursor to the end of the new text, so further keypad input is appended.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Text for the flag-"1" coupon amount: the amount divided by djqId, rounded down and capped at
     * djqAmount. For example, amount 1000, djqId "100" and djqAmount "5" give 10, capped to "￥5";
     * an empty amount gives "￥0".
     */
    private String favourableAmountText() {
        String amountText = "";
        String buyMoney = buyAmountInput.getText().toString();
        if ("".equals(buyMoney)) {
            amountText = "￥0";
            return amountText;
        }
        float money = Float.parseFloat(buyMoney);
        int max = (int) Double.parseDouble(djqAmount);
        Double a = Double.parseDouble(djqId);
        int current = (int) (money / a);
        if (max < current) {
            amountText = "￥" + max;
        } else {
            amountText = "￥" + current;
        }
        return amountText;
    }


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
     * An open details panel always blocks pull-to-refresh. When the panel closes, refresh comes
     * back only if the form is scrolled to the top, matching the scroll listener in initData.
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
     * Shows or hides the shared loading dialog with the standard loading text; the false argument
     * is passed straight to LoadingDialog.show.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            LoadingDialog.show(getString(R.string.loading), false);
        } else {
            LoadingDialog.hide();
        }
    }

    /**
     * Answer to the loadInvestPreferential request made on submit when no coupon is chosen. Both
     * dialogs carry status 100, so continuing leads to buyPlan with investAmount.
     */
    @Override
    public void showPreferential(InvestPreferentialEntity limitScoreEntity) {
        if (limitScoreEntity == null) {
            return;
        }

        // With tipsStatus "1", the coupon dialog is shown: its cancel-side button continues the
        // purchase, and its confirm-side button opens the coupon picker.
        if ("1".equals(limitScoreEntity.getTipsStatus())) {
            showFavourableDialog("选择优惠券",
                    "继续投资",
                    null,
                    getString(R.string.financial_dtb_touzi_queren),
                    "",
                    "投资金额：<drarilix>￥" + investAmount + "</drarilix>",
                    limitScoreEntity.getTips(),
                    100);
        } else {
            showConfirmDialog(getString(R.string.determine),
                    getString(R.string.cancel),
                    null,
                    getString(R.string.financial_dtb_touzi_queren),
                    "投资金额：<drarilix>￥" + investAmount + "</drarilix>",
                    "",
                    "是否确认投资？",
                    100);
        }
    }

    /**
     * The first call builds the three detail fragments and the pager. Later calls only ask the
     * existing fragments to reload.
     */
    @Override
    public void showPlanDetail(PlanInvestDetailEntity planDetailEntity) {
        if (planDetailEntity == null) {
            return;
        }
        // An empty list marks the first call. The fragment order here must match the casts in the
        // else branch and the pager's titles.
        if (fragments.size() == 0) {
            fragments.add(ProjectDetailsFragment.newInstance(planDetailEntity.getPlanId(), slideLayout));
            fragments.add(InvestmentFragment.newInstance(planDetailEntity.getPlanId(), slideLayout));
            fragments.add(ProblemFragment.newInstance(planDetailEntity.getQuestionKey(), slideLayout));
            tabStrip.setShouldExpand(true);
            // A limit of 3 keeps every page alive, so the reload calls below reach created
            // fragments.
            viewPager.setOffscreenPageLimit(3);
            pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setViewPager(viewPager);
        } else {
            // These entries may have been replaced by the adapter's instantiateItem with the
            // instances the FragmentManager actually holds.
            ProjectDetailsFragment fra1 = (ProjectDetailsFragment) fragments.get(0);
            InvestmentFragment fra2 = (InvestmentFragment) fragments.get(1);
            ProblemFragment fra3 = (ProblemFragment) fragments.get(2);
            fra1.loadDetails(planDetailEntity.getPlanId());
            fra2.reload(planDetailEntity.getPlanId());
            fra3.loadProblems(planDetailEntity.getQuestionKey());
        }
        // Assigned before fillViews, which reads it without a null check.
        planDetail = planDetailEntity;
        fillViews();
    }

    /**
     * Status 0 opens RechargeActivity with rechargeMoney. Any other status shows the status
     * dialog, with the response's cgt data when there is any.
     */
    @Override
    public void showRechargeResult(RechargeResult rechargeResult, HttpResponse response) {
        switch (response.getStatus()) {
            case 0:
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("money", rechargeMoney);
                startActivity(intent);
                break;
            default:
                if (rechargeResult == null) {
                    showCgtDialog(null, response.getMsg(), response.getStatus());
                } else {
                    showCgtDialog(rechargeResult.getCgt(), response.getMsg(), response.getStatus());
                }
                break;
        }
    }

    /**
     * First-stage buy answer. Status 0 moves on to redeemPlan with the response's codeKey.
     * Statuses 30 to 35, 42 and 43 get a dialog whose confirm goes through handleBuyStatus, and
     * any other status only shows a toast.
     */
    @Override
    public void showBuyResult(PlanBuyEntity planBuyEntity, HttpResponse response) {
        // The balance flag covers a single request only, so it is cleared as soon as any answer
        // arrives.
        balanceFlagValue = "0";
        switch (response.getStatus()) {
            case 0:
                ((DtbSurePresenterContract) presenter).redeemPlan(planBuyEntity.getCodeKey());
                break;
            default:

                if (30 == response.getStatus()
                        || 31 == response.getStatus()
                        || 32 == response.getStatus()
                        || 33 == response.getStatus()
                        || 34 == response.getStatus()
                        || 35 == response.getStatus()
                        || 42 == response.getStatus()
                        || 43 == response.getStatus()
                        ) {

                    showConfirmDialog(getString(R.string.determine),
                            getString(R.string.cancel),
                            planBuyEntity,
                            getString(R.string.tips_title),
                            "",
                            "",
                            response.getMsg(),
                            response.getStatus());
                } else {
                    showToast(response.getMsg());
                }

                break;
        }
    }

    /**
     * Answer after redeemPlan. Status 0 is the completed purchase; other statuses are handled the
     * same way as in showBuyResult.
     */
    @Override
    public void showBuyError(PlanBuyEntity planBuyEntity, HttpResponse response) {
        balanceFlagValue = "0";
        switch (response.getStatus()) {
            case 0:
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("privilege", ticketFlag + ticketId);
                // A completed purchase clears all coupon state, so the next purchase starts with
                // no coupon chosen.
                ticketFlag = "0";
                ticketId = "0";
                Constants.cityPickerIndex = -1;
                Constants.provinceIndex = -1;
                Constants.districtIndex = -1;
                // Reports a fixed analytics event name through MobclickAgent.
                MobclickAgent.onEvent(this, "product_dingcunbao_statistics_2");
                Intent intent = new Intent(this, InvestSuccessActivity.class);
                intent.putExtra("title", "0");
                intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
                // Amount and income are read before the field is cleared; clearing it runs
                // amountWatcher, which would set the income to "￥0".
                intent.putExtra("money", this.buyAmountInput.getText().toString());
                intent.putExtra("shouyi", this.expectedIncomeText.getText().toString());
                // Request code 2; a result code of 2 from the success screen reloads the plan
                // details in onActivityResult.
                startActivityForResult(intent, 2);
                this.buyAmountInput.setText("");
                break;
            default:
                if (30 == response.getStatus()
                        || 31 == response.getStatus()
                        || 32 == response.getStatus()
                        || 33 == response.getStatus()
                        || 34 == response.getStatus()
                        || 35 == response.getStatus()
                        || 42 == response.getStatus()
                        || 43 == response.getStatus()
                        ) {

                    showConfirmDialog(getString(R.string.determine),
                            getString(R.string.cancel),
                            planBuyEntity,
                            getString(R.string.tips_title),
                            "",
                            "",
                            response.getMsg(),
                            response.getStatus());
                } else {
                    showToast(response.getMsg());
                }

                break;
        }
    }

    /************************************************************* FUNCTION SECTION ***********************************************/

    private void showCgtDialog(final CgtResult cgtResult, String msg, final int status) {
        // The status dialog after a recharge request. Confirm acts on statuses 30 to 35 (any other
        // status just closes it), and the message link opens the cgt protocol URL when cgt data
        // exists.
        confirmDialog = OperationDialog.newInstance(getString(R.string.tips_title), "", "", msg, true, true, getString(R.string.cancel), getString(R.string.determine));
        confirmDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Statuses 31, 32 and 35 open the cgt HTML in the web screen with mode 1, and only
                // when cgtResult is present. Statuses 30, 33 and 34 open the account info,
                // bind-card and card-list screens.
                switch (status) {
                    case 30:
                        startActivity(new Intent(DtbSureActivity.this, AccountInfoActivity.class));
                        break;
                    case 31:
                        if (cgtResult != null) {
                            IntentNavigator.startH5Web(DtbSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                    case 32:
                        if (cgtResult != null) {
                            IntentNavigator.startH5Web(DtbSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                    case 33:
                        startActivity(new Intent(DtbSureActivity.this, BindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(DtbSureActivity.this, MineBankCardActivity.class));
                        break;
                    case 35:
                        if (cgtResult != null) {
                            IntentNavigator.startH5Web(DtbSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                if (cgtResult != null) {
                    IntentNavigator.startH5Web(DtbSureActivity.this, 0, cgtResult.getProtocolUrl());
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * The general two-button dialog. Cancel clears the balance flag, and confirm passes the stored
     * status and buy response to handleBuyStatus.
     */
    private void showConfirmDialog(String confirmText,
                                   String cancelText,
                                   final PlanBuyEntity planBuyEntity,
                                   String title,
                                   String investAmount,
                                   String favourable,
                                   String msg,
                                   final int status) {
        confirmDialog = OperationDialog.newInstance(title, investAmount, favourable, msg, true, true, cancelText, confirmText);
        confirmDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                balanceFlagValue = "0";
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The status and response are captured when the dialog is built, so the action
                // uses the response that opened it.
                handleBuyStatus(status, planBuyEntity);
                confirmDialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                IntentNavigator.startH5Web(DtbSureActivity.this, 0, planBuyEntity.getCgt().getProtocolUrl());
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    //有优惠券的弹框
    private void showFavourableDialog(String confirmText,
                                   String cancelText,
                                   final PlanBuyEntity planBuyEntity,
                                   String title,
                                   String investAmount,
                                   String favourable,
                                   String msg,
                                   final int status) {
        // The dialog with swapped roles: its cancel-side button continues with handleBuyStatus,
        // while its confirm-side button opens the coupon picker.
        confirmDialog = OperationDialog.newInstance(title, investAmount, favourable, msg, true, true, cancelText, confirmText);
        confirmDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                handleBuyStatus(status, planBuyEntity);
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                balanceFlagValue = "0";
                confirmDialog.dismiss();
                // The same extras as the coupon row tap in onClick, with request code 1, so the
                // choice comes back through onActivityResult.
                Intent intent = new Intent(DtbSureActivity.this, FavourableActivity.class);
                intent.putExtra("tempId", planDetail.getTemplateId());
                intent.putExtra("money", buyAmountInput.getText().toString());
                intent.putExtra("tzhbRed", planDetail.getTzhbRed());
                intent.putExtra("zzqRed", planDetail.getZzqRed());
                intent.putExtra("djqRed", planDetail.getDjqRed());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onMessageClick() {
                IntentNavigator.startH5Web(DtbSureActivity.this, 0, planBuyEntity.getCgt().getProtocolUrl());
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Maps a status to its next step; a status not listed does nothing. Statuses 30 to 35 open
     * screens or web pages. Status 42 requests a recharge. Status 43 retries with the remaining
     * money. Status 100 sends the purchase.
     */
    private void handleBuyStatus(int status, PlanBuyEntity planBuyEntity) {
        switch (status) {
            case 30:
                startActivity(new Intent(DtbSureActivity.this, AccountInfoActivity.class));
                break;
            case 31:
                IntentNavigator.startH5Web(DtbSureActivity.this, 1, planBuyEntity.getCgt().getHtmlData());
                break;
            case 32:
                IntentNavigator.startH5Web(DtbSureActivity.this, 1, planBuyEntity.getCgt().getHtmlData());
                break;
            case 33:
                startActivity(new Intent(DtbSureActivity.this, BindBankCardActivity.class));
                break;
            case 34:
                startActivity(new Intent(DtbSureActivity.this, MineBankCardActivity.class));
                break;
            case 35:
                IntentNavigator.startH5Web(DtbSureActivity.this, 1, planBuyEntity.getCgt().getHtmlData());
                break;
            case 42:
                // Kept so that showRechargeResult can pass this amount on to RechargeActivity.
                rechargeMoney = planBuyEntity.getRechargeMoney();
                ((DtbSurePresenterContract) presenter).loadRecharge();
                break;
            case 43:
                // The retry puts the remaining money into the field, which updates the income text
                // through amountWatcher, then buys that amount with the balance flag set to "1".
                balanceFlagValue = "1";
                buyAmountInput.setText(planBuyEntity.getRemainMoney());
                ((DtbSurePresenterContract) presenter).buyPlan(
                        planBuyEntity.getRemainMoney(),
                        planDetail.getPlanId(),
                        ticketFlag,
                        ticketId,
                        balanceFlagValue);
                break;
            // Uses investAmount from the last submit tap and the current coupon selection.
            case 100:
                ((DtbSurePresenterContract) presenter).buyPlan(
                        investAmount,
                        planDetail.getPlanId(),
                        ticketFlag,
                        ticketId,
                        balanceFlagValue);
                break;
        }
    }

    /**
     * Handles the submit button, the safety help icon, the recharge link, fill-all, the coupon row
     * and the agreement link. The fast-click check from the library LoginManager drops repeated
     * taps.
     */
    @Override
    public void onClick(View v) {
        if (com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_submit:
                if (planDetail == null) {
                    return;
                }
                // The amount is taken before the login check, so it is ready after login as well.
                investAmount = this.buyAmountInput.getText().toString();
                // Without login, the user is sent to the login screen and the pending flag is set,
                // so onResume reloads the details on return.
                if (!LoginManager.getInstance().isLogin()) {
                    pendingLoginValue = "1";
                    startActivity(new Intent(DtbSureActivity.this, LoginAndRegisterActivity.class));
                    return;
                }
                if ("".equals(investAmount)) {
                    ((DtbSureView) getMvpView()).showToast(getString(R.string.financial_dtb_touzi_money));
                    return;
                }
                // The checks run in this order. For example, with minimum 100, remaining 5000,
                // maximum 20000 and unit 100: 50 is rejected for the minimum, 30000 for the
                // maximum, 6000 is replaced by 5000, and 250 fails the unit check. If the
                // remaining amount is itself below the minimum, a smaller amount is replaced by
                // the remaining amount.
                if (Double.parseDouble(investAmount) < Double.parseDouble(planDetail.getMinAmount()) && Double.parseDouble(planDetail.getRemainAmount()) >= Double.parseDouble(planDetail.getMinAmount())) {
                    ((DtbSureView) getMvpView()).showToast("本项目￥" + planDetail.getMinAmount() + "起投");
                    return;
                } else if (Double.parseDouble(investAmount) < Double.parseDouble(planDetail.getRemainAmount()) && Double.parseDouble(planDetail.getRemainAmount()) < Double.parseDouble(planDetail.getMinAmount())) {
                    ((DtbSureView) getMvpView()).showToast(getString(R.string.financial_dtb_touzi_tiaozheng));
                    buyAmountInput.setText(planDetail.getRemainAmount());
                    return;
                } else if (Double.parseDouble(investAmount) > Double.parseDouble(planDetail.getMaxAmount())) {
                    ((DtbSureView) getMvpView()).showToast("本项目最多可投￥" + planDetail.getMaxAmount());
                    return;
                } else if (Double.parseDouble(investAmount) > Double.parseDouble(planDetail.getRemainAmount())) {
                    ((DtbSureView) getMvpView()).showToast("本项目仅剩￥" + planDetail.getRemainAmount() + "，已为您调整投资金额");
                    buyAmountInput.setText(planDetail.getRemainAmount());
                    return;
                } else if (Double.parseDouble(investAmount) != Double.parseDouble(planDetail.getRemainAmount())) {
                    String unit = planDetail.getUnit();
                    if (!TextUtils.isEmpty(unit)) {
                        // BigDecimal remainder avoids binary rounding errors; for example, 250 %
                        // 100 = 50, so the amount is rejected.
                        BigDecimal b1 = new BigDecimal(investAmount);
                        BigDecimal b2 = new BigDecimal(unit);
                        if (b1.remainder(b2).signum() != 0) {
                            ((DtbSureView) getMvpView()).showToast("请输入" + unit + "的整数倍金额");
                            return;
                        }
                    }
                }

                // With a coupon chosen, the matching confirmation shows right away. Without one,
                // the presenter is first asked for coupon tips, and the answer arrives in
                // showPreferential.
                switch (ticketFlag) {
                    case "1":
                        showConfirmDialog(getString(R.string.determine),
                                getString(R.string.cancel),
                                null,
                                getString(R.string.financial_dtb_touzi_queren),
                                "投资金额：<drarilix>￥" + investAmount + "</drarilix>",
                                "使用优惠：<drarilix>" + favourableAmountText() + "代金券</drarilix>",
                                "代金券金额将在满标复审后返还。是否确认投资？",
                                100);
                        break;
                    case "2":
                        showConfirmDialog(getString(R.string.determine),
                                getString(R.string.cancel),
                                null,
                                getString(R.string.financial_dtb_touzi_queren),
                                "投资金额：<drarilix>￥" + investAmount + "</drarilix>",
                                "使用优惠：<drarilix>￥" + hbId + "红包</drarilix>",
                                "红包金额将在满标复审后返还。是否确认投资？",
                                100);
                        break;
                    case "3":
                        showConfirmDialog(getString(R.string.determine),
                                getString(R.string.cancel),
                                null,
                                getString(R.string.financial_dtb_touzi_queren),
                                "投资金额：<drarilix>￥" + investAmount + "</drarilix>",
                                "使用优惠：<drarilix>" + jxId + "加息券</drarilix>",
                                "加息收益将在到期后一次性返还。是否确认投资？",
                                100);
                        break;
                    default:
                        ((DtbSurePresenterContract) presenter).loadInvestPreferential(investAmount, planDetail.getPlanId(), planDetail.getTemplateId(), "1");
                        break;
                }
                break;
            case R.id.iv_safetyGuarantee_help:
                if (planDetail != null) {
                    IntentNavigator.startH5Web(DtbSureActivity.this, 0, planDetail.getGuaranteeUrl());
                }
                break;
            case R.id.tv_recharge://充值
                // Set even when the user is already logged in, so coming back from recharging
                // reloads the details and shows the new balance.
                pendingLoginValue = "1";
                if (!LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginAndRegisterActivity.class));
                    return;
                }
                // A null amount tells RechargeActivity that no amount is suggested for the
                // recharge started from this link.
                rechargeMoney = null;
                ((DtbSurePresenterContract) presenter).loadRecharge();
                break;
            case R.id.tv_all://全投
                fillAllAmount();
                break;
            case R.id.layout_favourable://优惠券
                if (!LoginManager.getInstance().isLogin()) {
                    pendingLoginValue = "1";
                    startActivity(new Intent(this, LoginAndRegisterActivity.class));
                    return;
                }
                if (planDetail == null) {
                    return;
                }
                // The picker gets the template id, the current amount and three values from the
                // plan, and returns its choice with request code 1.
                Intent intent = new Intent(this, FavourableActivity.class);
                intent.putExtra("tempId", planDetail.getTemplateId());
                intent.putExtra("money", buyAmountInput.getText().toString());
                intent.putExtra("tzhbRed", planDetail.getTzhbRed());
                intent.putExtra("zzqRed", planDetail.getZzqRed());
                intent.putExtra("djqRed", planDetail.getDjqRed());
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_dtbxieyi:

                if(planDetail != null){
                    IntentNavigator.startH5Web(DtbSureActivity.this, 0, planDetail.getProtocolLink());
                }

                break;
        }
    }


    /**
     * Stops the system keyboard from opening for the given field while keeping it focusable.
     * setShowSoftInputOnFocus (API 16+) or setSoftInputShownOnFocus (API 14 and 15) is called by
     * reflection; below API 14, the input type is set to TYPE_NULL instead.
     */
    public void disableSoftInput(EditText mEtvInput) {
        // Also keeps the window's soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            mEtvInput.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod finds only public methods; a missing method falls back to TYPE_NULL,
                // while the other reflection errors are only logged.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtvInput, false);
            } catch (NoSuchMethodException e) {
                mEtvInput.setInputType(InputType.TYPE_NULL);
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

    @Override
    protected void onStart() {
        super.onStart();
        // Records when the screen became visible; onStop records the matching stop time.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        if(planDetail != null) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating submitButton after
        // the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Serves the shared fragments list to the pager. Page count and titles come from a string
     * array, so that array must have as many entries as fragments holds.
     */
    public class DetailsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read from the activity's resources when the adapter is created.
         */
        private final String[] pageTitles = getResources().getStringArray(R.array.dtb_invest_details_title_list);

        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Stores the instance the FragmentManager actually returned, so the reload casts in
            // showPlanDetail act on the displayed fragments.
            fragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Counts down to the purchase start. In the last five minutes, it writes the remaining minutes
     * and seconds onto the submit button; when it finishes, the button becomes red and clickable.
     */
    class BuyCountdownTimer extends CountDownTimer {
        public BuyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // second is the whole time left in seconds and only decides when the text starts
            // showing; hour is computed but not shown on the button.
            long second = millisUntilFinished / 1000;
            //计算差多少小时
            long hour = millisUntilFinished / (60 * 60 * 1000);
            //计算差多少分钟
            long min = (millisUntilFinished - hour * 60 * 60 * 1000) / (60 * 1000);
            //计算差多少秒
            long second1 = (millisUntilFinished - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
            // One second is subtracted, borrowing a minute when needed. For example, 125400 ms
            // gives 2 minutes and 5 seconds, shown as "02:04". 120500 ms gives 2 minutes and 0
            // seconds, which becomes 1 minute and 59 seconds, shown as "01:59".
            second1 = second1 - 1;
            if (second1 < 0 && min > 0) {
                min = min - 1;
                second1 = second1 + 60;
            }

            String str_hour = hour < 10 ? "0" + hour + "" : hour + "";
            String str_min = min < 10 ? "0" + min + "" : min + "";
            String str_second1 = second1 < 10 ? "0" + second1 + "" : second1 + "";
            // Above 300 seconds, the button keeps the tip text set in fillViews.
            if (second <= 5 * 60) {
                submitButton.setText(str_min + ":" + str_second1 + getResources().getString(R.string.financial_dtb_kaiqiang));
            }
        }

        /**
         * Replaces the countdown with the invest text and turns the button red and clickable, the
         * same state fillViews uses for an open plan.
         */
        @Override
        public void onFinish() {
            submitButton.setText(R.string.financial_dtb_touzi);
            submitButton.setBackgroundResource(R.color.red_color1);
            submitButton.setClickable(true);
        }
    }

}
