/*
 * Shows the investment records of one plan as a paged list inside MineInvestDetailsActivity. The
 * first page is requested in onViewCreated. RecyclerViewScrollHelper reports when the list reaches
 * its top, its bottom or neither. Top enables the host's slide layout, while bottom and neither
 * disable it, and a bottom hit also requests the next page when one exists. currentPage, shownPage
 * and loadingMore work together: showLoading drives loadingMore, and showInvestments records which
 * page arrived. Pages are appended to the adapter as they arrive.
 */
package com.drarilix.finance.business.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.assets.view.MineInvestDetailsActivity;
import com.drarilix.finance.business.dtb.presenter.InvestmentAdapter;
import com.drarilix.finance.business.dtb.presenter.InvestmentPresenter;
import com.drarilix.finance.business.dtb.presenter.InvestmentPresenterContract;
import com.drarilix.finance.custom.views.RecyclerViewDivider;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.entity.InvestmentEntity;
import com.drarilix.finance.entity.PageEntity;

import java.util.ArrayList;

/**
 * 投资详情
 */
public class InvestmentListFragment extends ToolbarFragment<InvestmentView, InvestmentPresenterContract> implements InvestmentView,RecyclerViewScrollHelper.OnScrollPositionChangedListener {
    private String planId;
    private RecyclerView recyclerView;
    private ArrayList<InvestmentEntity.InvestmentItem> investList = new ArrayList<>();
    private InvestmentAdapter investAdapter;
    private BaseAppActivity hostActivity;
    /**
     * The page number last requested, sent to the presenter as a string.
     */
    private int currentPage = 1;
    /** The last page shown; a next page that never arrived is asked for again from here. */
    private int shownPage = 1;
    /** A page request is on its way: further bottom hits wait for its reply. */
    private boolean loadingMore;
    /**
     * Set from each reply. onScrollToBottom reads its total page count to decide whether another
     * page exists.
     */
    private PageEntity pageEntity;
    private View loadMoreView;
    private RecyclerViewScrollHelper scrollHelper;

    @NonNull
    @Override
    public InvestmentPresenterContract createPresenter() {
        return newPresenter();
    }

    public static InvestmentListFragment newInstance(String planId) {
        InvestmentListFragment fragment = new InvestmentListFragment();
        Bundle args = new Bundle();
        args.putString("planId", planId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is only filled when the fragment was built through newInstance.
        planId = arguments.getString("planId");

        // The helper is set up here and attached in initToolbar once the RecyclerView exists. The
        // top and bottom tolerances of 100 let a position close to either edge count as reached.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = (BaseAppActivity) getActivity();
        initToolbar(view);
        initAdapter();
        // The first request always asks for page 1.
        presenter.loadInvestments(""+currentPage, planId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_investment, container, false);
    }

    private void initToolbar(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.VERTICAL));
    }

    private void initAdapter(){
        investAdapter = new InvestmentAdapter(hostActivity);
        // The footer is part of the adapter but is only made visible while a next-page request is
        // being issued.
        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.view_loading_more, null, false);
        investAdapter.addFooterView(loadMoreView);
        recyclerView.setAdapter(investAdapter);
    }

    @NonNull
    public InvestmentPresenterContract newPresenter() {
        return new InvestmentPresenter();
    }

    @Override
    public void showLoading(boolean loading) {
        // The presenter's loading state serves as the guard that stops onScrollToBottom from
        // sending a second request.
        loadingMore = loading;
    }

    @Override
    public void showInvestments(InvestmentEntity investmentEntity) {
        pageEntity = investmentEntity.getPageEntity();
        // shownPage moves forward only when a reply arrives. If a request for page 3 fails while
        // shownPage is 2, the next bottom hit resets currentPage to 2 and asks for page 3 again.
        shownPage = currentPage;
        investList = investmentEntity.getRecords();
        if (investList != null && investList.size() > 0) {
            // Records are appended, so pages add up in the adapter; a null or empty page adds
            // nothing.
            investAdapter.appendItems(investList);
        }
    }

    @Override
    public void onScrollToTop() {
        ((MineInvestDetailsActivity) getActivity()).mSlideDetailsLayout.setEnabled(true);
    }

    @Override
    public void onScrollToBottom() {
        ((MineInvestDetailsActivity) getActivity()).mSlideDetailsLayout.setEnabled(false);
        if (loadingMore) {
            return;
        }
        // Restarts from the last page that actually arrived.
        currentPage = shownPage;
        // totalPage is a string and must parse as an int. With shownPage 2 and totalPage 3, page 3
        // is requested; with shownPage 3, nothing is requested.
        if (currentPage < Integer.parseInt(pageEntity.getTotalPage())) {
            // currentPage is incremented as soon as the next page is due; bottom hits wait until
            // its reply has come.
            loadingMore = true;
            currentPage++;
            // A final copy is needed for the inner runnable, and it keeps the requested number
            // fixed even if currentPage changes before the runnable runs.
            final int nextPage = currentPage;
            loadMoreView.setVisibility(View.VISIBLE);
            // The worker thread only passes the request back to the UI thread, where the presenter
            // is called. The footer is hidden as soon as the request is issued, not when the reply
            // arrives.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        investAdapter.setLoadingMore(false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadInvestments(""+nextPage, planId);
                                loadMoreView.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onScrollToUnknown(boolean moveToBottom, boolean moveToTop) {
        ((MineInvestDetailsActivity) getActivity()).mSlideDetailsLayout.setEnabled(false);
    }
}
