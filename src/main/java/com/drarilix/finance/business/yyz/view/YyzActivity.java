/*
 * Shows a paged list of borrow items in a RecyclerView, with pull-to-refresh, paging on
 * scroll-to-bottom and a network-error panel with a retry button. Every load goes through the
 * presenter's loadBorrowList with the page number as a string, and the presenter answers through
 * showBorrowList, showNetError and showLoading. pageNo is the shared state. Refresh and onResume
 * reset it to 1, so the next result replaces the list, while scroll-to-bottom increments it, so
 * the result is appended. Tapping an item opens YyzSureActivity with that item's borrowId.
 */
package com.drarilix.finance.business.yyz.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.yyz.presenter.BorrowListAdapter;
import com.drarilix.finance.business.yyz.presenter.YyzContract;
import com.drarilix.finance.business.yyz.presenter.YyzPresenter;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.entity.BorrowListEntity;
import com.drarilix.finance.entity.PageEntity;

import java.util.ArrayList;

/**
 * Function:优悦宝项目列表
 */
public class YyzActivity extends BaseAppActivity implements BorrowListView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View loadingMoreView;
    private BorrowListAdapter adapter;

    private RecyclerViewScrollHelper scrollHelper;
    /**
     * Paging info from the latest response, null until the first result arrives; onScrollToBottom
     * reads its total page count.
     */
    private PageEntity pageEntity;
    /**
     * Rows shown by the adapter. A page-1 result replaces this reference, and later pages are
     * appended to it. Item clicks index into it.
     */
    private ArrayList<BorrowListEntity.BorrowListItem> borrowList = new ArrayList<>();
    /**
     * Page number sent with the next load. showBorrowList compares it with 1 to choose between
     * replace and append, so it must be set before the request is made.
     */
    private int pageNo = 1;
    /**
     * Guards onScrollToBottom against starting a second page load while one is already being
     * scheduled.
     */
    private boolean isLoadingMore = false;

    private RelativeLayout netErrorLayout;
    private TextView timeText;
    private Button refreshButton;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The presenter is built as a YyzContract, so the casts to YyzContract elsewhere in this
        // class hold.
        return createBorrowListPresenter();
    }

    @NonNull
    public YyzContract createBorrowListPresenter() {
        return new YyzPresenter();
    }

    @Override
    protected void initViews() {
        getToolbarHelper().setTitle( getString( R.string.financial_yyz_title ) ).showBack( true ).showTitle( true ).showToolbar( true );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView( R.layout.activity_yyz );

        scrollHelper = new RecyclerViewScrollHelper( this );
        // The scroll helper checks top and bottom separately and only when items fill the
        // RecyclerView. It allows 100 units of slack at either edge.
        scrollHelper.setCheckScrollToTopBottomTogether( false );
        scrollHelper.setCheckScrollToTopFirstBottomAfter( false );
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom( true );
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop( true );

        scrollHelper.setTopOffsetFaultTolerance( 100 );
        scrollHelper.setBottomFaultTolerance( 100 );

        netErrorLayout = (RelativeLayout) findViewById( R.id.rl_net_error );
        refreshButton = (Button) findViewById( R.id.btn_state_refresh );
        refreshLayout = (SwipeRefreshLayout) findViewById( R.id.swipe_refresh_layout );
        timeText = (TextView) findViewById( R.id.tv_time );
        recyclerView = (RecyclerView) findViewById( R.id.recycler_view );
        // The helper is attached before the adapter is set, so it sees the RecyclerView from its
        // first layout.
        scrollHelper.attachToRecycleView( recyclerView );
        recyclerView.setLayoutManager( new LinearLayoutManager( YyzActivity.this ) );
        adapter = new BorrowListAdapter( YyzActivity.this );
        // The loading-more view is inflated without a parent and added as the adapter's footer. It
        // stays in the list, and onScrollToBottom toggles its visibility.
        loadingMoreView = LayoutInflater.from( this ).inflate( R.layout.view_loading_more, null, false );
        adapter.addFooterView( loadingMoreView );
        recyclerView.setAdapter( adapter );

        // Retry reloads the current pageNo rather than page 1, so a failed later page is requested
        // again as that same page.
        refreshButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YyzContract) presenter).loadBorrowList( pageNo + "" );
            }
        } );

    }

    @Override
    protected void initListeners() {
        setupRefresh();
    }

    //设置刷新
    private void setupRefresh() {
        refreshLayout.setProgressBackgroundColorSchemeResource( android.R.color.white );
        refreshLayout.setColorSchemeResources( android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light );
        // The spinner's end offset is 24dp, converted to pixels for the current screen density.
        refreshLayout.setProgressViewOffset( false, 0, (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics() ) );
        refreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The worker thread sleeps 2000 ms, then switches to the UI thread. There it
                // resets to page 1, requests the list and hides the spinner. The spinner is hidden
                // once the request is made, not when the result arrives.
                new Thread( new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep( 2000 );
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                pageNo = 1;
                                ((YyzContract) presenter).loadBorrowList( pageNo + "" );
                                refreshLayout.setRefreshing( false );
                            }
                        } );
                    }
                } ).start();
            }
        } );

        // The first load is posted to the refresh layout's message queue and uses the current
        // pageNo, which is 1 on a fresh screen.
        refreshLayout.post( new Runnable() {
            @Override
            public void run() {
                ((YyzContract) presenter).loadBorrowList( pageNo + "" );
                refreshLayout.setRefreshing( false );
            }
        } );
    }

    @Override
    public void showLoading(boolean isShow) {
        // Shows a loading dialog with a fixed message when true and dismisses it when false. The
        // false flag passed to show is the base activity's own option.
        if (isShow) {
            loadingDialog.show( getString( R.string.loading ), false );
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showBorrowList(BorrowListEntity borrowListEntity) {
        // A result hides the error panel and shows the list again, undoing showNetError.
        netErrorLayout.setVisibility( View.GONE );
        refreshLayout.setVisibility( View.VISIBLE );
        timeText.setText( borrowListEntity.getNextBorrowDate() );

        pageEntity = borrowListEntity.getPageEntity();
        // On page 1 the response's own list becomes borrowList. On any other page its items are
        // added to the existing list. For example, with pageNo 2 and 10 rows already shown, a page
        // of 10 gives 20 rows.
        if (pageNo == 1) {
            borrowList = borrowListEntity.getBorrowList();
        } else {
            borrowList.addAll( borrowListEntity.getBorrowList() );
        }

        // An empty or null list leaves the adapter unchanged, so the rows from the previous result
        // stay on screen.
        if (borrowList != null && borrowList.size() > 0) {
            adapter.setItems( borrowList );
            adapter.setSelectedPosition( borrowListEntity.getKeshouNum() );

            // The click listener is set again on each result. It reads borrowList at click time,
            // so the position maps to the current rows.
            adapter.setOnItemClickListener( new BorrowListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent( YyzActivity.this, YyzSureActivity.class );
                    intent.putExtra( "borrowId", borrowList.get( position ).getBorrowId() );
                    startActivity( intent );
                }
            } );
        }
    }

    @Override
    public void showNetError() {
        // Network errors swap the list for the error panel, whose refresh button retries the
        // current page.
        netErrorLayout.setVisibility( View.VISIBLE );
        refreshLayout.setVisibility( View.GONE );
    }

    /**
     * Reloads from page 1 each time the screen comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        ((YyzContract) presenter).loadBorrowList( pageNo + "" );
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onScrollToBottom() {
        // Loads the next page only when no load is pending, paging info exists, and the current
        // page is below the total. For example, with pageNo 2 and total "3", page 3 is loaded; at
        // pageNo 3 nothing happens. getTotalPage must be a decimal integer string, otherwise
        // parseInt throws.
        if (!isLoadingMore && pageEntity != null && pageNo < Integer.parseInt( pageEntity.getTotalPage() )) {
            isLoadingMore = true;
            loadingMoreView.setVisibility( View.VISIBLE );
            // The work is handed to the UI thread, where pageNo and the views are changed.
            new Thread( new Runnable() {
                @Override
                public void run() {
                    try {
                        // TODO: 加载网络数据
                        adapter.setLoadingMore( false );

                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                // pageNo is increased before the request, so showBorrowList sees a
                                // page above 1 and appends the result.
                                pageNo++;
                                ((YyzContract) presenter).loadBorrowList( pageNo + "" );
                                loadingMoreView.setVisibility( View.GONE );
                                // The flag is cleared as soon as the request is issued, not when
                                // its result arrives.
                                isLoadingMore = false;
                            }
                        } );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } ).start();
        }
    }

    @Override
    public void onScrollToUnknown(boolean toTop, boolean toBottom) {
    }

}
