/*
 * Lists a borrow's investment records page by page in a RecyclerView, with an empty-state layout
 * for a reply that carries no records. Once the view is built, the presenter is asked for page 1
 * and reports back through onLoadingChanged and showInvestRecords. Reaching the bottom of the list
 * asks for the next page while shownPage is below the reply's total page count. The scroll handler
 * and those callbacks share pageNum, shownPage and loadingMore, which keep requests from
 * overlapping and retry a page that never arrived. The enclosing SlideDetailsLayout is enabled
 * only while the list is scrolled to its top.
 */
package com.drarilix.finance.business.yyz.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.yyz.presenter.BorrowInvestRecordsAdapter;
import com.drarilix.finance.business.yyz.presenter.BorrowInvestRecordsContract;
import com.drarilix.finance.business.yyz.presenter.BorrowInvestRecordsPresenter;
import com.drarilix.finance.custom.views.RecyclerViewDivider;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.entity.BorrowInvestRecordsEntity;
import com.drarilix.finance.entity.PageEntity;

import java.util.ArrayList;

public class TransferRecordFragment extends ToolbarFragment implements InvestRecordsView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private AppCompatActivity activity;
    private RecyclerView recyclerView;
    private BorrowInvestRecordsAdapter adapter;
    private RecyclerViewScrollHelper scrollHelper;
    private View loadingMoreView;
    /**
     * Set by each reply; onScrollToBottom parses its total page count, so it must be set before a
     * bottom hit can page.
     */
    private PageEntity pageEntity;
    private String borrowId;
    private SlideDetailsLayout slideLayout;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    /**
     * Holds only the latest reply's page; the adapter keeps the rows built up by setItems and
     * appendItems.
     */
    private ArrayList<BorrowInvestRecordsEntity.BorrowInvestRecordsItem> items = new ArrayList<BorrowInvestRecordsEntity.BorrowInvestRecordsItem>();
    /**
     * The page being requested; 1 makes the next reply replace the rows, and higher values make it
     * append them.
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
     * slideLayout is not in the arguments bundle, so it is null in a fragment recreated by the
     * system, and every use of it checks for null.
     */
    public static TransferRecordFragment newInstance(String borrowId, SlideDetailsLayout slideLayout) {
        TransferRecordFragment fragment = new TransferRecordFragment();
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
        this.activity = (AppCompatActivity) getActivity();
        initToolbar(view);
        initAdapter();
        ((BorrowInvestRecordsContract) this.presenter).loadBorrowInvestRecords(""+pageNum,borrowId);
    }
    /**
     * loadBorrowInvestRecords takes the page number first and borrowId second, the reverse of the
     * repayment history call. Page 1 makes the reply replace the rows.
     */
    public void refresh(String borrowId){
        pageNum = 1;
        ((BorrowInvestRecordsContract) this.presenter).loadBorrowInvestRecords(""+pageNum,borrowId);
    }
    public void setSlideLayout(SlideDetailsLayout slideLayout){
        this.slideLayout = slideLayout;
    }
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_transferrecord, container, false);
    }

    /**
     * Also finds the empty-state views, which showInvestRecords needs from the first reply on.
     */
    private void initToolbar(View view){

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_none_trade);
        emptyText = (TextView) view.findViewById(R.id.tv_state_des);
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this.hostActivity, 0));

    }

    private void initAdapter() {
        this.adapter = new BorrowInvestRecordsAdapter(this.activity);
        // Inflated without a parent and shared with the adapter; its visibility changes around
        // each page request in onScrollToBottom.
        loadingMoreView = LayoutInflater.from(this.hostActivity).inflate(R.layout.view_loading_more,null,false);
        adapter.setLoadingMoreView(loadingMoreView);
        recyclerView.setAdapter(adapter);


    }

    @NonNull
    public BorrowInvestRecordsContract newPresenter() {
        return new BorrowInvestRecordsPresenter();
    }

    @Override
    public void onLoadingChanged(boolean isLoadingMore) {
        loadingMore = isLoadingMore;
    }

    @Override
    public void showInvestRecords(BorrowInvestRecordsEntity entity) {
        pageEntity = entity.getPageEntity();
        items = entity.getBorrowInvestList();
        // Every reply counts its page as shown, even with no records, so paging moves past an
        // empty page.
        shownPage = pageNum;
        // A list with rows hides the empty state. Page 1 replaces the adapter's rows and later
        // pages append to them.
        if(items !=null && items.size() >0) {
            emptyLayout.setVisibility(View.GONE);
            if (pageNum == 1) {
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }
        }else{
            // Shown for any missing or empty list, whatever the page number, and the adapter's
            // rows are left as they are.
            emptyText.setText("暂无投资记录");
            emptyLayout.setVisibility(View.VISIBLE);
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
        // Bottom hits while a request is in flight are dropped.
        if (loadingMore) {
            return;
        }
        // Paging restarts from the last page shown. With shownPage 1 and total "3", page 2 is
        // requested; if its reply fails, the next bottom hit asks for page 2 again.
        pageNum = shownPage;
        if(pageNum < Integer.parseInt(pageEntity.getTotalPage())){
                // Raised before the posted runnable runs, so bottom hits in that gap cannot start
                // a second request.
                loadingMore = true;
                pageNum ++;
                // Fixed here so the posted runnable sends this page number whatever pageNum holds
                // when it runs.
                final int nextPage = pageNum;
                loadingMoreView.setVisibility(View.VISIBLE);
                //加载下一页
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            adapter.setLoadingMore(false);
                            // The request and the hiding of the loading view run on the UI thread;
                            // the view is hidden right after sending, before any reply.
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BorrowInvestRecordsContract) presenter).loadBorrowInvestRecords(""+nextPage,borrowId);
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
