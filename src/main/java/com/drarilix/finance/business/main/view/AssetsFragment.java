/*
 * Shows the logged-in user's asset summary and routes taps to recharge, withdraw and detail
 * screens. onResume asks the presenter to load the summary, and the overridden show* methods
 * switch which of three panels is visible: the swipe-refresh content, the status panel or the
 * network-error panel. The loaded result is kept in assetsHome and is written to the text views
 * either in full or masked with asterisks, depending on the show-amount checkbox. Withdraw and
 * recharge results either open their screen or show an OperationDialog whose confirm action
 * depends on the status, and an EventBus Response event switches to the not-logged-in panel.
 */
package com.drarilix.finance.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.assets.view.AssetsDispersAndCreditorActivity;
import com.drarilix.finance.business.assets.view.AssetsDtbDetailsActivity;
import com.drarilix.finance.business.assets.view.AssetsEarningsActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.assets.view.TransitionRecordsActivity;
import com.drarilix.finance.business.assets.view.WithdrawActivity;
import com.drarilix.finance.business.main.presenter.AssetsHomeContract;
import com.drarilix.finance.business.main.presenter.AssetsHomePresenter;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.entity.AssetsHomeResult;
import com.drarilix.finance.entity.CgtResult;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.entity.WithdrawResult;
import com.drarilix.finance.db.LoginManager;
import com.orhanobut.logger.Logger;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class AssetsFragment extends ToolbarFragment implements View.OnClickListener, AssetsView {


    /**
     * Static factory that returns a fresh instance with no arguments or other setup.
     */
    public static AssetsFragment dispatchVisibility() { return new AssetsFragment(); }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            loadingDialog.showLoading("数据加载中.....", false);
        } else {
            loadingDialog.hideLoading();
        }
    }

    /**
     * Status 0 opens WithdrawActivity. Any other status shows a dialog built from the response
     * message and status, and passes the result's cgt when a result exists so the dialog's HTML
     * and protocol actions have data. For example, status 33 shows a dialog whose confirm opens
     * BindBankCardActivity. httpResponse must not be null, because its status is read first.
     */
    @Override
    public void showWithdrawResult(WithdrawResult withdrawResult,HttpResponse httpResponse) {
        switch(httpResponse.getStatus()){
            case 0:// 成功
                startActivity(new Intent(activity, WithdrawActivity.class));
                break;
            default://失败
                if(withdrawResult==null){
                    showStatusDialog(null,httpResponse.getMsg(),httpResponse.getStatus());
                }else{
                    showStatusDialog(withdrawResult.getCgt(),httpResponse.getMsg(),httpResponse.getStatus());
                }
                break;
        }
    }

    /**
     * Same split as the withdraw result, but success opens RechargeActivity.
     */
    @Override
    public void showRechargeResult(RechargeResult rechargeResult ,HttpResponse httpResponse ) {
        switch(httpResponse.getStatus()){
            case 0://成功
                startActivity(new Intent(activity, RechargeActivity.class));
                break;
            default://失败
                if(rechargeResult==null){
                    showStatusDialog(null,httpResponse.getMsg(),httpResponse.getStatus());
                }else{
                    showStatusDialog(rechargeResult.getCgt(),httpResponse.getMsg(),httpResponse.getStatus());
                }
                break;
        }
    }

    /**
     * The refresh spinner stops on every call, including a null result, which leaves the panels
     * and texts as they were.
     */
    @Override
    public void showAssetsHome(AssetsHomeResult assetsHomeResult) {
        mSwipeRefreshAssets.setRefreshing(false);
        if (assetsHomeResult != null) {
            Logger.d("--AssetsHomeResult--" + assetsHomeResult.toString());
        // assetsHome must be set before the audit-status line and before refreshViews, because
        // both read the field rather than the parameter.
        this.assetsHome=assetsHomeResult;
            // The audit status from this result is stored in the LoginManager singleton; the null
            // check skips this step when getInstance returns null.
            if(LoginManager.getInstance()!=null) {
                LoginManager.getInstance().setAuditStatus(assetsHome.getAuditStatus());
            }
        refreshViews();
        }
    }
    /**
     * Requires assetsHome to be non-null, which holds because it is only called right after
     * showAssetsHome stores a result. It shows the content panel and hides the other two, then
     * fills the texts in full or masked form according to the checkbox.
     */
    protected void refreshViews(){
        mSwipeRefreshAssets.setVisibility(View.VISIBLE);
        rl_assets_status.setVisibility(View.GONE);
        rl_net_error.setVisibility(View.GONE);
        //设置提现中金额
        if (StringUtils.isEmpty(assetsHome.getWithdrawamount()) ||assetsHome.getWithdrawamount().equals("0.00"))
        {
            mTvBalanceHint.setVisibility(View.GONE);
        }
        else
        {
            mTvBalanceHint.setVisibility(View.VISIBLE);
        }
        if (mCheckShowAmount.isChecked()) {
            tv_total_assets.setText("\uffe5" +assetsHome.getTotalAssets());
            tv_asset_income.setText("\uffe5" + assetsHome.getTotalProceeds());
            tv_asset_balance.setText("\uffe5" + assetsHome.getUsableSum());
            tv_asset_expected.setText("\uffe5" + assetsHome.getWaitInterest());
            SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(withdrawingText,"\uffe5" +  assetsHome.getWithdrawamount()));
            // Text from index 4 to the end is drawn red and the first four characters keep the
            // default color. The formatted string must therefore be at least four characters long,
            // or setSpan throws.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color1)), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvBalanceHint.setText(spannable);
            // principalText has one placeholder; the deposit and creditor hints differ only in
            // which principal amount fills it.
            mTvDepositHint.setText(String.format(principalText, "\uffe5" + assetsHome.getPlanWaitPrincipal()));
            mTvCreditorHint.setText(String.format(principalText,  "\uffe5" + assetsHome.getBorrowWaitPrincipal()));
        } else {
            tv_total_assets.setText("*****");
            tv_asset_balance.setText("*****");
            tv_asset_expected.setText("*****");
            tv_asset_income.setText("*****");

            // Masked mode still formats the templates, putting ***** where the amount goes, so the
            // hints keep their label text.
            SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(withdrawingText, "*****"));
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color1)), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvBalanceHint.setText(spannable);
            mTvDepositHint.setText(String.format(principalText,  "*****"));
            mTvCreditorHint.setText(String.format(principalText, "*****"));
        }
    }
    /**
     * Acts only when the result carries a cgt: it is stored in cgtResult, and the status panel
     * replaces the content, with its button opening AccountInfoActivity.
     */
    @Override
    public void showRefreshedAssets(AssetsHomeResult assetsHomeResult) {
        if (assetsHomeResult != null) {
            cgtResult = assetsHomeResult.getCgt();
            if (cgtResult != null) {
                showCgtDialog("30");
            }
        }
    }

    /**
     * Same as showRefreshedAssets, but passes 31 instead of 30 to showCgtDialog.
     */
    @Override
    public void showCachedAssets(AssetsHomeResult assetsHomeResult) {
        if (assetsHomeResult != null) {
            cgtResult = assetsHomeResult.getCgt();
            if (cgtResult != null) {
                showCgtDialog("31");
            }
        }
    }

    /**
     * Only the spinner stops; whichever panel was visible stays as it is.
     */
    @Override
    public void showEmpty() {
        mSwipeRefreshAssets.setRefreshing(false);
    }

    /**
     * Switches to the network-error panel, where btn_state_refresh triggers a reload through
     * onClick.
     */
    @Override
    public void showError() {
        mSwipeRefreshAssets.setRefreshing(false);
        rl_net_error.setVisibility(View.VISIBLE);
        mSwipeRefreshAssets.setVisibility(View.GONE);
        rl_assets_status.setVisibility(View.GONE);
    }

    /**
     * All seven bound click targets arrive here and are told apart by id. The withdraw and
     * recharge rows do not open their screens directly: they ask the presenter, and only
     * showWithdrawResult or showRechargeResult opens those screens, on status 0.
     */
    @Override
    @OnClick({R.id.btn_state_refresh, R.id.tv_total_assets, R.id.ll_asset_withdraw, R.id.ll_asset_topup,
            R.id.ll_asset_balance, R.id.ll_asset_deposit, R.id.ll_asset_creditor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_state_refresh:
                ((AssetsHomeContract) presenter).loadAssetsHome();
                break;
            case R.id.tv_total_assets:
                startActivity(new Intent(activity, AssetsEarningsActivity.class));
                break;
            case R.id.ll_asset_withdraw:
                ((AssetsHomeContract) presenter).loadWithdraw();
                break;
            case R.id.ll_asset_topup:
                ((AssetsHomeContract) presenter).loadRecharge();
                break;
            case R.id.ll_asset_balance:
                startActivity(new Intent(activity, TransitionRecordsActivity.class));
                break;
            case R.id.ll_asset_deposit:
                startActivity(new Intent(activity, AssetsDtbDetailsActivity.class));
                break;
            case R.id.ll_asset_creditor:
                startActivity(new Intent(activity, AssetsDispersAndCreditorActivity.class));
                break;
            default:
                break;
        }
    }

    private CheckBox.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.check_show_amount:
                    updateAmountVisibility(isChecked);
                    break;
            }
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment system adds the view to container itself.
        return inflater.inflate(R.layout.fragment_assets, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so takenOutOfDate can arrive whenever the
        // fragment exists, not only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for intents and for the dialog's fragment manager; the host must be a
        // BaseAppActivity, or the cast throws.
        activity = (BaseAppActivity) getActivity();

        initSwipeRefresh();
        // The listener is attached before setChecked(true), so a box that starts unchecked runs
        // updateAmountVisibility(true). Before the first load assetsHome is null, so that call
        // writes nothing.
        mCheckShowAmount.setOnCheckedChangeListener(checkedChangeListener);
        mCheckShowAmount.setChecked(true);
        // Both templates must be loaded before any text is formatted with data. The first load
        // starts in onResume, which runs after this method.
        principalText=getResources().getString(R.string.assets_principal);
        withdrawingText=getResources().getString(R.string.assets_withdrawing);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfLoggedIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any Response posted on the default bus, whatever its content, shows the not-logged-in panel.
     * It runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takenOutOfDate(Response event) {
        showNotLoggedIn();
    }


    /**
     * When logged in, asks the presenter to load the summary; otherwise it shows the status panel,
     * whose button opens the login screen.
     */
    private void refreshIfLoggedIn() {
        if (LoginManager.getInstance().isLogin()) {
            ((AssetsHomeContract)presenter).loadAssetsHome();
        } else {
            showNotLoggedIn();
        }
    }

    private void initSwipeRefresh() {
        mSwipeRefreshAssets.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshAssets.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The end offset is 24 dp converted to pixels and truncated by the cast: at density 2.0
        // that gives 48 px, and at 1.5 it gives 36 px.
        mSwipeRefreshAssets.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        // Pull-to-refresh reloads without the login check that onResume makes.
        mSwipeRefreshAssets.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((AssetsHomeContract) getPresenter()).loadAssetsHome();
            }
        });
    }

    /**
     * Called from the checkbox listener. Showing amounts needs loaded data: while assetsHome is
     * null nothing is written and the masked texts stay. Masking always writes, even before any
     * load. Unlike refreshViews, it leaves the visibility of the panels and of the withdrawing
     * hint unchanged.
     */
    private void updateAmountVisibility(boolean visible) {
        if (visible) {
            if (assetsHome != null) {
                tv_total_assets.setText("\uffe5" + assetsHome.getTotalAssets());
                tv_asset_income.setText("\uffe5" + assetsHome.getTotalProceeds());
                tv_asset_balance.setText("\uffe5" + assetsHome.getUsableSum());
                tv_asset_expected.setText("\uffe5" +  assetsHome.getWaitInterest());
                SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(withdrawingText,"\uffe5" + assetsHome.getWithdrawamount()));
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color1)), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvBalanceHint.setText(spannable);
                mTvDepositHint.setText(String.format(principalText, "\uffe5" + assetsHome.getPlanWaitPrincipal()));
                mTvCreditorHint.setText(String.format(principalText, "\uffe5" + assetsHome.getBorrowWaitPrincipal()));
            }
        } else {
            tv_total_assets.setText("*****");
            tv_asset_balance.setText("*****");
            tv_asset_expected.setText("*****");
            tv_asset_income.setText("*****");
            SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(withdrawingText, "*****"));
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color1)), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvBalanceHint.setText(spannable);
            mTvDepositHint.setText(String.format(principalText,  "*****"));
            mTvCreditorHint.setText(String.format(principalText,  "*****"));
        }
    }

    /**
     * Reassigns both status-panel listeners each time, replacing those set by showCgtDialog, so
     * the last state method called decides what the panel's buttons do.
     */
    private void showNotLoggedIn() {
        mSwipeRefreshAssets.setVisibility(View.GONE);
        rl_assets_status.setVisibility(View.VISIBLE);
        rl_net_error.setVisibility(View.GONE);
        tv_asset_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick on the androidlib LoginManager, a different class from the db
                // one, returns true, the tap does nothing.
                if (!com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
                    MainActivity loan = (MainActivity)getActivity();
                    // The bank page (kept by the home page) opens only when it has been loaded.
                    // The host activity must be a MainActivity, or the cast throws.
                    if(!loan.bankUrl.equals("")) {
                        IntentNavigator.startH5Web(getActivity(), 0,loan.bankUrl);
                    }
                }
            }
        });
        btn_assets_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {

                    startActivity(new Intent(activity, LoginAndRegisterActivity.class));

                }
            }
        });
    }
    /**
     * Shows the same status panel as showNotLoggedIn, but its button opens AccountInfoActivity,
     * and the details link opens bankUrl without the fast-click or empty-URL checks.
     */
    private void showCgtDialog(String code){
        mSwipeRefreshAssets.setVisibility(View.GONE);
        rl_assets_status.setVisibility(View.VISIBLE);
        rl_net_error.setVisibility(View.GONE);
        tv_asset_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity loan = (MainActivity)getActivity();
                IntentNavigator.startH5Web(getActivity(), 0,loan.bankUrl);
            }
        });
        btn_assets_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
                    startActivity(new Intent(activity, AccountInfoActivity.class));
                }
            }
        });

    }

    /**
     * Each call creates a new OperationDialog and stores it in dialog, and the listener's buttons
     * dismiss whatever instance that field holds at that moment. Confirm chooses its action from
     * status: 30 opens AccountInfoActivity, 33 opens BindBankCardActivity, 34 opens
     * MineBankCardActivity, and any status without a case only dismisses.
     */
    private void showStatusDialog(final CgtResult cgtResult1,String message,final int status) {
        dialog = OperationDialog.newInstance("提示", "", "", message, true, true, "取消", "确定");
        dialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                switch(status){
                    case 30:
                        startActivity(new Intent(activity, AccountInfoActivity.class));
                        break;
                    case 31:
                        // 31, 32 and 35 open HTML content with mode 1. This is skipped when
                        // cgtResult1 is null.
                        if (cgtResult1 != null) {
                            IntentNavigator.startH5Web(activity, 1, cgtResult1.getHtmlData());
                        }
                        break;
                    case 32:
                        if (cgtResult1 != null) {
                            IntentNavigator.startH5Web(activity, 1, cgtResult1.getHtmlData());
                        }
                        break;
                    case 33:
                        startActivity(new Intent(activity, BindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(activity, MineBankCardActivity.class));
                        break;
                    case 35:
                        if (cgtResult1 != null) {
                            IntentNavigator.startH5Web(activity, 1, cgtResult1.getHtmlData());
                        }
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                // The message link opens the protocol URL in mode 0, while confirm uses mode 1 for
                // HTML content; without a cgt, only the dismiss runs.
                if (cgtResult1 != null) {
                    IntentNavigator.startH5Web(activity, 0, cgtResult1.getProtocolUrl());
                }
                dialog.dismiss();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
    }
    @Bind(R.id.tv_asset_balance_hint)
    TextView mTvBalanceHint;
    @Bind(R.id.tv_asset_creditor_hint)
    TextView mTvCreditorHint;
    @Bind(R.id.tv_asset_deposit_hint)
    TextView mTvDepositHint;
    @Bind(R.id.check_show_amount)
    CheckBox mCheckShowAmount;
    @Bind(R.id.tv_total_assets)
    TextView tv_total_assets;
    @Bind(R.id.tv_asset_income)
    TextView tv_asset_income;
    @Bind(R.id.tv_asset_expected)
    TextView tv_asset_expected;
    @Bind(R.id.tv_asset_balance)
    TextView tv_asset_balance;
    @Bind(R.id.tv_asset_details)
    TextView tv_asset_details;
    @Bind(R.id.btn_state_refresh)
    Button btn_state_refresh;
    @Bind(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @Bind(R.id.rl_assets_status)
    PercentRelativeLayout rl_assets_status;
    @Bind(R.id.btn_assets_status)
    Button  btn_assets_status;
    @Bind(R.id.swipe_refresh_assets)
    SwipeRefreshLayout mSwipeRefreshAssets;

    /**
     * Last loaded summary: null until the first non-null showAssetsHome, and read by both paths
     * that render the amounts.
     */
    private AssetsHomeResult assetsHome;
    private OperationDialog dialog;
    private BaseAppActivity activity;
    /**
     * Holds the cgt from the last refreshed or cached result that carried one.
     */
    private CgtResult cgtResult;

    /**
     * Format templates read from resources in onViewCreated, each with one placeholder that takes
     * either an amount or *****.
     */
    private String principalText;
    private String withdrawingText;
    /**
     * Every cast of the presenter to AssetsHomeContract in this class relies on the presenter
     * coming from this method.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createAssetsHomePresenter();
    }

    @NonNull
    public AssetsHomeContract createAssetsHomePresenter() {
        return new AssetsHomePresenter();
    }
}
