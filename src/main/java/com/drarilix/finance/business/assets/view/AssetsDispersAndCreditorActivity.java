/*
 * Activity that lists investment records page by page in a RecyclerView, with a header of three
 * amounts and a footer under the rows. initData sets the layout and binds views. initListeners
 * then builds the adapter, wires the listeners and asks the presenter for page "1". Results come
 * back through showInvestBorrow, showEmptyView or showErrorView. investList gathers every page
 * received since the last refresh and is copied into the adapter each time, while currentPage is
 * shared by refresh, load-more and the retry button.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.presenter.InvestBorrowRecordsContract;
import com.drarilix.finance.business.assets.presenter.InvestBorrowPresenter;
import com.drarilix.finance.business.assets.presenter.MineInvestBorrowAdapter;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.entity.MineInvestBorrowResult;
import com.drarilix.finance.entity.PageEntity;
import com.drarilix.finance.common.IntentNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 文件描述：我的资产 散标债权
 */
public class AssetsDispersAndCreditorActivity extends BaseAppActivity implements View.OnClickListener, MineInvestBorrowView, BaseLayout.OnRefreshAndLoadingListener, BaseQuickAdapter.RequestLoadMoreListener {

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Routes through createInvestBorrowPresenter so the presenter type is set in one place;
        // the casts to InvestBorrowRecordsContract further down depend on that type.
        return createInvestBorrowPresenter();
    }

    @NonNull
    public InvestBorrowRecordsContract createInvestBorrowPresenter() {
        return new InvestBorrowPresenter();
    }

    public static AssetsDispersAndCreditorActivity newInstance() {
        AssetsDispersAndCreditorActivity fragmentMainChild2 = new AssetsDispersAndCreditorActivity();
        return fragmentMainChild2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.fra_assets_item_invest);
        getToolbarHelper().setTitle("散标&债权").setBackVisible(true).setToolbarVisible(true).setRightTextVisible(false).setTitleVisible(true);
        // Must run before initListeners, because binding is what fills mine_invest_list_borrow and
        // initAdapter configures that field.
        ButterKnife.bind(this);
        // These state panels come from plain findViewById calls; the refresh button is routed to
        // onClick, which retries the current page.
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // initAdapter has to run first because initListener attaches and registers the adapter.
        // The first request goes out only after investList exists, so the first reply has a list
        // to append to.
        initAdapter();
        initListener();

        ((InvestBorrowRecordsContract) presenter).loadBorrowRecords("1");
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            loadingDialog.show("数据加载中.....", false);
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Page count parsed from the latest reply's page entity; it stays 0 until a reply carries one.
     */
    private int totalPage = 0;
    private int unusedPage = 1;
    /**
     * Page number most recently requested, sent as a string. Refresh resets it to 1 and load-more
     * increments it before asking.
     */
    private int currentPage = 1;

    /**
     * Every row received since the last refresh, in arrival order; it is created in initListener
     * and cleared by onRefresh.
     */
    private List<MineInvestBorrowResult.AssetsInvestResultEntityBean> investList;
    /**
     * Amount summary from the latest reply that had one, read by showAmounts to fill the header.
     */
    private MineInvestBorrowResult.AssetsInvestUserWaitMoneyEntityBean waitMoneyEntity;
    private PageEntity pageEntity;
    private MineInvestBorrowAdapter adapter;

    /**
     * Success path: both state panels are hidden, the list is shown and the refresh indicator is
     * stopped, even when the result is null.
     */
    @Override
    public void showInvestBorrow(final MineInvestBorrowResult mineInvestBorrowResult) {
        //展示布局
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        mine_invest_list_borrow.setVisibility(View.VISIBLE);
        ((BaseLayout) mine_invest_list_borrow).stopRefresh();

        if (null != mineInvestBorrowResult) {
            Logger.d((Object) ("--MineInvestPlanResult--" + mineInvestBorrowResult.toString()));
            pageEntity = mineInvestBorrowResult.getPageEntity();
            if (pageEntity != null) {
                // Integer.parseInt throws NumberFormatException when the total page string is not
                // a plain integer.
                totalPage = Integer.parseInt(pageEntity.getTotalPage());
            }
            //底部加载更多
            if (mineInvestBorrowResult.getAssetsInvestResultEntity().size() == 0 || mineInvestBorrowResult.getAssetsInvestResultEntity().size() < 10) {
                // A page of fewer than 10 rows is treated as the last one. With 7 rows, load-more
                // is ended. With exactly 10 rows it is completed, so the next scroll to the bottom
                // calls onLoadMoreRequested for the following page.
                investList.addAll(mineInvestBorrowResult.getAssetsInvestResultEntity());
                // The adapter is given the whole accumulated list in place of its rows.
                adapter.setNewData(new ArrayList<>(investList));
                adapter.loadMoreEnd();
            } else {
                investList.addAll(mineInvestBorrowResult.getAssetsInvestResultEntity());
                // Because the adapter gets a new ArrayList copy, later addAll or clear calls on
                // investList do not change the adapter's rows directly.
                adapter.setNewData(new ArrayList<>(investList));
                adapter.loadMoreComplete();
            }

            // The summary is optional. When it is missing, the header keeps the amounts from an
            // earlier reply or the layout's own text.
            waitMoneyEntity = mineInvestBorrowResult.getAssetsInvestUserWaitMoneyEntity();
            if (waitMoneyEntity != null) {
                showAmounts();
            }
        }
        // Checked after the append, so a first load or refresh that returns no rows installs the
        // empty view. A null result also reaches this check.
        if (investList == null || investList.size() == 0) {
            // 没有数据
            ViewGroup parent = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.common_none_invest, null);
            Button no_data_button = (Button) parent.findViewById(R.id.btn_state_operating);
            no_data_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MainActivity with the boolean extra "finance" set to true, then
                    // finishes this screen so it does not stay behind it.
                    startActivity(new Intent(AssetsDispersAndCreditorActivity.this, MainActivity.class).putExtra("finance", true));
                    finish();
                }
            });
            // The adapter shows this view in place of rows while its data is empty.
            adapter.setEmptyView(parent);
        }
    }

    /**
     * Filled by the ViewBinder from R.id.mine_invest_list and cleared on unbind. It is also cast
     * to BaseLayout for refresh handling, so the view in the layout has to be both types.
     */
    @Bind(R.id.mine_invest_list)
    RecyclerView mine_invest_list_borrow;
    private RelativeLayout netErrorLayout, loadFailLayout;
    private Button refreshButton;

    /**
     * Header TextViews found in initAdapter; showAmounts writes into them, so it relies on
     * initAdapter having run.
     */
    private TextView pendingInterestText, receivedPrincipalText, receivedInterestText;

    protected void showAmounts() {
        // Each amount is shown with a yuan sign in front and no formatting. A null value would
        // appear as the text "null".
        pendingInterestText.setText("￥" + waitMoneyEntity.getAmount());//待收本息
        receivedPrincipalText.setText("￥" + waitMoneyEntity.getWaitAllMoney());//已收本金
        receivedInterestText.setText("￥" + waitMoneyEntity.getWaitInterest());//已收利息
    }

    private void initAdapter() {
        // The adapter starts without data; rows arrive only through setNewData in
        // showInvestBorrow.
        adapter = new MineInvestBorrowAdapter(null);
        mine_invest_list_borrow.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mine_invest_list_borrow.setLayoutManager(layoutManager);

        /**头布局*/
        ViewGroup viewGroupHead = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.common_amount_details, (ViewGroup) findViewById(android.R.id.content), false);
        // The header is inflated against the content root only to get its layout parameters, since
        // attachToRoot is false. The adapter then shows it above the rows.
        adapter.addHeaderView(viewGroupHead);
        pendingInterestText = (TextView) viewGroupHead.findViewById(R.id.tv_pending_principal_interest);
        receivedPrincipalText = (TextView) viewGroupHead.findViewById(R.id.tv_assets_received_principal);
        receivedInterestText = (TextView) viewGroupHead.findViewById(R.id.tv_assets_received_interest);

        /**底部局*/
        ViewGroup viewGroupFooter = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.bottom_layout, (ViewGroup) findViewById(android.R.id.content), false);
        // The footer layout is placed after the last row.
        adapter.addFooterView(viewGroupFooter);
    }

    private void initListener() {
        // Must exist before any reply arrives, because showInvestBorrow calls addAll on it and
        // onRefresh clears it without a null check.
        investList = new ArrayList<>();
        // Registers this activity as the adapter's load-more listener for this RecyclerView, so
        // reaching the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mine_invest_list_borrow);
        mine_invest_list_borrow.setAdapter(adapter);
        // The list's pull-down refreshes; the adapter's load-more row asks for the next page.
        ((BaseLayout) mine_invest_list_borrow).setOnRefreshAndLoadingListener(this);
        ((BaseLayout) mine_invest_list_borrow).setPullLoadEnable(false);

        // The tapped row is read from the adapter field rather than from adapter1. Status "1" or
        // "4" opens the details screen with the literal "2" and the row's isDebtOut. Status "2" or
        // "3" shows a toast, and any other status does nothing.
        mine_invest_list_borrow.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                MineInvestBorrowResult.AssetsInvestResultEntityBean item =
                        (MineInvestBorrowResult.AssetsInvestResultEntityBean) adapter.getItem(position);
                if (null != item) {
                    Logger.d((Object) ("--investId--= " + item.getInvestId()));
                    if ("1".equals(item.getWebStatus()) || "4".equals(item.getWebStatus())) {
                        IntentNavigator.startMineInvestDetails(AssetsDispersAndCreditorActivity.this, item.getInvestId(), "2",
                                item.getTitle(), item.getProjId(), item.getTempId(), item.getIsDebtOut());
                    } else if ("2".equals(item.getWebStatus())) {
                        showToast(getString(R.string.assets_auditing));
                    } else if ("3".equals(item.getWebStatus())) {
                        showToast(getString(R.string.assets_transfering));
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and clearing investList before the request makes the next
        // showInvestBorrow replace the rows instead of adding to the old ones.
        currentPage = 1;
        investList.clear();
        ((InvestBorrowRecordsContract) presenter).loadBorrowRecords(currentPage + "");
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the stored number is always the page being asked for:
        // from page 2, a load-more asks for "3".
        currentPage++;
        ((InvestBorrowRecordsContract) presenter).loadBorrowRecords(currentPage + "");
    }

    /**
     * showEmptyView shows rl_net_error and showErrorView shows rl_loading_fail. Each hides the
     * list and the other panel, and showInvestBorrow hides both again.
     */
    @Override
    public void showEmptyView() {
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        mine_invest_list_borrow.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        mine_invest_list_borrow.setVisibility(View.GONE);
    }

    /**
     * 刷新
     */
    @Override
    public void onClick(View v) {
        // The retry sends currentPage unchanged and keeps investList. If loading page 3 failed,
        // currentPage is already 3, so the same page is requested again and appended.
        switch (v.getId()) {
            case R.id.btn_state_refresh:
                ((InvestBorrowRecordsContract) presenter).loadBorrowRecords(currentPage + "");
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The adapter's load-more callback shares onLoadMore, so both paths advance the same page
        // counter.
        onLoadMore();
    }
}
