/*
 * Activity that pages through plan investment records in a RecyclerView, with a header showing
 * three summary amounts. initData sets the layout, binds the list and wires the retry button.
 * initListeners builds the adapter and listeners, then asks the presenter for page "1". Replies
 * arrive in showInvestPlan, which appends each page to investList and hands the adapter a copy.
 * Pull-down refresh, load-more and retry all read or change the shared currentPage counter.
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
import com.drarilix.finance.business.assets.presenter.InvestPlanRecordsContract;
import com.drarilix.finance.business.assets.presenter.InvestPlanPresenter;
import com.drarilix.finance.business.assets.presenter.MineInvestAdapter;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.entity.MineInvestPlanResult;
import com.drarilix.finance.entity.PageEntity;
import com.drarilix.finance.common.IntentNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 文件描述：我的资产 定存宝详情
 */
public class AssetsDtbDetailsActivity extends BaseAppActivity implements View.OnClickListener, MineInvestPlanView, BaseLayout.OnRefreshAndLoadingListener, BaseQuickAdapter.RequestLoadMoreListener {

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Routes through createInvestPlanPresenter; the casts to InvestPlanRecordsContract below
        // depend on the returned type.
        return createInvestPlanPresenter();
    }

    @NonNull
    public InvestPlanRecordsContract createInvestPlanPresenter() {
        return new InvestPlanPresenter();
    }

    public static AssetsDtbDetailsActivity newInstance() {
        AssetsDtbDetailsActivity fragmentMainChild2 = new AssetsDtbDetailsActivity();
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
        getToolbarHelper().setTitle("定存宝").setBackVisible(true).setToolbarVisible(true).setRightTextVisible(false).setTitleVisible(true);
        // Binding fills mine_invest_list_plan, which initAdapter and initListener use later, so
        // this has to come before initListeners.
        ButterKnife.bind(this);
        // The network-error panel, the load-failure panel and the retry button are looked up
        // directly; the button's clicks go to onClick.
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Order matters here. The adapter must exist before initListener attaches it, and
        // investList must exist before the first page request can be answered.
        initAdapter();
        initListener();

        ((InvestPlanRecordsContract) presenter).loadPlanRecords("1");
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
     * Set from the page entity of each reply that carries one; 0 until then.
     */
    private int totalPage = 0;
    private int unusedPage = 1;
    /**
     * The page last asked for. onRefresh sets it to 1, onLoadMore raises it before the request,
     * and the retry button resends it as is.
     */
    private int currentPage = 1;

    /**
     * All rows received since the last refresh, in the order they arrived; it is cleared only by
     * onRefresh.
     */
    private List<MineInvestPlanResult.AssetsInvestResultEntityBean> investList;
    /**
     * Latest amount summary, kept so showAmounts can fill the header.
     */
    private MineInvestPlanResult.AssetsInvestUserWaitMoneyEntityBean waitMoneyEntity;
    private PageEntity pageEntity;
    private MineInvestAdapter adapter;

    /**
     * Always hides both state panels, shows the list and stops the refresh indicator before
     * looking at the result, so a null result still leaves the list visible.
     */
    @Override
    public void showInvestPlan(final MineInvestPlanResult mineInvestPlanResult) {
        //展示布局
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        mine_invest_list_plan.setVisibility(View.VISIBLE);
        ((BaseLayout) mine_invest_list_plan).stopRefresh();

        if (null != mineInvestPlanResult) {
            Logger.d((Object) ("--MineInvestPlanResult--" + mineInvestPlanResult.toString()));
            pageEntity = mineInvestPlanResult.getPageEntity();
            if (pageEntity != null) {
                // Integer.parseInt throws NumberFormatException if the total page string holds
                // anything other than an integer.
                totalPage = Integer.parseInt(pageEntity.getTotalPage());
            }
            //底部加载更多
            if (mineInvestPlanResult.getAssetsInvestResultEntity().size() == 0 || mineInvestPlanResult.getAssetsInvestResultEntity().size() < 10) {
                // Fewer than 10 rows means no further pages. For example, 4 rows end load-more,
                // while 10 rows complete the current load so the next scroll to the bottom
                // requests the next page.
                investList.addAll(mineInvestPlanResult.getAssetsInvestResultEntity());
                // The adapter is given the whole accumulated list in place of its rows.
                adapter.setNewData(new ArrayList<>(investList));
                adapter.loadMoreEnd();
            } else {
                investList.addAll(mineInvestPlanResult.getAssetsInvestResultEntity());
                // A fresh ArrayList is passed each time, so investList and the adapter's rows
                // remain separate lists.
                adapter.setNewData(new ArrayList<>(investList));
                adapter.loadMoreComplete();
            }

            // Without a summary in this reply, the header keeps whatever it showed before.
            waitMoneyEntity = mineInvestPlanResult.getAssetsInvestUserWaitMoneyEntity();
            if (waitMoneyEntity != null) {
                showAmounts();
            }
        }
        // Runs after the append, so a first load or refresh with zero rows installs the empty
        // view, as does a null result on an empty list.
        if (investList == null || investList.size() == 0) {
            // 没有数据
            ViewGroup parent = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.common_none_invest, null);
            Button no_data_button = (Button) parent.findViewById(R.id.btn_state_operating);
            no_data_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to MainActivity with the boolean extra "finance" set to true and
                    // finishes this activity.
                    startActivity(new Intent(AssetsDtbDetailsActivity.this, MainActivity.class).putExtra("finance", true));
                    finish();
                }
            });
            // Shown by the adapter in place of rows while it has no data.
            adapter.setEmptyView(parent);
        }
    }

    /**
     * Filled by the ViewBinder and also cast to BaseLayout elsewhere, so the view behind
     * R.id.mine_invest_list must be a RecyclerView that is also a BaseLayout.
     */
    @Bind(R.id.mine_invest_list)
    RecyclerView mine_invest_list_plan;
    private RelativeLayout netErrorLayout, loadFailLayout;
    private Button refreshButton;

    /**
     * Found in the header inside initAdapter; showAmounts writes into them and depends on that
     * having happened.
     */
    private TextView pendingInterestText, receivedPrincipalText, receivedInterestText;

    protected void showAmounts() {
        // Values are shown with a yuan sign and no formatting; a null value would print as "null".
        pendingInterestText.setText("￥" + waitMoneyEntity.getAmount());//待收本息
        receivedPrincipalText.setText("￥" + waitMoneyEntity.getWaitAllMoney());//已收本金
        receivedInterestText.setText("￥" + waitMoneyEntity.getWaitInterest());//已收利息
    }

    private void initAdapter() {
        // Created with no data; setNewData in showInvestPlan supplies every row.
        adapter = new MineInvestAdapter(null);
        mine_invest_list_plan.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mine_invest_list_plan.setLayoutManager(layoutManager);

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.common_amount_details, (ViewGroup) findViewById(android.R.id.content), false);
        // The header is inflated with the content root only for layout parameters and not attached
        // to it; the adapter places it above the rows. No footer is added on this screen.
        adapter.addHeaderView(viewGroup);
        pendingInterestText = (TextView) viewGroup.findViewById(R.id.tv_pending_principal_interest);
        receivedPrincipalText = (TextView) viewGroup.findViewById(R.id.tv_assets_received_principal);
        receivedInterestText = (TextView) viewGroup.findViewById(R.id.tv_assets_received_interest);
    }

    private void initListener() {
        // showInvestPlan and onRefresh use this list without a null check, so it has to exist
        // before the first reply.
        investList = new ArrayList<>();
        // Makes this activity the adapter's load-more listener for the list, so reaching the end
        // calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mine_invest_list_plan);
        mine_invest_list_plan.setAdapter(adapter);
        // The list's pull-down refreshes; the adapter's load-more row asks for the next page.
        ((BaseLayout) mine_invest_list_plan).setOnRefreshAndLoadingListener(this);
        ((BaseLayout) mine_invest_list_plan).setPullLoadEnable(false);

        // Status "1" or "4" opens the details screen with the literals "1" and "0". Status "2" or
        // "3" shows a toast, and any other status is ignored. The row comes from the adapter
        // field, not from adapter1.
        mine_invest_list_plan.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                MineInvestPlanResult.AssetsInvestResultEntityBean item =
                        (MineInvestPlanResult.AssetsInvestResultEntityBean) adapter.getItem(position);

                if ("1".equals(item.getWebStatus()) || "4".equals(item.getWebStatus())) {
                    IntentNavigator.startMineInvestDetails(AssetsDtbDetailsActivity.this, item.getInvestId(), "1",
                            item.getTitle(), item.getProjId(), item.getTempId(), "0");
                } else if ("2".equals(item.getWebStatus())) {
                    showToast(getString(R.string.assets_auditing));
                } else if ("3".equals(item.getWebStatus())) {
                    showToast(getString(R.string.assets_outing));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 and emptying investList first makes the reply replace the rows
        // rather than extend them.
        currentPage = 1;
        investList.clear();
        ((InvestPlanRecordsContract) presenter).loadPlanRecords(currentPage + "");
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the stored number always names the page being fetched:
        // after page 1, the next load-more asks for "2".
        currentPage++;
        ((InvestPlanRecordsContract) presenter).loadPlanRecords(currentPage + "");
    }

    /**
     * Shows the rl_net_error panel; showErrorView shows rl_loading_fail instead. Each hides the
     * list and the other panel.
     */
    @Override
    public void showEmptyView() {
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        mine_invest_list_plan.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        mine_invest_list_plan.setVisibility(View.GONE);
    }

    /**
     * 刷新
     */
    @Override
    public void onClick(View v) {
        // The retry sends currentPage without clearing investList, so a failed load-more for page
        // 4 is asked for again as page 4 and appended on success.
        switch (v.getId()) {
            case R.id.btn_state_refresh:
                ((InvestPlanRecordsContract) presenter).loadPlanRecords(currentPage + "");
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Delegates to onLoadMore so the adapter's load-more shares the same page counter.
        onLoadMore();
    }
}
