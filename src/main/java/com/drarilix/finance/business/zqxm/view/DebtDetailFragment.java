/*
 * Loads one debt's detail through DebtDetailPresenter, writes its fields into text views, and
 * links its scrolling to the host's slideDetailsLayout. onCreate takes debtId from the arguments
 * set by newInstance. onViewCreated binds the views, registers this fragment as scroll listener
 * and starts loadDebtDetail, whose result arrives in showDebtDetail. Scrolling forward to a
 * positive offset disables the host's slide layout. setLoading is empty, so no loading indicator
 * is shown.
 */
package com.drarilix.finance.business.zqxm.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.zqxm.presenter.DebtDetailPresenter;
import com.drarilix.finance.business.zqxm.presenter.DebtDetailPresenterImpl;
import com.drarilix.finance.custom.widgets.SmartScrollView;
import com.drarilix.finance.entity.FindDebtDetailEntity;

/**
 * Shows the full debt details. It must be hosted by CreditorSureActivity, since it casts the host
 * to reach slideDetailsLayout. Nothing creates it: CreditorSureActivity's first tab is
 * YyzInformationFragment in debt mode, which loads the same debt/findDebtDetail.
 */
public class DebtDetailFragment extends ToolbarFragment implements DebtDetailView, SmartScrollView.OnScrollChangedListener {

    private BaseAppActivity activity;
    private SmartScrollView scrollView;

    private TextView auctionHighPriceView;
    private TextView annualRateView;
    private TextView debtLimitView;
    private TextView debtSumView;
    private TextView auctionBasePriceView;
    private TextView auctionModeView;
    private TextView loanUseView;
    private TextView safeguardView;
    private TextView realNameView;
    private TextView ageView;
    private TextView maritalStatusView;
    private TextView childrenNumView;
    private TextView nativePlaceView;
    private TextView workNativePlaceView;
    private TextView workYearView;
    private TextView companyLineView;
    private TextView companyTypeView;
    private TextView jobView;
    private TextView monthlyIncomeView;
    private String debtId;

    /**
     * Create it only through this factory: onCreate reads debtId from the arguments bundle set
     * here.
     */
    public static DebtDetailFragment newInstance(String debtId) {
        DebtDetailFragment fragment = new DebtDetailFragment();
        Bundle args = new Bundle();
        args.putString("debtId",debtId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public DebtDetailPresenter createDebtDetailPresenter() {
        return new DebtDetailPresenterImpl();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createDebtDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        debtId = args.getString("debtId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseAppActivity) getActivity();
        bindViews(view);
        // Order matters: bindViews assigns scrollView before the listener is set, and the load
        // starts last so that showDebtDetail finds every view already bound.
        initScrollListener();
        ((DebtDetailPresenter) presenter).loadDebtDetail(debtId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_find_debtdetail, container, false);
    }

    private void bindViews(View v) {
        auctionHighPriceView=v.findViewById(R.id.tv_auctionhighprice);
        annualRateView=v.findViewById(R.id.tv_annualrate);
        debtLimitView=v.findViewById(R.id.tv_debtlimit);
        debtSumView=v.findViewById(R.id.tv_debtsum);
        auctionBasePriceView=v.findViewById(R.id.tv_auctionbaseprice);
        auctionModeView=v.findViewById(R.id.tv_auctionmode);
        loanUseView=v.findViewById(R.id.tv_useOfLoan);
        safeguardView=v.findViewById(R.id.tv_safeguardWay);
        realNameView=v.findViewById(R.id.tv_realName);
        ageView=v.findViewById(R.id.tv_age);
        maritalStatusView=v.findViewById(R.id.tv_maritalStatus);
        childrenNumView=v.findViewById(R.id.tv_childrenNum);
        nativePlaceView=v.findViewById(R.id.tv_nativeplaceName);
        workNativePlaceView=v.findViewById(R.id.tv_worknativePlacename);
        workYearView=v.findViewById(R.id.tv_workYear);
        companyLineView=v.findViewById(R.id.tv_companyline);
        companyTypeView =v.findViewById(R.id.tv_companyType);
        jobView=v.findViewById(R.id.tv_job);
        monthlyIncomeView=v.findViewById(R.id.tv_monthlyIncome);
        scrollView =v.findViewById(R.id.sv_all);
        scrollView.setSlideDetailsLayout(((CreditorSureActivity) getActivity()).slideDetailsLayout);
    }

    private void initScrollListener() {
        scrollView.setScrollViewListener(this);
    }

    /**
     * result must be non-null, since each getter is called on it directly. A field that is null
     * leaves its TextView empty.
     */
    private void bindData(FindDebtDetailEntity result) {
        auctionHighPriceView.setText(result.getAuctionhighprice());
        annualRateView.setText(result.getAnnualrate());
        debtLimitView.setText(result.getDebtlimit());
        debtSumView.setText(result.getDebtsum());
        auctionBasePriceView.setText(result.getAuctionbaseprice());
        auctionModeView.setText(result.getAuctionmode());
        loanUseView.setText(result.getBorrowDetail());
        safeguardView.setText(result.getZjaq());

        // The real-name view is filled from getNickname.
        realNameView.setText(result.getNickname());
        ageView.setText(result.getAge());
        maritalStatusView.setText(result.getMaritalstatus());
        childrenNumView.setText(result.getChildrennum());
        nativePlaceView.setText(result.getNativeplacename());
        workNativePlaceView.setText(result.getWorknativeplacename());
        workYearView.setText(result.getWorkyear());
        companyLineView.setText(result.getCompanyline());
        companyTypeView.setText(result.getCompanytype());
        jobView.setText(result.getJob());
        monthlyIncomeView.setText(result.getMonthlyincome());
    }

    /**
     * Intentionally empty, so no loading state is shown while the detail loads.
     */
    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showDebtDetail(FindDebtDetailEntity debtDetail) {
        bindData(debtDetail);
    }

    @Override
    public void onScrollChanged2(SmartScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Reacts only when y grows. E.g. oldy 0 to y 40 disables the slide layout. Scrolling back
        // (oldy > y) changes nothing, so this branch re-enables it only when it ends at y ≤ 0.
        if (oldy < y) {
            if (y <= 0) {
                ((CreditorSureActivity) getActivity()).slideDetailsLayout.setEnabled(true);
            } else {
                ((CreditorSureActivity) getActivity()).slideDetailsLayout.setEnabled(false);
            }
        }
    }
}
