/*
 * Shows one voucher (代金券) offer and lets the user pick it for the hosting activity. The card type
 * and template id from the arguments are passed with a fixed "1" to the presenter's
 * submitRecharge, both from lazyLoad and from the refresh button. Results arrive through
 * showCoupons or showNetError, which switch between the offer layout, an empty state and a
 * network-error layout. The choice is kept in the static Constants.districtIndex, which setup
 * reads. Picking the offer sets it to 1, returns the amounts to the activity as a result and
 * finishes it.
 */
package com.drarilix.finance.business.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.dtb.presenter.CouponListPresenter;
import com.drarilix.finance.business.dtb.presenter.DtbPlanPresenter;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.util.Constants;

/**
 * 代金券
 */

public class VoucherFragment extends ToolbarFragment implements CouponListView {

    /**
     * Display-only indicator: it is made non-clickable, so only taps on mFavorableLayout toggle
     * it.
     */
    private CheckBox mVoucherCheck;
    private LinearLayout mFavorableLayout;
    private TextView mAmountText;
    private TextView mMinUseText;
    private TextView mValidTimeText;
    private RelativeLayout mNetErrorLayout;
    private View mNoFavorableView;
    private TextView mStateDesText;
    private Button mRefreshButton;

    /**
     * Last non-null entity given to showCoupons; a tap on the offer returns a result only once
     * this is set.
     */
    private CouponListEntity mCoupon;
    private AppCompatActivity mActivity;
    private String mCardType;
    private String mTempId;

    /**
     * Set once a non-null entity arrives, after which lazyLoad stops fetching; the refresh button
     * still fetches.
     */
    private Boolean mCouponLoaded = false;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to dispatchVisibility, so the presenter is a CouponListPresenter, which the
        // rest of the class casts to DtbPlanPresenter.
        return dispatchVisibility();
    }

    /**
     * Stores both values under the keys "cardtype" and "tempId" that onCreate reads back.
     */
    public static VoucherFragment newInstance(String cardType, String tempId) {
        VoucherFragment f = new VoucherFragment();
        Bundle args = new Bundle();
        args.putString("cardtype", cardType);
        args.putString("tempId", tempId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built through newInstance; without arguments, getArguments
        // returns null and the reads below fail.
        Bundle bundle = getArguments();
        mCardType = bundle.getString("cardtype");
        mTempId = bundle.getString("tempId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (AppCompatActivity) getActivity();
        initToolbar(view);
        setupContent();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_voucher, container, false);
    }

    /**
     * Only looks up the content views by id; it must run before setupContent, which uses them.
     */
    private void initToolbar(View view) {
        mNetErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        mRefreshButton = (Button) view.findViewById(R.id.btn_state_refresh);
        mNoFavorableView = view.findViewById(R.id.rl_none_favorable);
        mStateDesText = (TextView) view.findViewById(R.id.tv_state_des);
        mFavorableLayout = (LinearLayout) view.findViewById(R.id.ll_favorable);
        mAmountText = (TextView) view.findViewById(R.id.tv_amount);
        mMinUseText = (TextView) view.findViewById(R.id.tv_minUseAmount);
        mValidTimeText = (TextView) view.findViewById(R.id.tv_validTime);
        mVoucherCheck = (CheckBox) view.findViewById(R.id.check_voucher);
    }

    private void setupContent() {

        mStateDesText.setText(R.string.financial_dtb_djq_nodata);

        // A districtIndex of 1 marks the voucher as the current choice, so the box starts checked;
        // any other value starts it unchecked.
        if (Constants.districtIndex == 1) {
            mVoucherCheck.setChecked(true);
        } else {
            mVoucherCheck.setChecked(false);
        }
        mVoucherCheck.setClickable(false);

        mFavorableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchecked box becomes checked. When a coupon has loaded, the choice is
                // recorded in Constants with provinceIndex and cityPickerIndex cleared to -1. The
                // activity then gets result code 1 with ticketFlag "1", an empty id, the unused
                // amount and the use unit, and finishes. Before a coupon loads, the box is checked
                // but nothing is returned. A checked box is simply unchecked.
                if (!mVoucherCheck.isChecked()) {
                    mVoucherCheck.setChecked(true);
                    if (mCoupon != null) {
                        Constants.provinceIndex = -1;
                        Constants.cityPickerIndex = -1;
                        Constants.districtIndex = 1;
                        Intent intent = new Intent();
                        intent.putExtra("ticketFlag", "1");
                        intent.putExtra("id", "");
                        intent.putExtra("djqAmount", mCoupon.getDjqUnusedValue());
                        intent.putExtra("djq", mCoupon.getUseUnit());
                        activity.setResult(1, intent);//回传数据
                        activity.finish();//销毁当前activity
                    }
                } else {
                    mVoucherCheck.setChecked(false);
                }
            }
        });

        // Sends the same request as lazyLoad, without checking mCouponLoaded.
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DtbPlanPresenter) presenter).submitRecharge(mCardType, "1", mTempId);
            }
        });
    }

    @NonNull
    public DtbPlanPresenter dispatchVisibility() {
        return new CouponListPresenter();
    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    protected void lazyLoad() {
        // Fetches only until a non-null coupon has been shown.
        if (!mCouponLoaded) {
            ((DtbPlanPresenter) presenter).submitRecharge(mCardType, "1", mTempId);
        }
    }

    @Override
    public void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mFavorableLayout.setVisibility(View.GONE);
        mNoFavorableView.setVisibility(View.GONE);
    }

    @Override
    public void showCoupons(CouponListEntity entity) {
        // A null entity only hides the error layout and leaves the other views as they were.
        mNetErrorLayout.setVisibility(View.GONE);

        if (entity != null) {
            mCouponLoaded = true;
            mCoupon = entity;
            mAmountText.setText(entity.getDjqUnusedValue());
            mMinUseText.setText("满" + entity.getUseUnit() + "起用");
            //返现
            Float t = 1f / Float.parseFloat(entity.getUseUnit()) * 100;
            // The cash-back rate is 1 / useUnit * 100, so a useUnit of "100" gives 1.0 and the
            // text reads "1.0%". A non-numeric value makes parseFloat throw NumberFormatException.
            mValidTimeText.setText("可按投资金额的" + t + "%进行返现");

            // A positive unused amount shows the offer; zero or below shows the no-voucher view
            // instead.
            if (Float.parseFloat(entity.getDjqUnusedValue()) > 0) {
                mNoFavorableView.setVisibility(View.GONE);
                mFavorableLayout.setVisibility(View.VISIBLE);
            } else {
                mNoFavorableView.setVisibility(View.VISIBLE);
                mFavorableLayout.setVisibility(View.GONE);
            }
        }
    }
}
