/*
 * Shows the rate-increase coupons for one card type and template inside a host activity. The card
 * type and template id come from the fragment arguments. lazyLoad and the refresh button both ask
 * the presenter for coupons through submitRecharge. The presenter answers with showCoupons or
 * showNetError, and each of these leaves exactly one of three views visible: the error layout, the
 * list or the "none" view. Only a successful showCoupons sets the loaded flag, which stops later
 * lazy loads from asking again.
 */
package com.drarilix.finance.business.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.dtb.presenter.CouponListPresenter;
import com.drarilix.finance.business.dtb.presenter.CouponRateAdapter;
import com.drarilix.finance.business.dtb.presenter.DtbPlanPresenter;
import com.drarilix.finance.entity.CouponListEntity;

import java.util.ArrayList;

/**
 * 加息券
 */

public class CouponFragment extends ToolbarFragment<CouponListView, DtbPlanPresenter> implements CouponListView {

    private AppCompatActivity hostActivity;
    private RecyclerView recyclerView;
    private RelativeLayout netErrorLayout;
    private View noneFavourableView;
    private TextView stateDesc;
    private Button refreshButton;
    private CouponRateAdapter couponAdapter;
    private String cardType;
    private String tempId;
    private ArrayList<CouponListEntity.AddListItem> jiaXiList = new ArrayList<>();

    /**
     * Set only in showCoupons, so after a network error the next lazyLoad tries again, while the
     * refresh button requests whatever this flag says.
     */
    private Boolean loaded = false;

    @NonNull
    @Override
    public DtbPlanPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The values go into the argument bundle under "cardtype" and "tempId" so they survive
     * fragment recreation; onCreate reads them back under the same keys.
     */
    public static CouponFragment newInstance(String cardtype, String tempId) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString("cardtype", cardtype);
        args.putString("tempId", tempId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is only filled when the fragment was built through newInstance; a fragment
        // made any other way has no bundle here.
        cardType = arguments.getString("cardtype");
        tempId = arguments.getString("tempId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initToolbar, because the layout manager there is built with this
        // activity.
        hostActivity = (AppCompatActivity) getActivity();
        initToolbar(view);
        setupListeners();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_addrate, container, false);
    }

    /**
     * Only looks up the views and sets the list's layout manager; no toolbar is touched.
     */
    private void initToolbar(View view) {
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        refreshButton = (Button) view.findViewById(R.id.btn_state_refresh);
        noneFavourableView = view.findViewById(R.id.rl_none_favorable);
        stateDesc = (TextView) view.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    private void setupListeners() {
        stateDesc.setText(R.string.financial_dtb_jx);
        recyclerView.setFocusable(false);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry from the error screen sends the same request as lazyLoad, with "1" as
                // the fixed second argument.
                presenter.submitRecharge(cardType, "1", tempId);
            }
        });
    }

    @Override
    public void showLoading(boolean loading) {
    }

    @NonNull
    public DtbPlanPresenter newPresenter() {
        return new CouponListPresenter();
    }

    @Override
    protected void lazyLoad() {
        // The request runs once per fragment instance; after a successful result, later lazy loads
        // do nothing.
        if (!loaded) {
            presenter.submitRecharge(cardType, "1", tempId);
        }
    }

    @Override
    public void showNetError() {
        netErrorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noneFavourableView.setVisibility(View.GONE);
    }

    @Override
    public void showCoupons(CouponListEntity couponEntity) {
        netErrorLayout.setVisibility(View.GONE);
        // The entity's list replaces the field outright and may be null, which the check below
        // treats the same as an empty list.
        jiaXiList = couponEntity.getJiaXiListEntity();
        loaded = true;
        if (jiaXiList != null && jiaXiList.size() > 0) {
            noneFavourableView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built and attached for every result, so items from this result go
            // into this adapter rather than the one from an earlier result.
            couponAdapter = new CouponRateAdapter(hostActivity, hostActivity);
            recyclerView.setAdapter(couponAdapter);
            couponAdapter.appendItems(jiaXiList);
        } else {
            // A null or empty list shows the "none" view instead of an empty RecyclerView.
            noneFavourableView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }
}
