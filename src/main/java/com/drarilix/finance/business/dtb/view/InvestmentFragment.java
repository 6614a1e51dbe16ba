/*
 * Shows a plan's investment records as a paged list inside a DtbSureActivity host. The presenter
 * is asked for page 1 when the view is created and for each further page when the scroll helper
 * reports the list's bottom. Each reply arrives through showInvestments, which replaces the rows
 * for page 1 and appends them for later pages. pageNo holds the page last requested and shownPage
 * the page last shown, and loadingMore is set both here and by showLoading. The scroll callbacks
 * also turn the host's slideLayout on at the top and off elsewhere.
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
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.dtb.presenter.InvestmentAdapter;
import com.drarilix.finance.business.dtb.presenter.InvestmentPresenter;
import com.drarilix.finance.business.dtb.presenter.InvestmentPresenterContract;
import com.drarilix.finance.custom.views.RecyclerViewDivider;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.entity.InvestmentEntity;
import com.drarilix.finance.entity.PageEntity;
import com.drarilix.androidlib.mvp.base.MvpPresenter;

import java.util.ArrayList;

/***
 *
 * 项目信息--融资项目投资记录
 */
public class InvestmentFragment extends ToolbarFragment implements InvestmentView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {


    private BaseAppActivity baseActivity;


    private RecyclerView recyclerView;
    private InvestmentAdapter investmentAdapter;

    private ArrayList<InvestmentEntity.InvestmentItem> records = new ArrayList<>();//投资记录list
    /**
     * Paging info from the last reply; onScrollToBottom reads its total page count, so a first
     * reply must have arrived before the bottom is reached.
     */
    private PageEntity pageEntity;

    /**
     * Page of the request most recently sent, passed to the presenter as a decimal string.
     */
    private int pageNo = 1;//初始化页数
    /** The last page shown; a next page that never arrived is asked for again from here. */
    private int shownPage = 1;
    /** A page request is on its way: further bottom hits wait for its reply. */
    private boolean loadingMore;
    private View emptyView;
    private RecyclerViewScrollHelper scrollHelper;
    private TextView emptyText;

    private View loadingMoreView;
    private String planId;
    private SlideDetailsLayout slideLayout;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return dispatchVisibility();
    }

    /***
     *
     * @param planId 唯一标识
     * @return
     */
    public static InvestmentFragment newInstance(String planId, SlideDetailsLayout slideLayout) {
        InvestmentFragment fragment = new InvestmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("planId", planId);
        fragment.setArguments(bundle);
        // The layout is kept in a field, not in the Bundle, so only planId is stored in the
        // arguments.
        fragment.setSlideDetailsLayout(slideLayout);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        planId = getArguments().getString("planId");

        // The helper reports top and bottom to this fragment; it is configured here, before any
        // view exists, and attached to the RecyclerView in initToolbar.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseActivity = (BaseAppActivity) getActivity();


        initToolbar(view);
        initAdapter();


        ((InvestmentPresenterContract) presenter).loadInvestments("" + pageNo, planId);

    }


    /***
     * 重新加载
     */
    public void reload(String planId) {// 刷新（从第一页开始加载）
        // Resetting to page 1 makes the reply go through setItems and replace the shown rows;
        // shownPage follows when that reply arrives. This request uses the given planId, but later
        // page requests use the planId field.
        pageNo = 1;
        ((InvestmentPresenterContract) presenter).loadInvestments(pageNo + "", planId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_investment, container, false);
    }


    /***
     * 初始化控件
     */
    private void initToolbar(View rootView) {

        emptyView = rootView.findViewById(R.id.rl_none_trade);
        emptyText = (TextView) rootView.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 0));

    }

    /***
     * 初始化适配器
     */
    private void initAdapter() {
        emptyText.setText("暂无投资记录");
        investmentAdapter = new InvestmentAdapter(baseActivity);
        loadingMoreView = LayoutInflater.from(activity).inflate(R.layout.view_loading_more, null, false);
        // The footer is added once here, and onScrollToBottom only shows or hides it through
        // setVisibility.
        investmentAdapter.addFooterView(loadingMoreView);
        recyclerView.setAdapter(investmentAdapter);


    }


    public void setSlideDetailsLayout(SlideDetailsLayout slideLayout) {
        this.slideLayout = slideLayout;
    }


    /***
     * 创建Presenter
     *
     * @return InvestmentPresenterContract
     */
    @NonNull
    public InvestmentPresenterContract dispatchVisibility() {
        return new InvestmentPresenter();
    }

    @Override
    public void showLoading(boolean isShow) {
        // The presenter's loading state doubles as the paging guard: showLoading(true) blocks
        // further bottom hits, and showLoading(false) reopens them.
        loadingMore = isShow;
    }

    @Override
    public void showInvestments(InvestmentEntity investmentEntity) {

        pageEntity = investmentEntity.getPageEntity();
        records = investmentEntity.getRecords();
        // Records that the requested page has arrived, so the next bottom hit continues from it.
        shownPage = pageNo;

        if (records != null && records.size() > 0) {

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // pageNo still holds this reply's page: page 1 replaces the list, and any later page
            // goes after the existing rows.
            if (pageNo == 1) {
                investmentAdapter.setItems(records);

            } else {
                investmentAdapter.appendItems(records);

            }

        } else {
            // An empty or null record list shows the empty placeholder and hides the list.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


    }

    /**
     * Reaching the top enables the host's slideLayout; the cast requires a DtbSureActivity host.
     */
    @Override
    public void onScrollToTop() {
        ((DtbSureActivity) getActivity()).slideLayout.setEnabled(true);
    }

    /***
     * 加载更多
     */
    @Override
    public void onScrollToBottom() {

        ((DtbSureActivity) getActivity()).slideLayout.setEnabled(false);

        // The slide layout was already disabled above on every bottom hit, even when this guard
        // returns early.
        if (loadingMore) {
            return;
        }
        // Restarting from shownPage means that if page 3 was requested but only page 2 arrived,
        // the next hit asks for page 3 again rather than page 4.
        pageNo = shownPage;
        final String totalPage = pageEntity.getTotalPage();

        // Example: with shownPage 2 and a total of "5", page 3 is requested; at shownPage 5
        // nothing is requested. parseInt throws on a non-numeric total.
        if (pageNo < Integer.parseInt(totalPage)) {
            // Set before the request goes out, so a second bottom hit during the wait returns
            // early.
            loadingMore = true;
            pageNo += 1;//加载下一页
            // Fixes the page number now, so the posted Runnable asks for this page even if pageNo
            // changes before it runs.
            final int nextPage = pageNo;

            loadingMoreView.setVisibility(View.VISIBLE);

            // A worker thread calls setLoadingMore on the adapter, then posts the request and the
            // footer hiding back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        investmentAdapter.setLoadingMore(false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread, so the presenter call stays on the main
                                // thread.
                                ((InvestmentPresenterContract) presenter).loadInvestments(nextPage + "", planId);
                                // The footer is hidden as soon as the request is issued, not when
                                // the reply arrives.
                                loadingMoreView.setVisibility(View.GONE);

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
    public void onScrollToUnknown(boolean atTop, boolean atBottom) {

        // Uses the host activity's layout, not the field from newInstance, to disable sliding
        // mid-list.
        ((DtbSureActivity) getActivity()).slideLayout.setEnabled(false);

    }
}
