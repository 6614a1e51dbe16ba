/*
 * Lists the coupons available for one item and sends the chosen one to the presenter. The
 * launching intent has to carry prizeType and vId, which initListeners and onRefresh pass with
 * page 1 to loadCoupons. showUseCoupon then fills the list or shows a no-coupon layout. Tapping a
 * coupon calls loadCouponsFiltered with that coupon's ids, and showHttpError turns a reply into a
 * one-button dialog whose confirm closes the activity when the status is 0. Loading further pages
 * is not supported: onLoadMore only switches it off.
 */
package com.drarilix.finance.business.assets.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.base.BaseApplication;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.adapter.UseCouponAdapter;
import com.drarilix.finance.business.assets.presenter.MineCouponsContract;
import com.drarilix.finance.business.assets.presenter.UseCouponPresenter;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;
import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.custom.widgets.SingleButtonDialog;
import com.drarilix.finance.entity.PageEntity;
import com.drarilix.finance.entity.UseCouponResult;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Description : 使用优惠券
 */
public class UseCouponActivity extends BaseAppActivity implements UseCouponView, BaseLayout.OnRefreshAndLoadingListener {
    private List<UseCouponResult.ArticleProjListBean> couponList;
    private UseCouponAdapter adapter;
    private String prizeType;//卷列表类型
    private String vId;//卷id
    private PageEntity pageEntity;
    private int totalPage = 0;
    /**
     * This value is never changed here, so every coupon request asks for page 1.
     */
    private int pageNum = 1;
    private SingleButtonDialog dialog;
    @Bind(R.id.mine_invest_list)
    XglcRecyclerView mUseCouponList;
    @Bind(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @Bind(R.id.rl_loading_fail)
    RelativeLayout rl_loading_fail;
    @Bind(R.id.btn_state_refresh)
    Button mBtnStateRefresh;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createCouponsPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @NonNull
    public MineCouponsContract createCouponsPresenter() {
        return new UseCouponPresenter();
    }

    @Override
    protected void initViews() {
        prizeType = getIntent().getStringExtra("prizeType");
        vId = getIntent().getStringExtra("vId");
        // Both extras are needed for the coupon query, so the activity finishes if either one is
        // empty.
        if (StringUtils.isEmpty(prizeType) || StringUtils.isEmpty(vId)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        getToolbarHelper().setTitle("使用优惠券").setBackEnabled(true).setRightEnabled(true);
        // The content view has to be set before ButterKnife.bind, which looks up the bound fields
        // in it.
        setContentView(R.layout.fra_assets_item_invest);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mUseCouponList.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#F2F2F2")).size(30).marginResId(R.dimen.margin_right).build(), 2);
        mUseCouponList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUseCouponList.setLayoutManager(layoutManager);
        mUseCouponList.setOnRefreshAndLoadingListener(this);
        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.bottom_layout, (ViewGroup) findViewById(android.R.id.content), false);
        mUseCouponList.setBottomView(bottomView);
    }

    @Override
    protected void initListeners() {
        ((MineCouponsContract) presenter).loadCoupons(String.valueOf(pageNum), prizeType, vId);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            LoadingDialog.show("数据加载中.....",false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    private void bindCoupons(List<UseCouponResult.ArticleProjListBean> datas) {
        // A new adapter replaces the previous one on each response, so the list shows only the
        // latest result.
        adapter = new UseCouponAdapter(datas);
        mUseCouponList.setAdapter(adapter);
        adapter.setOnItemClickListener(new UseCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is marked as selected first so that getSelectedItem returns that
                // row. A null item sends no request.
                adapter.setSelectedPosition(position);
                UseCouponResult.ArticleProjListBean item = adapter.getSelectedItem();
                if (item != null) {
                    Logger.d((Object) ("--使用券--= " + position + item.getPrizeType() + "+" + item.getVId()));
                    ((MineCouponsContract) presenter).loadCouponsFiltered(item.getInvestId(), item.getPrizeType(), item.getPType(), item.getVId());
                }
            }
        });
    }

    @Override
    public void showUseCoupon(UseCouponResult data) {
        rl_net_error.setVisibility(View.GONE);
        rl_loading_fail.setVisibility(View.GONE);
        // A null result leaves the list unchanged, but the refresh indicator below is still
        // stopped.
        if (null != data) {
            Logger.d((Object) ("--UseCouponResult--" + data.toString()));
            pageEntity = data.getPageEntity();
            if (pageEntity != null) {
                totalPage = Integer.parseInt(pageEntity.getTotalPage());
            }
            // The list is replaced rather than appended to, matching the single page this screen
            // loads.
            couponList = data.getArticleProjList();
            if (couponList != null && couponList.size() > 0) {
                Logger.d("-------增值券-----" + couponList.toString());
                bindCoupons(couponList);
            } else {
                // When there are no coupons, load-more is disabled and the empty layout, with its
                // text set to the no-usable-coupon message, takes the list's place.
                mUseCouponList.setPullLoadEnable(false);
                ViewGroup noLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.common_none_favorable, (ViewGroup) findViewById(android.R.id.content), false);
                TextView tvStateDes = (TextView) noLayout.findViewById(R.id.tv_state_des);
                tvStateDes.setText("暂无可用的增值券");
                mUseCouponList.setEntryView(noLayout);
            }
        }
        mUseCouponList.stopRefresh();
    }

    @Override
    public void showHttpError(HttpResponse data) {
        if (null != data) {
            // Status 0 gets a fixed success message. Any other status shows the server's msg, and
            // showResultDialog skips that message when it is empty.
            if (data.getStatus() == 0) {
                showResultDialog("增值券使用成功", data.getStatus());
            } else {
                showResultDialog(data.getMsg(), data.getStatus());
            }
        }
    }

    private void showResultDialog(String msg, final int status) {
        // An empty message produces no dialog at all.
        if (!StringUtils.isEmpty(msg)) {
            dialog = SingleButtonDialog.newInstance(true, true, "", msg, "确定");
            dialog.setListener(new SingleButtonDialog.ConfirmListener() {
                @Override
                public void doClick() {
                    // Only a successful use closes the screen. On an error only the dialog closes,
                    // so another coupon can be picked.
                    if (status == 0) {
                        finish();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Reloads the same first page with the original prizeType and vId.
     */
    @Override
    public void onRefresh() {
        ((MineCouponsContract) presenter).loadCoupons(String.valueOf(pageNum), prizeType, vId);
    }

    @Override
    public void onLoadMore() {
        // There is only one page, so the first pull-up stops the footer and turns pull-up loading
        // off.
        mUseCouponList.stopLoadMore();
        mUseCouponList.setPullLoadEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A result dialog that is still showing is dismissed, and its reference is dropped.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
