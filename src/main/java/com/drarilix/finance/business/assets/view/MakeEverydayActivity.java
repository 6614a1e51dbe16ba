/*
 * Shows the user's earnings summary (yesterday's earnings, total earnings, amount held and annual
 * rate) and links to the transfer-out screen. initData sets the toolbar, inflates the layout and
 * binds the views. initListeners asks the presenter for the summary, which arrives through
 * showEverydayHome. A non-null result fills the texts and only then wires the transfer button, so
 * taps before the first result do nothing.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.presenter.EverydayHomePresenter;
import com.drarilix.finance.business.assets.presenter.ZzqStatusContract;
import com.drarilix.finance.entity.MakeEverydayHomeResult;

/**
 * 天天赚的入口
 */
public class MakeEverydayActivity extends BaseAppActivity
        implements
        View.OnClickListener, MakeEverydayHomeView {

    /**
     * Returns the EverydayHomePresenter; initListeners casts presenter to ZzqStatusContract, so
     * the returned object must implement it.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createZzqStatusPresenter();
    }
    @Bind(R.id.tv_yesterday_earnings)     TextView tv_yesterday_earnings; //昨日收益
    @Bind(R.id.tv_accumulated_income)     TextView tv_accumulated_income; //累计收益
    @Bind(R.id.tv_holding_amount)         TextView tv_holding_amount;     //持有金额
    @Bind(R.id.tv_annualized_earnings)    TextView tv_annualized_earnings;//年化收益率
    @Bind(R.id.btn_transferred)                Button btn_transferred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public ZzqStatusContract createZzqStatusPresenter() {
        return new EverydayHomePresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("天天赚").showBackButton(true).setVisible(true);
        // setContentView must come before ButterKnife.bind, which looks up the bound views in the
        // content view.
        setContentView(R.layout.act_assets_make_everyday);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        ((ZzqStatusContract) presenter).loadZzqStatus();
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    /**
     * @param everydayHomeResult 首页数据
     */
    @Override
    public void showEverydayHome(MakeEverydayHomeResult everydayHomeResult) {
        if (everydayHomeResult != null) {
            com.orhanobut.logger.Logger.d((Object) ("--MakeEverydayHomeResult--" +everydayHomeResult.toString()));
            bindHomeData(everydayHomeResult);
        }
    }

    protected void bindHomeData(MakeEverydayHomeResult mEverydayHomeResult) {
        tv_yesterday_earnings.setText(mEverydayHomeResult.getYesterdayGains());
        tv_accumulated_income.setText(mEverydayHomeResult.getTotalGains());
        tv_holding_amount.setText(mEverydayHomeResult.getHoldAmount());
        tv_annualized_earnings.setText(mEverydayHomeResult.getRate());

        // The listener is set here and not in initViews, so the button does nothing until data
        // arrives; later results set the same listener again.
        btn_transferred.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when LoginManager says to ignore the click, before any navigation.
        if(LoginManager.getInstance().shouldIgnoreClick()) return;
        switch (v.getId()) {
            case R.id.btn_transferred:
                Intent intent =new Intent(this, TransferOutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
