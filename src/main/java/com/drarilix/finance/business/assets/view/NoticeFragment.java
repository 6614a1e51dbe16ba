/*
 * Shows a paged list of notices with pull-to-refresh, load-more, an empty state and a
 * network-error state. Every load goes through the presenter's loadMail(page, isRefresh), and the
 * NoticeView callbacks showNotices, showError, showLoading and setRefreshing receive the outcome.
 * pageIndex is the shared cursor: the first load and pull-to-refresh use page 1, each load-more
 * advances it by one, and showNotices replaces or appends the list depending on the isRefresh
 * flag. The views cached in createContentView must exist before onViewCreated and
 * onActivityCreated use them.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.main.presenter.MailDetailContract;
import com.drarilix.finance.business.main.presenter.NoticePresenter;
import com.drarilix.finance.business.main.view.NoticeView;
import com.drarilix.finance.business.notice.message.NoticeAdapter;
import com.drarilix.finance.entity.NoticeEntity;
import com.drarilix.finance.entity.NoticeItemEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeFragment extends ToolbarFragment implements NoticeView, BaseQuickAdapter.RequestLoadMoreListener {
    private NoticeAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private View rootView;
    private RelativeLayout netErrorLayout;
    private RelativeLayout emptyLayout;
    private TextView stateText;
    private ImageView stateIcon;
    /**
     * 1-based page cursor passed to loadMail; reset to 1 on pull-to-refresh and incremented before
     * each load-more request.
     */
    private int pageIndex = 1;

    /**
     * Delegates to newPresenter, which builds a NoticePresenter; the casts to MailDetailContract
     * before each loadMail call depend on that type.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Static factory that only constructs the fragment; no arguments bundle is set.
     */
    public static NoticeFragment dispatchVisibility() {
        NoticeFragment fragment = new NoticeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with no data; the first page arrives through showNotices. recyclerView must
        // already have been assigned by createContentView before this callback runs.
        adapter = new NoticeAdapter(null);
        // Binding load-more to recyclerView makes the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Once the adapter is attached, the first page is requested as a refresh, so showNotices
        // replaces rather than appends.
        recyclerView.setAdapter(adapter);
        ((MailDetailContract) presenter).loadMail(pageIndex, true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caches the list, refresh, error and empty-state views in fields so later callbacks use
        // them without looking them up again; each id must exist in fragment_notice_message.
        View view = inflater.inflate(R.layout.fragment_notice_message, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_notice_message);
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_none);
        stateText = (TextView) view.findViewById(R.id.tv_state_des);
        stateIcon = (ImageView) view.findViewById(R.id.iv_icon_state);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefresh();
        // The empty-state text and icon are set once here; showNotices only toggles emptyLayout's
        // visibility.
        stateText.setText("暂无数据");
        stateIcon.setImageResource(R.mipmap.ic_empty);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events are only delivered while the
        // fragment is started; registering again without unregistering would make EventBus throw.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @NonNull
    public MailDetailContract newPresenter() {
        return new NoticePresenter();
    }

    @Override
    public void showError() {
        // Swaps the list for the error layout; nothing in this class hides the error layout again.
        netErrorLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setVisibility(View.GONE);
        Button netBtn = (Button) netErrorLayout.findViewById(R.id.btn_state_refresh);
        // The retry button requests whatever page pageIndex currently holds, flagged as a refresh,
        // so its result replaces the list. Each call to showError replaces the previous listener.
        netBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MailDetailContract) presenter).loadMail(pageIndex, true);
            }
        });
    }

    private void setupRefresh() {
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Puts the spinner's resting position 24dp below the top, converted to pixels for the
        // screen density; at a density of 3.0 this is 72 px.
        swipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }


    private void refreshData() {
        showLoading(true);
            // The page cursor goes back to 1 so the refreshed data replaces the whole list.
            if (presenter != null) {
                pageIndex = 1;
                ((MailDetailContract) presenter).loadMail(pageIndex, true);
            }
    }

    @Override
    public void showLoading(final boolean loading) {
        com.orhanobut.logger.Logger.d((Object) "onShowRefreshView-----");
        // The worker thread only hands the update to runOnUiThread, so setRefreshing always runs
        // on the main thread; the null check covers calls that arrive before createContentView has
        // set swipeRefresh.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // UI Thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(loading);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void showNotices(NoticeEntity noticeEntity, boolean isRefresh) {
        if (noticeEntity != null) {
            List<NoticeItemEntity> data = noticeEntity.getMobileNoticeList();
            // A null list leaves the adapter untouched, but the empty check below still runs.
            if (data != null) {
                if (isRefresh) {
                    adapter.setNewData(data);
                } else {
                    // A full page of 10 items means more may follow, so load-more stays enabled;
                    // fewer ends it. For example, a page of 7 items calls loadMoreEnd and no
                    // further page is requested.
                    if (data.size() == 10) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    adapter.addData((Collection) data);
                }
            }
            // Only an empty adapter switches to the empty layout; this method never switches back
            // to the list.
            if (adapter.getItemCount() == 0) {
                swipeRefresh.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setRefreshing(boolean loading) {
        if (loading) {
            // Unlike showLoading, this drives fragmentSwitcher's loading display rather than the
            // pull-to-refresh spinner.
            fragmentSwitcher.showLoading("数据加载中...", false);
        } else {
            fragmentSwitcher.hideLoading();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateReadStatusAll(NoticeEntity noticeEntity) {


    }


    @Override
    public void onLoadMoreRequested() {
        // The cursor is advanced before the request, so the first load-more asks for page 2;
        // isRefresh false makes showNotices append.
        ++pageIndex;
        ((MailDetailContract) presenter).loadMail(pageIndex, false);
    }
}
