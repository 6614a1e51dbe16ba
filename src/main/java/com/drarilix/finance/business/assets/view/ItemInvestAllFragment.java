/*
 * Shows the user's lending records as a paged, pull-to-refresh list, with a header of pending and
 * received amounts and separate network-error and load-failure panels. Every load goes through the
 * presenter cast to InvestAllRecordsContract and passes the page number as a string. The first
 * load runs in onActivityCreated, after the content view, the bound list, the header and the
 * adapter exist. Results come back through the MineInvestAllView callbacks: showInvestAll appends
 * records and updates paging, while showEmptyView and showErrorView hide the list. onRefresh
 * resets to page 1, onLoadMore advances currentPage, and the refresh button reloads currentPage.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.assets.presenter.AssetsInvestAdapter;
import com.drarilix.finance.business.assets.presenter.InvestAllPresenter;
import com.drarilix.finance.business.assets.presenter.InvestAllRecordsContract;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;
import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.entity.MineInvestAllResult;
import com.drarilix.finance.entity.PageEntity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出借：全部
 */

public class ItemInvestAllFragment extends ToolbarFragment implements
        View.OnClickListener,
        MineInvestAllView,
        BaseLayout.OnRefreshAndLoadingListener{
    @Bind(R.id.mine_invest_list)
    XglcRecyclerView mine_invest_list_all;

    private BaseAppActivity activity4;
    /*填充数据适配器*/
    private AssetsInvestAdapter adapter;
    /**
     * This is the single list handed to the adapter. It is created in setupAdapter, appended to
     * for each page and cleared only in onRefresh.
     */
    private List<MineInvestAllResult.AssetsInvestResultEntityBean> investList;
    private MineInvestAllResult.AssetsInvestUserWaitMoneyEntityBean waitMoneyEntity;
    /*分页信息*/
    private PageEntity pageEntity;

    /*网络异常*/
    private RelativeLayout netErrorLayout;
    /*网络加载失败*/
    private RelativeLayout loadFailLayout;
    /*头部视图(adture)中的金额控件*/
    private TextView tvPendingPrincipalInterest;
    private TextView tvReceivedPrincipal;
    private TextView tvReceivedInterest;
    /*重新刷新*/
    private Button refreshButton;

    /**
     * currentPage is the page most recently requested. totalPages is parsed from the server page
     * info and passed to the list through setTotalPages.
     */
    private int currentPage = 1;
    private int totalPages = 0;

    private int startPage = 1;

    /**
     * Returns a fragment with no arguments; this class never reads arguments.
     */
    public static ItemInvestAllFragment dispatchVisibility() {
        return new ItemInvestAllFragment();
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // Every load call casts this presenter to InvestAllRecordsContract, so it must implement that
        // interface.
        return  createPresenter2();
    }

    /* 生命周期中的方法 Fragment第一次创建的生命周期顺序
    onAttach->onCreate->onCreateView->onActivityCreated->onStart->onResume*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

     /* 生命周期中的方法 Fragment第一次创建的生命周期顺序
   onAttach->onCreate->onCreateView->onActivityCreated->onStart->onResume*/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // activity4 serves as the inflation context and content-view lookup for the header and
        // empty-list views, so it must be set here, before onActivityCreated uses it.
        activity4 = (BaseAppActivity)getActivity();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The panels and refresh button are looked up here by hand, because only the list is a
        // bound field. The button reports its clicks to onClick.
        View rootView = inflater.inflate(R.layout.fra_assets_item_invest,container,false);
        //网络异常加载页面
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_net_error);
        //网络加载失败页面
        loadFailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_fail);
        //刷新按钮
         refreshButton = (Button) rootView.findViewById(R.id.btn_state_refresh);
         refreshButton.setOnClickListener(this);
        return rootView;
    }

    @NonNull
    public   InvestAllRecordsContract createPresenter2(){
        // The declared type is InvestAllRecordsContract, and createPresenter returns this as an
        // MvpPresenter, which compiles only because the contract type is also an MvpPresenter.
        return new InvestAllPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the list, header and investList must exist before the first load, because
        // showInvestAll appends to investList and writes into the header views.
        setupRecyclerView();
        setupAdapter();
        showRefreshing(true);
        ((InvestAllRecordsContract) presenter).loadRecords("1");
    }

    @Override
    public void showRefreshing(boolean show) {
        if (show){
            // Every result callback in this class calls this with false before changing panel
            // visibility.
            fragmentSwitcher.showLoading("数据加载中.....", false);
        }else {
            fragmentSwitcher.dismissLoading();
        }
    }

    @Override
    public void showInvestAll(MineInvestAllResult mineInvestResult) {
        showRefreshing(false);
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        mine_invest_list_all.setVisibility(View.VISIBLE);
        if (mineInvestResult != null) {
            Logger.d("--MineInvestAllResult--"+mineInvestResult.toString());
            pageEntity =  mineInvestResult.getPageEntity();
            if (pageEntity != null) {
                // The total page count arrives as a string; a non-numeric value throws
                // NumberFormatException.
                totalPages = Integer.parseInt(pageEntity.getTotalPage());
                mine_invest_list_all.setTotalPages(totalPages);
            }
            // An empty page stops pull-up loading. For example, if page 4 returns zero records,
            // loading stays disabled until onRefresh sets it back to true.
            if (mineInvestResult.getAssetsInvestResultEntity().size() == 0){
                // 没有数据时不再允许上拉加载
                mine_invest_list_all.loadMoreComplete();
                mine_invest_list_all.setPullLoadEnable(false);
            }else {
                // Records are appended, not replaced, so each page adds to the earlier ones, and
                // the same list instance is passed to setItems every time.
                investList.addAll(mineInvestResult.getAssetsInvestResultEntity());
                adapter.setItems(investList);
                mine_invest_list_all.loadMoreComplete();
            }
            mine_invest_list_all.refreshComplete();
            // The header amounts are updated only when the response carries the waiting-money
            // part; otherwise the previous values stay.
            waitMoneyEntity = mineInvestResult.getAssetsInvestUserWaitMoneyEntity();
            if (waitMoneyEntity != null) {
                fillWaitMoneyInfo();
            }
        }
        // This check runs even for a null result. If no records have been collected across all
        // loaded pages, pull-up loading is turned off and the no-investment view is set as the
        // list's entry view.
        if (investList == null || investList.size() == 0) {
            mine_invest_list_all.setPullLoadEnable(false);
            ViewGroup bottomView = (ViewGroup) LayoutInflater.from(activity4).inflate(R.layout.common_none_invest, (ViewGroup) activity4.findViewById(android.R.id.content), false);
            mine_invest_list_all.setEntryView(bottomView);
        }
    }
    /*填充具体的数据*/
    protected void fillWaitMoneyInfo() {
        // The three text views come from the header inflated in setupRecyclerView, so this must
        // not run before that method.
        tvPendingPrincipalInterest.setText(waitMoneyEntity.getAmount());
        tvReceivedPrincipal.setText(waitMoneyEntity.getWaitAllMoney());
        tvReceivedInterest.setText(waitMoneyEntity.getWaitInterest());
    }

    private void setupRecyclerView() {
        mine_invest_list_all.setItemAnimator( new DefaultItemAnimator());

        LinearLayoutManager llayoutmanager = new LinearLayoutManager(getContext());
        llayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mine_invest_list_all.setLayoutManager(llayoutmanager);

        /***** 以下是建议方法，适配 BaseLayout 设置数据  */
        mine_invest_list_all.setOnRefreshAndLoadingListener(this);
        // The header is inflated against the activity's content view only for layout params
        // (attach is false), then handed to the list. Its three text views are kept for
        // fillWaitMoneyInfo.
        ViewGroup adtureView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_amount_details, (ViewGroup) activity4.findViewById(android.R.id.content), false);
        mine_invest_list_all.setAdtureView(adtureView);
        tvPendingPrincipalInterest = (TextView) adtureView.findViewById(R.id.tv_pending_principal_interest);
        tvReceivedPrincipal = (TextView) adtureView.findViewById(R.id.tv_assets_received_principal);
        tvReceivedInterest = (TextView) adtureView.findViewById(R.id.tv_assets_received_interest);

        // A footer view is inflated the same way and handed to the list through setBottomView.
        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.bottom_layout, (ViewGroup) activity4.findViewById(android.R.id.content), false);
        mine_invest_list_all.setBottomView(bottomView);
    }


    /**
     * 设置适配器
     */
    private void setupAdapter() {
        investList = new ArrayList<>();
        adapter = new AssetsInvestAdapter();
        mine_invest_list_all.setAdapter(adapter);
        mine_invest_list_all.setTotalPages(totalPages);
        adapter.setOnItemClickListener(new AssetsInvestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The click position is shifted down by one before selecting; for example,
                // position 1 selects item 0. getSelectedItem may return null, which is checked
                // below.
                adapter.setSelectedPosition((position)-1);
                MineInvestAllResult.AssetsInvestResultEntityBean bean = adapter.getSelectedItem();
                if (bean != null) {
                    Logger.d("--investId--= " + bean.getInvestId());
                    // Only records whose web status is "1" or "4" open the detail screen. Taps on
                    // other records only log the id.
                    if ("1".equals(bean.getWebStatus()) || "4".equals(bean.getWebStatus())) {
                        IntentNavigator.startMineInvestDetails(activity4,
                                bean.getInvestId(), bean.getInvestType(), bean.getTitle(),
                                bean.getProjId(), bean.getTempId(), bean.getIsDebtOut());
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, empties the shared list before the reply arrives and
        // re-enables pull-up loading that an empty page may have turned off.
        currentPage = 1;
        investList.clear();
        mine_invest_list_all.setPullLoadEnable(true);
        ((InvestAllRecordsContract) presenter).loadRecords(""+currentPage);
    }

    @Override
    public void onLoadMore() {
        // currentPage is incremented before the request and is not rolled back, so after a failed
        // load the refresh button asks for the same advanced page.
        currentPage++;
        ((InvestAllRecordsContract) presenter).loadRecords(""+currentPage);
    }

    @Override
    public void showEmptyView() {
        // Shows the network-error panel and hides both the list and the load-failure panel.
        showRefreshing(false);
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        mine_invest_list_all.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        // Shows the load-failure panel and hides both the list and the network-error panel.
        showRefreshing(false);
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        mine_invest_list_all.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads currentPage without clearing investList, so a successful reload appends its
            // records to those already listed.
            case R.id.btn_state_refresh:
                //重新刷新
                ((InvestAllRecordsContract) presenter).loadRecords(""+currentPage);
                break;
        }
    }
}
