/*
 * Shows a debt transfer offer and runs the purchase flow around ZqxmSurePresenter. initViews reads
 * debtId and borrowId from the intent, initData inflates the summary views and a four-tab pager,
 * and initListeners triggers the first load; its result arrives in showDebtInfo and is written to
 * the screen by bindDebtInfo. Tapping submit opens a confirm dialog with status 100 that calls
 * buyDebt. onBuyDebtResult and onRechargeResult then either navigate or show an OperationDialog
 * whose confirm action depends on the response status. needsRefresh is set when submit or recharge
 * is tapped, so onResume reloads the info once when the user returns.
 */
package com.drarilix.finance.business.zqxm.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.view.InvestSuccessActivity;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.finance.business.mine.view.ProblemFragment;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.business.yyz.view.TransferRecordFragment;
import com.drarilix.finance.business.yyz.view.YyzInformationFragment;
import com.drarilix.finance.business.zqxm.presenter.BuyDebtPresenter;
import com.drarilix.finance.business.zqxm.presenter.ZqxmSurePresenter;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.custom.widgets.SmallTabStrip;
import com.drarilix.finance.entity.BuyDebtEntity;
import com.drarilix.finance.entity.CgtResult;
import com.drarilix.finance.entity.FindDebtInfoEntity;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.db.LoginManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * zqxm 确认投资
 *
 */
public class CreditorSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, DebtBuyView, SlideDetailsLayout.SlideStatusListener {

    private ViewPager viewPager;
    private SmallTabStrip tabStrip;
    private TitledFragmentAdapter pagerAdapter;
    /**
     * Holds the four tab fragments in tab order. Index 3 must be the ProblemFragment, because
     * bindDebtInfo casts it. TitledFragmentAdapter swaps in the instances the FragmentManager
     * actually shows.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Null until the first successful load. While it is null, submit, the guarantee help icon and
     * the protocol link do nothing.
     */
    private FindDebtInfoEntity debtInfo;
    private OperationDialog tipsDialog;

    private String debtId;
    private String borrowId;
    private String rechargeMoney;
    /**
     * The amount shown in tv_buyMoney when submit was tapped. The status-100 confirm buys with
     * this stored value; it does not read the view again.
     */
    private String investAmount;
    /**
     * Holds "1" when the next onResume must reload and "0" otherwise; it is reset to "0" as soon
     * as that reload starts.
     */
    private String needsRefresh ="0";
    /**
     * Public so that hosted fragments can reach it by casting the activity; initData also passes
     * it into three of the tab fragments.
     */
    public SlideDetailsLayout slideDetailsLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView annualRateView;
    private TextView auctionPriceView;
    private TextView debtLimitView;
    private TextView auctionModeView;
    private TextView paymentModeView;
    private TextView safetyView;
    private ImageView guaranteeHelpIcon;
    private TextView usableAmountView;
    private TextView rechargeView;
    private TextView buyMoneyView;
    private TextView protocolView;
    private Button submitButton;

    /**
     * Delegates to createBuyDebtPresenter, so overriding that method swaps the presenter. The rest
     * of the class casts presenter to BuyDebtPresenter, so any replacement must implement it.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createBuyDebtPresenter();
    }

    @NonNull
    public BuyDebtPresenter createBuyDebtPresenter() {
        return new ZqxmSurePresenter();
    }

    @Override
    protected void initViews() {
        debtId = getIntent().getStringExtra("debtId");
        borrowId = getIntent().getStringExtra("borrowId");
        // The toolbar is set up only when both ids came with the intent. The info load depends on
        // debtId alone (see initListeners).
        if (debtId != null && borrowId != null) {
            getToolbarHelper().showToolbar(true).showBackButton(true).showMenu(false).showTitle(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // All view lookups below need this layout. The borrowId and debtId passed to the tabs are
        // the fields initViews reads; if this ran before initViews, they would be null.
        setContentView(R.layout.activity_disperse_sure);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        slideDetailsLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        annualRateView = (TextView) findViewById(R.id.tv_annualrate);
        auctionPriceView = (TextView) findViewById(R.id.tv_auctionhighprice);
        debtLimitView = (TextView) findViewById(R.id.tv_debtlimit);
        auctionModeView = (TextView) findViewById(R.id.tv_auctionMode);
        paymentModeView = (TextView) findViewById(R.id.tv_paymentMode);
        safetyView = (TextView) findViewById(R.id.tv_aqbz);
        guaranteeHelpIcon = (ImageView) findViewById(R.id.iv_safetyGuarantee_help);
        usableAmountView = (TextView) findViewById(R.id.tv_usableAmount);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        buyMoneyView = (TextView) findViewById(R.id.tv_buyMoney);
        protocolView = (TextView) findViewById(R.id.tv_zqxieyi);
        submitButton = (Button) findViewById(R.id.btn_submit);

        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);
        // slideDetailsLayout goes to three of the four tabs; RepaymentHistoryFragment receives
        // only borrowId.
        YyzInformationFragment yyzInformationFragment = YyzInformationFragment.newInstance(borrowId, true, slideDetailsLayout);
        yyzInformationFragment.setCreditorId(debtId);
        fragments.add(yyzInformationFragment);
        fragments.add(RepaymentHistoryFragment.newInstance(borrowId));
        fragments.add(TransferRecordFragment.newInstance(borrowId, slideDetailsLayout));
        // ProblemFragment starts with an empty key; bindDebtInfo later passes it the debt's
        // question key.
        fragments.add(ProblemFragment.newInstance("", slideDetailsLayout));
        tabStrip.setShouldExpand(true);
        // The current page plus three offscreen pages covers all four tabs, so none of their views
        // is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new TitledFragmentAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The three ViewPager callbacks this registers are empty in this class.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        slideDetailsLayout.setOnSlideDetailsListener(this);
        submitButton.setOnClickListener(this);
        guaranteeHelpIcon.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    /**
     * Sets up pull-to-refresh and runs the initial load. A pull sleeps 2000 ms on a background
     * thread, then on the UI thread starts loadDebtInfo and stops the spinner right away. The
     * presenter's loading dialog covers the request itself.
     */
    private void setupRefresh() {

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Converts the end offset from 24 dp to pixels, e.g. 72 px at a display density of 3.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(2000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BuyDebtPresenter) presenter).loadDebtInfo(debtId);
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });

        // Posted so that it runs once the layout is attached. This is the initial fetch of the
        // debt info, and it shows only the presenter's loading dialog, not the swipe spinner.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ((BuyDebtPresenter) presenter).loadDebtInfo(debtId);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Without a debtId, no refresh listener is attached and no initial load is made.
        if (debtId != null) {
            setupRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after submit or recharge was tapped, e.g. on returning from
        // RechargeActivity or the login screen, not on every resume.
        if ("1".equals(needsRefresh)){
            ((BuyDebtPresenter)presenter).loadDebtInfo(debtId);
            needsRefresh="0";
        }
    }

    /**
     * Copies debtInfo into the header views and the submit button. debtInfo must already be set,
     * as showDebtInfo does before calling this.
     */
    private void bindDebtInfo() {

        getToolbarHelper().setTitle(debtInfo.getBorrowTitle());

        ((ProblemFragment)fragments.get(3)).loadProblemsIfNotEmpty(debtInfo.getQuestionKey());

        submitButton.setText(debtInfo.getTips());
        // The button is red and clickable when status is "2" or the user is logged out; a
        // logged-out tap leads to the login screen. In every other case it is grey and not
        // clickable.
        if ("2".equals(debtInfo.getStatus())||!LoginManager.getInstance().isLoggedIn()){
            submitButton.setBackgroundResource(R.color.red_color1);
            submitButton.setClickable(true);
        }else {
            submitButton.setBackgroundResource(R.color.darkgray_text_color);
            submitButton.setClickable(false);
        }

        annualRateView.setText(debtInfo.getAnnualRate());
        auctionPriceView.setText("￥" + debtInfo.getAuctionHighPrice());
        debtLimitView.setText(debtInfo.getDebtLimit());
        auctionModeView.setText(debtInfo.getAuctionMode());
        paymentModeView.setText(debtInfo.getPaymentMode());
        safetyView.setText(debtInfo.getAqbz());
        usableAmountView.setText("￥"+debtInfo.getUsableAmount());
        // Stores the bare auction high price without the ￥ prefix, because onClick reads this text
        // back as investAmount.
        buyMoneyView.setText(debtInfo.getAuctionHighPrice());
    }

    /**
     * getCount comes from the title array's length, so the array needs exactly as many entries as
     * fragments (four) for getItem to stay in range.
     */
    public class TitledFragmentAdapter extends FragmentPagerAdapter {

        private final String[] titles = getResources().getStringArray(R.array.zqxm_details_title_list);

        public TitledFragmentAdapter(FragmentManager fm) {
            super(fm);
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
            // The FragmentManager can hand back an existing fragment without calling getItem, for
            // example after recreation. Storing it keeps fragments pointing at the instances on
            // screen, which bindDebtInfo's cast and call depend on.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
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

    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        // While the details pane is open, pull-to-refresh is disabled so that dragging inside the
        // details is not taken as a refresh.
        if (status == SlideDetailsLayout.Status.OPEN) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show(getString(R.string.loading), false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showDebtInfo(FindDebtInfoEntity debtInfo) {
        // A null entity is ignored, and the previously bound info stays on screen.
        if (debtInfo != null) {
            this.debtInfo = debtInfo;
            bindDebtInfo();
        }
    }

    @Override
    public void onRechargeResult(RechargeResult entity, HttpResponse response) {
        // Status 0 opens RechargeActivity with rechargeMoney. Only the status-42 confirm path sets
        // that field; a recharge started from tv_recharge clears it, so it passes null.
        switch (response.getStatus()) {
            case 0:// 成功
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("money", rechargeMoney);
                startActivity(intent);
                break;
            default:
                // A null entity still shows the dialog. With no cgt, the confirm steps that need
                // HTML data or a protocol URL are skipped.
                if (entity == null) {
                    showCgtDialog(null, response.getMsg(), response.getStatus());
                }else {
                    showCgtDialog(entity.getCgt(), response.getMsg(), response.getStatus());
                }
                break;
        }
    }

    @Override
    public void onBuyDebtResult(BuyDebtEntity entity, HttpResponse response) {
        switch (response.getStatus()) {
            case 0:// 成功
                // Logs an analytics event and opens the success screen with the auction high price
                // as the amount. debtInfo is set here, because buying is only reachable from
                // submit, which checks it.
                MobclickAgent.onEvent(this, "product_zhaiquan_statistics_4");
                Intent intent = new Intent(this, InvestSuccessActivity.class);
                intent.putExtra("title", "0");
                intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
                intent.putExtra("money", debtInfo.getAuctionHighPrice());
                startActivity(intent);
                break;
            default:
                // Statuses 30–35 and 42 need a follow-up step and get a confirm dialog that
                // carries the entity; any other failure only shows its message as a toast.
                if (30 == response.getStatus() || 31 == response.getStatus()
                        || 32 == response.getStatus() || 33 == response.getStatus()
                        || 34 == response.getStatus() || 35 == response.getStatus()
                        || 42 == response.getStatus()) {
                    showTipsDialog(getString(R.string.determine), getString(R.string.cancel), entity, getString(R.string.tips_title),
                            "", "", response.getMsg(), response.getStatus());
                } else {
                    showToast(response.getMsg());
                }
                break;
        }

    }

    /**
     * Dialog for non-zero recharge results. On confirm: 30 opens account info; 31, 32 and 35 open
     * cgt's HTML data in the web view; 33 opens card binding; 34 opens the card list; any other
     * status just closes. Tapping the message opens cgt's protocol URL.
     */
    private void showCgtDialog(final CgtResult cgt, final String message, final int status) {
        final String title = getString(R.string.tips_title);
        final String messageOne = "";
        final String messageTwo = "";
        final String cancelText = getString(R.string.cancel);
        final String confirmText = getString(R.string.determine);

        // Each new dialog overwrites tipsDialog, and the listener always dismisses whatever dialog
        // the field holds at that moment.
        tipsDialog = OperationDialog.newInstance(title, messageOne, messageTwo, message, true, true, cancelText, confirmText);
        tipsDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                tipsDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                switch (status) {
                    case 31:
                        if (cgt != null) {
                            IntentNavigator.startH5Web(CreditorSureActivity.this, 1, cgt.getHtmlData());
                        }
                        break;
                    case 32:
                        if (cgt != null) {
                            IntentNavigator.startH5Web(CreditorSureActivity.this, 1, cgt.getHtmlData());
                        }
                        break;
                    case 33:
                        startActivity(new Intent(CreditorSureActivity.this, BindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(CreditorSureActivity.this, MineBankCardActivity.class));
                        break;
                    case 35:
                        if (cgt != null) {
                            IntentNavigator.startH5Web(CreditorSureActivity.this, 1, cgt.getHtmlData());
                        }
                        break;
                    case 30:
                        startActivity(new Intent(CreditorSureActivity.this, AccountInfoActivity.class));
                        break;
                    default:
                        break;
                }
                tipsDialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                if (cgt != null) {
                    IntentNavigator.startH5Web(CreditorSureActivity.this, 0, cgt.getProtocolUrl());
                }

                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Shared confirm dialog for the purchase flow. Status 100 is the local confirmation from
     * submit, with a null entity, and calls buyDebt with investAmount. Status 42 starts a
     * recharge. Statuses 30–35 route as in showCgtDialog, but read cgt from the entity.
     */
    private void showTipsDialog(final String confirmText, final String cancelText, final BuyDebtEntity entity, final String title, final String messageOne, final String messageTwo, final String message, final int status) {
        tipsDialog = OperationDialog.newInstance(title, messageOne, messageTwo, message, true, true, cancelText, confirmText);
        tipsDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                tipsDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                switch (status) {
                    case 30:
                        startActivity(new Intent(CreditorSureActivity.this, AccountInfoActivity.class));
                        break;
                    case 31:
                        IntentNavigator.startH5Web(CreditorSureActivity.this, 1, entity.getCgt().getHtmlData());
                        break;
                    case 32:
                        IntentNavigator.startH5Web(CreditorSureActivity.this, 1, entity.getCgt().getHtmlData());
                        break;
                    case 33:
                        startActivity(new Intent(CreditorSureActivity.this, BindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(CreditorSureActivity.this, MineBankCardActivity.class));
                        break;
                    case 35:
                        IntentNavigator.startH5Web(CreditorSureActivity.this, 1, entity.getCgt().getHtmlData());
                        break;
                    case 100:
                        ((BuyDebtPresenter) presenter).buyDebt(investAmount, debtId);
                        break;
                    case 42:
                        // Must be stored before recharge() runs, so that a status-0
                        // onRechargeResult can pass it to RechargeActivity.
                        rechargeMoney = entity.getRechargeMoney();
                        ((BuyDebtPresenter) presenter).recharge();
                        break;
                    default:
                        break;
                }
                tipsDialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                if (entity != null) {
                    IntentNavigator.startH5Web(CreditorSureActivity.this, 0, entity.getCgt().getProtocolUrl());
                }
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        // Taps inside the fast-click window are dropped. This check uses the library LoginManager,
        // while the login checks below use the app's LoginManager.
        if (!com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
            switch (v.getId()) {
                // 提交投资
                case R.id.btn_submit:
                    if (debtInfo != null) {
                        needsRefresh = "1";
                        if (LoginManager.getInstance().isLoggedIn()) {// 已登录
                            // Read now and kept, so the purchase uses the amount shown in the
                            // dialog even if the view changes before confirm.
                            investAmount = buyMoneyView.getText().toString();
                            // Status 100 marks this as the local purchase confirmation; there is
                            // no entity, so the message link does nothing.
                            showTipsDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren),"投资金额：<drarilix>￥"+investAmount+"</drarilix>", "","是否确认投资？", 100);
                        } else {// 未登录
                            startActivity(new Intent(CreditorSureActivity.this, LoginAndRegisterActivity.class));
                        }
                    }
                    break;
                case R.id.iv_safetyGuarantee_help:
                    if (debtInfo != null) {
                        IntentNavigator.startH5Web(this,0,debtInfo.getGuaranteeUrl());
                    }
                    break;
                case R.id.tv_recharge:
                    needsRefresh = "1";
                    if (LoginManager.getInstance().isLoggedIn()) {// 已登录
                        rechargeMoney = null;
                        ((BuyDebtPresenter) presenter).recharge();
                    } else {
                        startActivity(new Intent(CreditorSureActivity.this, LoginAndRegisterActivity.class));
                    }
                    break;
                case R.id.tv_zqxieyi:
                    if (debtInfo != null) {
                        IntentNavigator.startH5Web(this, 0, debtInfo.getDebtProtocolUrl());
                    }
                    break;
            }
        }
    }
}
