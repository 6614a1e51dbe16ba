/*
 * Shows a borrow's loan information, borrower details, four key/value rows and, in creditor mode,
 * a debt calculator, inside a SmartScrollView that controls whether an outer SlideDetailsLayout
 * may slide. borrowId and isCreditor come from the arguments bundle. creditorId is set through
 * setCreditorId and kept across recreation through the saved instance state. onViewCreated
 * attaches the scroll listener, requests the borrow detail, then runs setupCreditor, which
 * requests the debt detail in creditor mode. The presenter answers through showBorrowDetail and
 * showFindDebtDetail.
 */
package com.drarilix.finance.business.yyz.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.yyz.presenter.BorrowDetailContract;
import com.drarilix.finance.business.yyz.presenter.BorrowDetailPresenter;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.custom.widgets.SmartScrollView;
import com.drarilix.finance.entity.BorrowDetailEntity;
import com.drarilix.finance.entity.FindDebtDetailEntity;

public class YyzInformationFragment extends ToolbarFragment implements YyzInformationView, SmartScrollView.OnScrollChangedListener {

    //只查看债权计算器
    @Bind(R.id.ll_creditor_caluclate)
    LinearLayout mLlCreditor;//债权计算
    @Bind(R.id.tv_annualrate_price)
    TextView tv_annualrate_price;//拍卖上限价格
    @Bind(R.id.tv_annualrate)
    TextView tv_annualrate;//年化收益
    @Bind(R.id.tv_annualrate_base_price)
    TextView tv_annualrate_base_price;//抵押物价值


    @Bind(R.id.tv_borrow_type)
    TextView tvBorrowType;//借款方式
    @Bind(R.id.tv_bank_deposit)
    TextView tvBankDeposit;//运用托管
    @Bind(R.id.tv_bank_source)
    TextView tvBankSource;//还款来源

    @Bind(R.id.tv_name)
    TextView tvName;//借款人姓名
    @Bind(R.id.tv_marriage_title)
    TextView tvMarriageTitle;//借款人婚姻企业信息
    @Bind(R.id.tv_marriage)
    TextView tvMarriage;//借款人婚姻企业

    @Bind(R.id.sv_all)
    SmartScrollView mSmartScrollView;
    @Bind(R.id.tv_key1)
    TextView tvKey1;
    @Bind(R.id.tv_value1)
    TextView tvValue1;
    @Bind(R.id.tv_key2)
    TextView tvKey2;
    @Bind(R.id.tv_value2)
    TextView tvValue2;
    @Bind(R.id.tv_key3)
    TextView tvKey3;
    @Bind(R.id.tv_value3)
    TextView tvValue3;
    @Bind(R.id.tv_key4)
    TextView tvKey4;
    @Bind(R.id.tv_vaule4)
    TextView tvVaule4;


    private String borrowId;
    /**
     * Sent with the debt-detail request in setupCreditor. It must be set through setCreditorId
     * before onViewCreated runs. A value of "-1" hides the calculator once the borrow detail
     * arrives.
     */
    private String creditorId;
    private boolean isCreditor;
    private BaseAppActivity activity;

    /**
     * Passed in through newInstance, not the arguments bundle, so a fragment the system recreates
     * from its arguments has this null. onScrollChanged2 then does nothing.
     */
    private SlideDetailsLayout slideDetailsLayout;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createBorrowDetailPresenter();
    }

    public static YyzInformationFragment newInstance(String borrowId, boolean isCreditor, SlideDetailsLayout slideDetailsLayout) {

        YyzInformationFragment fragment = new YyzInformationFragment();
        Bundle args = new Bundle();
        args.putString("borrowId", borrowId);
        args.putBoolean("isCreditor", isCreditor);
        fragment.setArguments(args);

        // The layout is stored in a field instead of the Bundle because it is a live view object,
        // not a value a Bundle holds.
        fragment.setSlideDetailsLayout3(slideDetailsLayout);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null here, which holds when the fragment comes from
        // newInstance.
        borrowId = arguments.getString("borrowId");
        isCreditor = arguments.getBoolean("isCreditor");
        if (savedInstanceState != null) {
            // The current field, still null at this point, is the default when no creditorId was
            // saved.
            creditorId = savedInstanceState.getString("creditorId", creditorId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("creditorId", creditorId);
    }

    public void setCreditorId(String creditorId) {
        this.creditorId = creditorId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseAppActivity) getActivity();


        // The listener is attached before any data loads, so scroll changes control the outer
        // layout from the start.
        setupScrollListener();

        ((BorrowDetailContract) presenter).loadBorrowDetail(borrowId);

        // setupCreditor runs after the activity reference is taken, and it reads isCreditor and
        // creditorId as they are at this moment.
        setupCreditor();
    }



    /**
     * Lets the host reload the detail for any borrow id. The result goes to the same
     * showBorrowDetail path.
     */
    public void requestBorrowDetail(String borrowId) {
        ((BorrowDetailContract) presenter).loadBorrowDetail(borrowId);
    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_information, container, false);
    }

    //增加债权计算器
    private void setupCreditor() {
        // The outer layout is passed to the scroll view in both modes, and can be null as
        // described on its field.
        mSmartScrollView.setSlideDetailsLayout(slideDetailsLayout);
        if (isCreditor) {
            mLlCreditor.setVisibility(View.VISIBLE);
            ((BorrowDetailContract) presenter).loadFindDebtDetail(creditorId);
        } else {
            mLlCreditor.setVisibility(View.GONE);
        }
    }

    private void setupScrollListener() {
        mSmartScrollView.setScrollViewListener(this);
    }


    @Override
    public void onLoadingChanged(boolean isShow) {

    }

    @Override
    public void showBorrowDetail(BorrowDetailEntity detailEntity) {
        bindBorrowDetail(detailEntity);
    }

    private void bindBorrowDetail(BorrowDetailEntity entity) {
        // "-1" hides the calculator even when isCreditor showed it. TextUtils.equals treats a null
        // creditorId as different from "-1".
        if (TextUtils.equals(creditorId,"-1")) {
            mLlCreditor.setVisibility(View.GONE);
        }

        tvBorrowType.setText(entity.getBorrowwayName());
        tvBankDeposit.setText(entity.getSafeguardWay());
        tvBankSource.setText(entity.getPaymentSouce());

        tvName.setText(entity.getRealName());
        // Borrow way "1" fills the second row with marital status; any other value fills it with
        // the company name. getBorrowway must not be null, since equals is called on it.
        if (entity.getBorrowway().equals("1")) {
            tvMarriageTitle.setText("婚姻       ");
            tvMarriage.setText(entity.getMaritalStatus());
        } else {
            tvMarriageTitle.setText("企业       ");
            tvMarriage.setText(entity.getCompanyName());
        }

        tvKey1.setText(entity.getCol1());
        tvValue1.setText(entity.getCol1Value());
        tvKey2.setText(entity.getCol2());
        tvValue2.setText(entity.getCol2Value());
        tvKey3.setText(entity.getCol3());
        tvValue3.setText(entity.getCol3Value());
        tvKey4.setText(entity.getCol4());
        tvVaule4.setText(entity.getCol4Value());
    }

    @Override
    public void showFindDebtDetail(FindDebtDetailEntity entity) {
        // The auction mode value is shown with a "%" suffix. Both auction prices are shown with a
        // "￥" prefix exactly as the entity gives them, with no formatting.
        tv_annualrate.setText(entity.getAuctionmode() + "%");
        tv_annualrate_price.setText("￥" + entity.getAuctionhighprice());
        tv_annualrate_base_price.setText("￥" + entity.getAuctionbaseprice());

    }

    //决定什么时候可以允许下拉
    @Override
    public void onScrollChanged2(SmartScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Nothing happens without an outer layout, which is the case for a fragment rebuilt
        // without newInstance.
        if (slideDetailsLayout == null) {
            return;
        }
        // Only scrolls where y grows change the outer layout. The slide is enabled while y is at
        // or below 0, otherwise disabled. For example, oldy 0 and y 30 disables it. A scroll where
        // y shrinks leaves the last setting as it was.
        if (oldy < y) {
            if (y <= 0) {
                slideDetailsLayout.setEnabled(true);
            } else {
                slideDetailsLayout.setEnabled(false);
            }

        }
    }

    /**
     * Called by newInstance. A later call replaces the stored layout, but the scroll view keeps
     * the one handed to it in setupCreditor.
     */
    public void setSlideDetailsLayout3(SlideDetailsLayout slideDetailsLayout3) {
        this.slideDetailsLayout = slideDetailsLayout3;
    }

    @NonNull
    public BorrowDetailContract createBorrowDetailPresenter() {
        // The presenter is built as a BorrowDetailContract, so the casts to BorrowDetailContract
        // in this class hold.
        return new BorrowDetailPresenter();
    }


}
