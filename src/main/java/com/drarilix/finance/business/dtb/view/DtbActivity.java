/*
 * Lists the investment plans and opens DtbSureActivity for the tapped plan, passing its plan id
 * and template id. Loads go through presenter.loadRecharge, which is called from four places: once
 * after startup through a post on the swipe layout, on pull-to-refresh after a two-second pause,
 * from the refresh button on the error screen, and on every onResume. The presenter answers with
 * showPlanList or showNetError2. These two calls switch between the list and the error layout, and
 * showLoading drives a loading dialog.
 */
package com.drarilix.finance.business.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.dtb.presenter.DtbRechargePresenter;
import com.drarilix.finance.business.dtb.presenter.PlanListAdapter;
import com.drarilix.finance.business.dtb.presenter.PlanListPresenter;
import com.drarilix.finance.entity.PlanListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 定投宝
 */
public class DtbActivity extends BaseAppActivity<DtbView, DtbRechargePresenter> implements DtbView {
    private RecyclerView recyclerView;
    private PlanListAdapter planAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout netErrorLayout;
    private Button refreshButton;
    /**
     * The list shown by the adapter. The click listener indexes this same list, so a tapped
     * position maps onto the plan the adapter drew.
     */
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();

    @NonNull
    @Override
    public DtbRechargePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public DtbRechargePresenter newPresenter() {
        return new PlanListPresenter();
    }

    @Override
    protected void initViews() {
        getToolbarHelper()
                .setTitle(getString(R.string.financial_dtb_title))
                .finishOnBack(true)
                .showBackButton(true)
                .setToolbarVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here, before any findViewById, so all view lookups for the screen
        // happen in this method.
        setContentView(R.layout.activity_dtb);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; showPlanList fills it through setNewData.
        planAdapter = new PlanListAdapter(null);
        recyclerView.setAdapter(planAdapter);
        // One touch listener for the screen; it reads the latest list when tapped.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DtbActivity.this, DtbSureActivity.class);
                // planList is the same list last given to planAdapter in showPlanList, so the
                // position the adapter reports indexes the matching plan.
                intent.putExtra("planId", planList.get(position).getPlanId());
                intent.putExtra("templateId", planList.get(position).getTemplateId());
                startActivity(intent);
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error layout; a successful reply hides the error layout again in
                // showPlanList.
                presenter.loadRecharge();
            }
        });
    }

    @Override
    protected void initListeners() {
        setupSwipeRefresh();
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner's end offset is 24 dp converted to pixels, e.g. 72 px on a screen with
        // density 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pause runs on a worker thread so the UI thread is not blocked. The load and
                // the stop of the spinner then go back to the UI thread, so the spinner stops as
                // soon as the request is issued, not when the data arrives.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(2000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Refresh data
                                presenter.loadRecharge();
                                // Stop refresh
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });
        // The post queues the first load on the view's UI message queue, so it runs after setup
        // has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // First into here
                presenter.loadRecharge();
                // Stop refresh
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            // Shown while the presenter reports loading and dismissed when it reports done.
            LoadingDialog.show(getString(R.string.loading),false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void showPlanList(PlanListEntity entity) {
        netErrorLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The old list is emptied before the field is replaced by the entity's list.
        if (planList != null) {
            planList.clear();
        }
        // A null list is replaced by an empty one, and the adapter always receives the new list.
        planList = entity.getList();
        if (planList == null) {
            planList = new ArrayList<>();
        }
        planAdapter.setNewData(planList);
    }

    @Override
    public void showNetError2() {
        // The reverse of showPlanList: the error layout with its refresh button replaces the swipe
        // layout.
        netErrorLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back to the front, such as on return from
        // DtbSureActivity, so the list shows current plans.
        presenter.loadRecharge();
    }
}
