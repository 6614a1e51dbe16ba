/*
 * Shows one user's invest records as a paged RecyclerView under a header of three totals. The
 * "investType" argument picks both the presenter and the adapter. lazyLoad requests page 1, the
 * adapter's load-more row asks for the next page, and the refresh button repeats the page last
 * asked for. Results arrive through showInvestPlan or showInvestBorrow, and both feed showPage,
 * which keeps every row loaded so far in rows and hands the adapter a copy. Failures hide the list
 * behind one of two state layouts. isPlan reads the arguments on every call, so the fragment must
 * be built by newInstance or given the same argument key.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.assets.presenter.InvestBorrowPresenter;
import com.drarilix.finance.business.assets.presenter.InvestBorrowRecordsContract;
import com.drarilix.finance.business.assets.presenter.InvestPlanPresenter;
import com.drarilix.finance.business.assets.presenter.InvestPlanRecordsContract;
import com.drarilix.finance.business.assets.presenter.MineInvestAdapter;
import com.drarilix.finance.business.assets.presenter.MineInvestBorrowAdapter;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.entity.MineInvestBorrowResult;
import com.drarilix.finance.entity.MineInvestPlanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出借：定存宝 (investType "1") 或 散标&债权 ("2") 的一页，MineInvestActivity 的第二、三个标签。
 * Same requests, rows and clicks as AssetsDtbDetailsActivity / AssetsDispersAndCreditorActivity;
 * the first page loads when the tab is first shown, later pages through the adapter's load-more row.
 */
public class ItemInvestRecordsFragment extends ToolbarFragment implements MineInvestPlanView, MineInvestBorrowView,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private RecyclerView list;
    private RelativeLayout netErrorLayout, loadFailLayout;
    private TextView pendingInterestText, receivedPrincipalText, receivedInterestText;
    private BaseQuickAdapter adapter;
    /**
     * Rows from every page loaded so far. It is a raw list because it holds plan beans or borrow
     * beans, depending on isPlan.
     */
    private List rows = new ArrayList();
    /**
     * Page last requested. load sets it before the request goes out, so showPage can tell page 1
     * from later pages and a retry repeats the same page.
     */
    private int currentPage = 1;

    public static ItemInvestRecordsFragment newInstance(String investType) {
        ItemInvestRecordsFragment fragment = new ItemInvestRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("investType", investType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isPlan() {
        // Any value other than "1", including an absent one, counts as borrow.
        return "1".equals(getArguments().getString("investType"));
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The presenter's type must match the contract casts in load, and both follow isPlan.
        return isPlan() ? new InvestPlanPresenter() : new InvestBorrowPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fra_assets_item_invest, container, false);
        list = (RecyclerView) rootView.findViewById(R.id.mine_invest_list);
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_fail);
        rootView.findViewById(R.id.btn_state_refresh).setOnClickListener(this);

        // The adapter starts without data; showPage fills it through setNewData.
        adapter = isPlan() ? new MineInvestAdapter(null) : new MineInvestBorrowAdapter(null);
        View header = inflater.inflate(R.layout.common_amount_details, container, false);
        adapter.addHeaderView(header);
        pendingInterestText = (TextView) header.findViewById(R.id.tv_pending_principal_interest);
        receivedPrincipalText = (TextView) header.findViewById(R.id.tv_assets_received_principal);
        receivedInterestText = (TextView) header.findViewById(R.id.tv_assets_received_interest);
        // Registers this fragment for onLoadMoreRequested, which fires when the adapter's
        // load-more row comes into view in list.
        adapter.setOnLoadMoreListener(this, list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The bean's class decides the details type passed on, "1" for plan or "2" for
                // borrow. Plan items always pass isDebtOut "0".
                Object item = adapter.getItem(position);
                if (item instanceof MineInvestPlanResult.AssetsInvestResultEntityBean) {
                    MineInvestPlanResult.AssetsInvestResultEntityBean bean = (MineInvestPlanResult.AssetsInvestResultEntityBean) item;
                    openDetails(bean.getWebStatus(), bean.getInvestId(), "1", bean.getTitle(), bean.getProjId(), bean.getTempId(), "0");
                } else if (item instanceof MineInvestBorrowResult.AssetsInvestResultEntityBean) {
                    MineInvestBorrowResult.AssetsInvestResultEntityBean bean = (MineInvestBorrowResult.AssetsInvestResultEntityBean) item;
                    openDetails(bean.getWebStatus(), bean.getInvestId(), "2", bean.getTitle(), bean.getProjId(), bean.getTempId(), bean.getIsDebtOut());
                }
            }
        });
        return rootView;
    }

    /** Status "1" or "4" opens the details; "2" and "3" only tell why they don't. */
    private void openDetails(String status, String investId, String investType, String title, String projId, String tempId, String isDebtOut) {
        // For example, status "4" opens the details screen and "3" shows a toast. Any other status
        // does nothing.
        if ("1".equals(status) || "4".equals(status)) {
            IntentNavigator.startMineInvestDetails(getActivity(), investId, investType, title, projId, tempId, isDebtOut);
        } else if ("2".equals(status)) {
            showToast(getString(R.string.assets_auditing));
        } else if ("3".equals(status)) {
            showToast(getString(isPlan() ? R.string.assets_outing : R.string.assets_transfering));
        }
    }

    @Override
    protected void lazyLoad() {
        // Requests page 1 only while the loaded flag is false.
        if (!loaded) {
            load(1);
        }
    }

    private void load(int page) {
        // This is set before the request, so a page-2 answer is appended, not treated as a
        // replacement. If the request fails, currentPage stays at that page.
        currentPage = page;
        if (isPlan()) {
            ((InvestPlanRecordsContract) presenter).loadPlanRecords(page + "");
        } else {
            ((InvestBorrowRecordsContract) presenter).loadBorrowRecords(page + "");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 2 has been shown this requests page 3.
        load(currentPage + 1);
    }

    @Override
    public void onClick(View v) {
        // Retries the page last requested, so a failed page 3 is asked for again rather than page
        // 1.
        load(currentPage);
    }

    @Override
    public void showInvestPlan(MineInvestPlanResult result) {
        MineInvestPlanResult.AssetsInvestUserWaitMoneyEntityBean m = result.getAssetsInvestUserWaitMoneyEntity();
        // The totals go to the header in this order: amount to pending interest, waitAllMoney to
        // received principal, waitInterest to received interest. A null summary leaves the header
        // texts as they were.
        showPage(result.getAssetsInvestResultEntity(), m == null ? null : new String[]{m.getAmount(), m.getWaitAllMoney(), m.getWaitInterest()});
    }

    @Override
    public void showInvestBorrow(MineInvestBorrowResult result) {
        MineInvestBorrowResult.AssetsInvestUserWaitMoneyEntityBean m = result.getAssetsInvestUserWaitMoneyEntity();
        showPage(result.getAssetsInvestResultEntity(), m == null ? null : new String[]{m.getAmount(), m.getWaitAllMoney(), m.getWaitInterest()});
    }

    /** Page 1 replaces the rows, later pages extend them; fewer than 10 rows is the last page. */
    private void showPage(List page, String[] amounts) {
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        if (currentPage == 1) {
            // Page 1 replaces the list, which covers both the first load and a retry of page 1.
            rows.clear();
        }
        if (page != null) {
            // A null page adds nothing but still refreshes the adapter and ends loading more.
            rows.addAll(page);
        }
        // A copy is handed over, so the adapter's list and rows are not the same object.
        adapter.setNewData(new ArrayList(rows));
        // A page of 10 is taken to mean more may follow, while 7 or null ends loading more. A last
        // page of exactly 10 therefore causes one more request, and that answer ends it.
        if (page == null || page.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        if (amounts != null) {
            // Each amount string is shown with a "￥" prefix, as received.
            pendingInterestText.setText("￥" + amounts[0]);
            receivedPrincipalText.setText("￥" + amounts[1]);
            receivedInterestText.setText("￥" + amounts[2]);
        }
        // The empty view is set only when all pages together have no rows. It is inflated again on
        // each such answer.
        if (rows.isEmpty()) {
            View empty = LayoutInflater.from(getActivity()).inflate(R.layout.common_none_invest, list, false);
            empty.findViewById(R.id.btn_state_operating).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MainActivity with the "finance" extra and closes the activity hosting
                    // this fragment.
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtra("finance", true));
                    getActivity().finish();
                }
            });
            adapter.setEmptyView(empty);
        }
    }

    @Override
    public void showEmptyView() {
        // Shows the network-error layout and hides the list and the load-fail layout.
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        // Shows the load-fail layout and hides the list and the network-error layout.
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }
}
