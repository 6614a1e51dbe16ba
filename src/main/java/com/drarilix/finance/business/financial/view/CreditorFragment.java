/*
 * Shows a paged, sortable list of debt items and opens a detail screen when one is tapped. Every
 * load goes through the presenter's loadDebtList with the shared sortField, pageIndex and
 * sortOrder state. The presenter answers through showDebtList, setLoading, showLoadingState for a
 * network error, or hideLoadingState for an empty result. Sort taps, pull-to-refresh and onResume
 * reset pageIndex to 1, so the reply replaces the list; load-more increments it, so the reply is
 * appended. pageIndex must be set before loadDebtList is called, because showDebtList reads it
 * when the reply arrives to choose between replacing and appending.
 */
package com.drarilix.finance.business.financial.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.zqxm.presenter.DebtListAdapter;
import com.drarilix.finance.business.zqxm.presenter.DebtListPresenter;
import com.drarilix.finance.business.zqxm.presenter.DebtListPresenterImpl;
import com.drarilix.finance.business.zqxm.view.CreditorSureActivity;
import com.drarilix.finance.business.zqxm.view.DebtListView;
import com.drarilix.finance.entity.FindDebtListEntity;
import com.drarilix.finance.entity.PageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as its own sort-box listener, presenter view and load-more listener, so all of these
 * callbacks share the fields below.
 */
public class CreditorFragment extends ToolbarFragment implements CompoundButton.OnCheckedChangeListener, DebtListView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Is given the same debtList instance through setNewData, so a tapped row's position indexes
     * debtList directly.
     */
    private DebtListAdapter adapter;
    private PageEntity pageEntity;
    /**
     * Items shown so far: page 1 replaces it with the response's list object, and later pages are
     * appended to it.
     */
    private ArrayList<FindDebtListEntity.FindDebtListItem> debtList = new ArrayList<>();
    /**
     * Empty means no sort order; otherwise ASC or DESC, chosen from the checked state of the
     * tapped box.
     */
    private String sortOrder = "";
    /**
     * Empty, deadline or auctionmode; sent to the presenter as is.
     */
    private String sortField = "";
    /**
     * 1-based page number, sent to the presenter as a string, so page 3 is sent as "3".
     */
    private int pageIndex = 1;

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout netErrorLayout;

    private RecyclerView recyclerView;

    private View emptyView;
    private Button stateRefreshButton;
    private View placeholderView;
    private TextView stateDesText;
    private TextView announcementText;
    private TextView defaultSortText;
    private CheckBox rateCheckBox;
    private CheckBox deadlineCheckBox;

    // 默认排序
    private View.OnClickListener defaultSortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears the sort and restarts paging, so the reload replaces the list with the first
            // page in default order.
            sortOrder = "";
            sortField = "";
            pageIndex = 1;
            defaultSortText.setTextColor(getResources().getColor(R.color.red_color1));
            deadlineCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            rateCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            ((DebtListPresenter) presenter).loadDebtList(sortField, pageIndex + "", sortOrder);
            // Both boxes get the neutral arrow, and one Drawable with its bounds set once serves
            // both. Their checked state is left untouched, so the next tap on either box flips
            // from its earlier state and picks ASC or DESC from that.
            Drawable drawable2 = getResources().getDrawable(R.drawable.switch_no);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            deadlineCheckBox.setCompoundDrawables(null, null, drawable2, null);
            rateCheckBox.setCompoundDrawables(null, null, drawable2, null);
        }
    };

    /**
     * Delegates to dispatchVisibility; the DebtListPresenterImpl it builds is cast to
     * DebtListPresenter for every load call.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return dispatchVisibility();
    }

    @NonNull
    public DebtListPresenter dispatchVisibility() {
        return new DebtListPresenterImpl();
    }

    public static CreditorFragment newInstance() {
        return new CreditorFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        stateRefreshButton = (Button) view.findViewById(R.id.btn_state_refresh);

        placeholderView = view.findViewById(R.id.rl_none);
        stateDesText = (TextView) view.findViewById(R.id.tv_state_des);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        // 默认
        defaultSortText = (TextView) view.findViewById(R.id.tv_default);
        // 利率
        rateCheckBox = (CheckBox) view.findViewById(R.id.check_rate);
        // 期限
        deadlineCheckBox = (CheckBox) view.findViewById(R.id.check_deadline);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        announcementText = (TextView) view.findViewById(R.id.tv_announcement);

        // The adapter starts with no data; the first rows come from the load in onResume, which
        // runs after this method.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DebtListAdapter(null);
        recyclerView.setAdapter(adapter);

        // Makes onLoadMoreRequested fire when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads both ids from debtList by position, relying on the adapter showing this
                // same list.
                Intent intent = new Intent(getActivity(), CreditorSureActivity.class);
                intent.putExtra("debtId", debtList.get(position).getDebtId());
                intent.putExtra("borrowId", debtList.get(position).getBorrowId());
                startActivity(intent);
            }
        });

        defaultSortText.setOnClickListener(defaultSortClickListener);
        deadlineCheckBox.setOnCheckedChangeListener(this);
        rateCheckBox.setOnCheckedChangeListener(this);

        // Text of the placeholder shown by hideLoadingState or by an empty showDebtList.
        stateDesText.setText("暂无债权");
        // Retry from the network-error screen reloads with the current sort and pageIndex, without
        // resetting to page 1.
        stateRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DebtListPresenter) presenter).loadDebtList(sortField, pageIndex + "", sortOrder);
            }
        });

        setupRefresh();

    }

    /**
     * 设置下拉刷新
     */
    private void setupRefresh() {
        // 顶部刷新的样式
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // Moves the spinner from 0 to 24 dp, converted to pixels for this screen; at density 2.0
        // the end offset is 48 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Waits 2000 ms on a worker thread, then posts the reload to the UI thread, where
                // the views and the presenter are used.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(2000);
                        Activity activity = getActivity();
                        // Stops if the fragment was detached during the wait, since there is then
                        // no activity to post to.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Resets to page 1 so the reply replaces the list instead of being
                                // appended.
                                pageIndex = 1;
                                ((DebtListPresenter) presenter).loadDebtList(sortField, pageIndex + "", sortOrder);
                                // Hides the spinner as soon as the load starts, not when its reply
                                // arrives.
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    // 实现单选
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the tapped box's new checked state: unchecked sorts ASC with an up arrow, checked
        // sorts DESC with a down arrow. The other box gets the neutral arrow and a plain color, so
        // only the tapped field looks active.
        Drawable drawable1;
        Drawable drawable = getResources().getDrawable(R.drawable.switch_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        defaultSortText.setTextColor(getResources().getColor(R.color.color_standard_23));
        if (compoundButton == deadlineCheckBox) {
            // Logs an analytics event for the deadline sort before updating the views.
            MobclickAgent.onEvent(getActivity(), "product_zhaiquan_statistics_3");
            deadlineCheckBox.setTextColor(getResources().getColor(R.color.red_color1));
            rateCheckBox.setTextColor(getResources().getColor(R.color.color_standard_23));
            defaultSortText.setTextColor(getResources().getColor(R.color.color_standard_23));
            sortField = "deadline";
            rateCheckBox.setCompoundDrawables(null, null, drawable, null);
            if (!b) {
                sortOrder = "ASC";
                drawable1 = getResources().getDrawable(R.mipmap.switch_up);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                deadlineCheckBox.setCompoundDrawables(null, null, drawable1, null);
            } else {
                sortOrder = "DESC";
                drawable1 = getResources().getDrawable(R.mipmap.switch_down);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                deadlineCheckBox.setCompoundDrawables(null, null, drawable1, null);
            }
        } else if (compoundButton == rateCheckBox) {
            deadlineCheckBox.setTextColor(getResources().getColor(R.color.color_standard_23));
            defaultSortText.setTextColor(getResources().getColor(R.color.color_standard_23));
            rateCheckBox.setTextColor(getResources().getColor(R.color.red_color1));
            deadlineCheckBox.setCompoundDrawables(null, null, drawable, null);
            // The rate box sorts by the auctionmode field.
            sortField = "auctionmode";
            MobclickAgent.onEvent(getActivity(), "product_zhaiquan_statistics_2");
            if (!b) {
                sortOrder = "ASC";
                drawable1 = getResources().getDrawable(R.mipmap.switch_up);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                rateCheckBox.setCompoundDrawables(null, null, drawable1, null);
            } else {
                sortOrder = "DESC";
                drawable1 = getResources().getDrawable(R.mipmap.switch_down);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                rateCheckBox.setCompoundDrawables(null, null, drawable1, null);
            }
        }
        // Every sort change restarts at page 1, so the reply replaces the list.
        pageIndex = 1;
        ((DebtListPresenter) presenter).loadDebtList(sortField, pageIndex + "", sortOrder);
    }

    /**
     * 显示/影藏加载圈
     *
     * @param show 显示/影藏加载圈
     */
    @Override
    public void setLoading(boolean show) {
        if (show) {
            fragmentSwitcher.showLoading(getString(R.string.loading), false);
        } else {
            fragmentSwitcher.hideLoading();
        }
    }

    /**
     * 数据
     *
     * @param model model
     */
    @Override
    public void showDebtList(FindDebtListEntity model) {
        netErrorLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        pageEntity = model.getPageEntity();
        announcementText.setText(String.format(getString(R.string.financial_creditor_announcement), model.getNextPublishTime()));
        // pageIndex still holds the page that was requested: page 1 takes the response's list as
        // debtList, and later pages append to it.
        if (pageIndex == 1) {
            debtList = model.getDebtEntityList();
        } else {
            debtList.addAll(model.getDebtEntityList());
        }
        // A null or empty list after the merge shows the placeholder instead of the recycler.
        if (debtList != null && debtList.size() > 0) {
            placeholderView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setForSaleCount(model.getForSaleCount());
            adapter.setNewData(debtList);
            // A page with fewer than 10 items is taken as the last one: 7 items on page 3 ends
            // load-more, while exactly 10 keeps it on.
            if (model.getDebtEntityList().size() == 0 || model.getDebtEntityList().size() < 10) {
                if (pageIndex == 1) {
                    // On page 1, true is passed, which in this adapter library hides the
                    // end-of-list footer for a short single page.
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络异常
     */
    @Override
    public void showLoadingState() {
        // Replaces the whole refreshable list area with the network-error layout, whose button
        // retries the load.
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 没有数据
     */
    @Override
    public void hideLoadingState() {
        // Shows the empty placeholder in place of the list (and of a network error shown before).
        netErrorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including on return from the detail screen an item tap
        // opens.
        pageIndex = 1;
        ((DebtListPresenter) presenter).loadDebtList(sortField, pageIndex + "", sortOrder);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_creditor, container, false);
    }

    /**
     * 下一页
     */
    @Override
    public void onLoadMoreRequested() {
        // Advances the page before loading, so showDebtList appends the reply.
        pageIndex++;
        ((DebtListPresenter) presenter).loadDebtList(sortField, pageIndex + "", sortOrder);
    }
}
