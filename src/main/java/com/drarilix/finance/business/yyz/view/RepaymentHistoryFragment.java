/*
 * Shows a borrow's repayment history as a paged RecyclerView list and loads further pages when the
 * list is scrolled to its bottom. onCreate reads the borrowId argument and builds a scroll helper.
 * onViewCreated wires up the list and adapter and asks the presenter for page 1. The presenter
 * answers through setLoadingMore and showRepaymentHistory. pageNum, shownPage and loadingMore
 * together decide which page is requested next and keep requests from overlapping. Scroll
 * callbacks enable the enclosing SlideDetailsLayout only while the list sits at its top.
 */
package com.drarilix.finance.business.yyz.view;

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
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryAdapter;
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryPresenter;
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryPresenterImpl;
import com.drarilix.finance.business.zqxm.view.RepaymentHistoryView;
import com.drarilix.finance.custom.views.RecyclerViewDivider;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.entity.FindRepaymentHistoryEntity;
import com.drarilix.finance.entity.PageEntity;

import java.util.ArrayList;

public class RepaymentHistoryFragment extends ToolbarFragment implements RepaymentHistoryView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private BaseAppActivity activity;
    private RecyclerView recyclerView;
    private RepaymentHistoryAdapter adapter;
    private RecyclerViewScrollHelper scrollHelper;
    private View loadingMoreView;
    /**
     * Paging info from the latest reply. onScrollToBottom reads its total page count, so a reply
     * must have set it before a bottom hit can page.
     */
    private PageEntity pageEntity;
    private String borrowId;
    private SlideDetailsLayout slideLayout;
    /**
     * Replaced by each reply, so it holds one page at most; the rows build up in the adapter
     * through appendItems.
     */
    private ArrayList<FindRepaymentHistoryEntity.FindRepaymentHistoryItem> items = new ArrayList<FindRepaymentHistoryEntity.FindRepaymentHistoryItem>();
    /**
     * The page being requested. While it is 1, a reply replaces the adapter's rows; any higher
     * value makes the reply append them.
     */
    private int pageNum =1;
    /** The last page shown; a next page that never arrived is asked for again from here. */
    private int shownPage = 1;
    /** A page request is on its way: further bottom hits wait for its reply. */
    private boolean loadingMore;
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The slide layout is passed through a setter, not the arguments bundle. A fragment recreated
     * by the system therefore gets borrowId back but not slideLayout, which is why every use of
     * slideLayout checks for null.
     */
    public static RepaymentHistoryFragment newInstance(String borrowId, SlideDetailsLayout slideLayout) {
        RepaymentHistoryFragment fragment = new RepaymentHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("borrowId",borrowId);
        fragment.setArguments(bundle);
        fragment.setSlideLayout(slideLayout);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        borrowId = getArguments().getString("borrowId");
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
        this.activity = (BaseAppActivity) getActivity();
        initToolbar(view);
        initAdapter();
        ((RepaymentHistoryPresenter) this.presenter).loadRepaymentHistory(borrowId,""+pageNum);
    }
    /**
     * Going back to page 1 makes the reply replace the rows instead of appending them. This
     * request uses the given borrowId, while later pages still use the field read in onCreate.
     */
    public void refresh(String borrowId){
        pageNum = 1;
        ((RepaymentHistoryPresenter) this.presenter).loadRepaymentHistory(borrowId,""+pageNum);
    }
    public void setSlideLayout(SlideDetailsLayout slideLayout){
        this.slideLayout = slideLayout;
    }
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_paymenthistory, container, false);
    }

    private void initToolbar(View view){

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this.hostActivity, 1));
    }

    private void initAdapter() {
        this.adapter = new RepaymentHistoryAdapter(this.activity);
        // Inflated without a parent and handed to the adapter; onScrollToBottom shows it when a
        // page request starts and hides it once the request has been sent.
        loadingMoreView = LayoutInflater.from(this.hostActivity).inflate(R.layout.view_loading_more,null,false);
        adapter.setLoadingMoreView(loadingMoreView);
        recyclerView.setAdapter(adapter);


    }

    @NonNull
    public RepaymentHistoryPresenter newPresenter() {
        return new RepaymentHistoryPresenterImpl();
    }

    @Override
    public void setLoadingMore(boolean isLoadingMore) {
        loadingMore = isLoadingMore;
    }

    @Override
    public void showRepaymentHistory(FindRepaymentHistoryEntity entity) {
        pageEntity = entity.getPageEntity();
        items = entity.getEpaymentHistoryrList();
        // Any reply, even an empty one, marks pageNum as shown, so the next bottom hit moves on to
        // the following page.
        shownPage = pageNum;
        if(items !=null && items.size() >0) {
            if (pageNum == 1) {
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }
        }
    }

    @Override
    public void onScrollToTop() {
        if (slideLayout != null) {
            this.slideLayout.setEnabled(true);
        }
    }

    @Override
    public void onScrollToBottom() {
        if (slideLayout != null) {
            this.slideLayout.setEnabled(false);
        }
        if (loadingMore) {
            return;
        }
        // Paging restarts from the last page actually shown, so a request whose reply never came
        // is sent again. Example: shownPage 2 and total "5" give a request for page 3; if it
        // fails, shownPage stays 2 and the next bottom hit asks for page 3 again. A total that is
        // not an integer throws NumberFormatException.
        pageNum = shownPage;
        if(pageNum < Integer.parseInt(pageEntity.getTotalPage())){
                // Set here because the presenter's own setLoadingMore(true) comes only when the
                // posted runnable runs on the UI thread; this covers the gap.
                loadingMore = true;
                pageNum ++;
                // A final copy, so the posted runnable asks for this page even if pageNum changes
                // before it runs.
                final int nextPage = pageNum;
                loadingMoreView.setVisibility(View.VISIBLE);
                //加载下一页
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            adapter.setLoadingMore(false);
                            // The presenter call and the view change are posted back to the UI
                            // thread. The loading view is hidden as soon as the request is sent,
                            // not when its reply arrives.
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((RepaymentHistoryPresenter) presenter).loadRepaymentHistory(borrowId,""+ nextPage);
                                    loadingMoreView.setVisibility(View.GONE);

                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }
                }).start();
            }
    }

    @Override
    public void onScrollToUnknown(boolean isToTop, boolean isToBottom) {
        if (slideLayout != null) {
            this.slideLayout.setEnabled(false);
        }
    }
}
