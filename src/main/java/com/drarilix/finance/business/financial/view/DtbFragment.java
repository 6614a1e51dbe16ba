/*
 * Shows a list of plans and opens a detail screen with the tapped plan's id. Loads go through the
 * presenter's loadRecharge, started on every resume, by pull-to-refresh after a 2-second delay,
 * and by the retry button. The presenter answers through showLoading, showPlanList or
 * showNetError2. There is no paging: each reply replaces the whole list, and both the adapter and
 * the click handler read that list by position.
 */
package com.drarilix.finance.business.financial.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.dtb.presenter.DtbRechargePresenter;
import com.drarilix.finance.business.dtb.presenter.PlanListAdapter;
import com.drarilix.finance.business.dtb.presenter.PlanListPresenter;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.dtb.view.DtbView;
import com.drarilix.finance.entity.PlanListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Serves as the presenter's view, so the presenter's replies arrive in the show methods below.
 */
public class DtbFragment extends ToolbarFragment implements DtbView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PlanListAdapter adapter;
    private Button stateRefreshButton;
    private RelativeLayout netErrorLayout;
    /**
     * Holds the plans now shown; the click handler indexes it with the adapter's row position.
     */
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return dispatchVisibility();
    }

    /**
     * Creates a PlanListPresenter typed as DtbRechargePresenter, the type cast to for every
     * loadRecharge call.
     */
    @NonNull
    public DtbRechargePresenter dispatchVisibility() {
        return new PlanListPresenter();
    }

    public static DtbFragment newInstance() {
        return new DtbFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_dtb, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        stateRefreshButton = (Button) view.findViewById(R.id.btn_state_refresh);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads planId by position from planList, which is the same list handed to the
                // adapter.
                Intent intent = new Intent(getActivity(), DtbSureActivity.class);
                intent.putExtra("planId", planList.get(position).getPlanId());
                startActivity(intent);
            }
        });
        // Starts empty; the first data comes from the load in onResume.
        adapter = new PlanListAdapter(null);
        recyclerView.setAdapter(adapter);

        stateRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading overlay before retrying; showPlanList and showNetError2 both
                // hide it again.
                showLoading(true);
                ((DtbRechargePresenter) presenter).loadRecharge();
            }
        });

        setupRefresh();

    }

    private void setupRefresh() {
        // 顶部刷新的样式
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // Moves the spinner from 0 to 24 dp, converted to pixels; at density 3.0 the end offset is
        // 72 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Delays 2000 ms off the UI thread, then reloads on the UI thread; returns
                        // early if the fragment was detached meanwhile.
                        SystemClock.sleep(2000);
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((DtbRechargePresenter) presenter).loadRecharge();
                                // Stops the spinner once the load has started, not when its reply
                                // arrives.
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            fragmentSwitcher.showLoading(getString(R.string.loading), false);
        } else {
            fragmentSwitcher.hideLoading();
        }
    }

    @Override
    public void showPlanList(PlanListEntity model) {
        // Hides the overlay first, so it is cleared for every successful reply, including the one
        // started by the retry button.
        showLoading(false);
        netErrorLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // Empties the previous list, which the adapter still holds, before the field is pointed at
        // the response's list.
        if (planList != null) {
            planList.clear();
        }
        planList = model.getList();
        // The adapter is always given the new list, even when it is null or empty.
        adapter.setNewData(planList);
    }

    @Override
    public void showNetError2() {
        // Hides the overlay and replaces the list area with the error layout and its retry button.
        showLoading(false);
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Reloads the whole list each time the fragment resumes, such as on return from the detail
        // screen.
        super.onResume();
        ((DtbRechargePresenter) presenter).loadRecharge();
    }
}
