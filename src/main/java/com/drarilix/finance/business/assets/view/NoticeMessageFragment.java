/*
 * Shows the user's mail as a paged list behind a login gate. createContentView finds the views and
 * sets up pull-to-refresh, onViewCreated picks the login prompt or the list from LoginManager, and
 * onActivityCreated builds the adapter and asks the NoticeMsgContract presenter for page 1. The
 * presenter answers through showMails, showError, showLoading and setRefreshing. pageNo is shared
 * by pull-to-refresh, load-more and retry, and loginRequested makes onResume reload after the
 * login screen was opened. EventBus delivers login and mark-all-read events only between onStart
 * and onStop.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.main.presenter.NoticeMsgContract;
import com.drarilix.finance.business.main.presenter.NoticeMsgPresenter;
import com.drarilix.finance.business.main.view.MailView;
import com.drarilix.finance.business.notice.message.MailNoticeAdapter;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.entity.MailEntity;
import com.drarilix.finance.db.LoginManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeMessageFragment extends ToolbarFragment implements MailView, BaseQuickAdapter.RequestLoadMoreListener {
    private MailNoticeAdapter mailAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout loginLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private Button loginButton;
    private TextView stateDesc;
    private ImageView stateIcon;
    private View loadingView;
    /**
     * Next page to request, starting at 1; reset to 1 by refresh, login reload and
     * resume-after-login, and incremented by load-more.
     */
    private int pageNo = 1;
    /**
     * Set when the login button opens the login screen; while true, each onResume reloads page 1,
     * and showMails clears it once a result arrives.
     */
    private Boolean loginRequested = false;

    /**
     * Factory that just returns a new fragment with no arguments.
     */
    public static NoticeMessageFragment dispatchVisibility() {
        return new NoticeMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with no data; items arrive through showMails.
        mailAdapter = new MailNoticeAdapter(null);
        // Footer view inflated without a parent; addFooterView attaches it below the list.
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_more, null, false);
        // recyclerView must already be assigned by createContentView at this point, since it is
        // used directly here.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mailAdapter.addFooterView(loadingView);
        // Registers this fragment's onLoadMoreRequested to fire when the list is scrolled to its
        // end.
        mailAdapter.setOnLoadMoreListener(this, recyclerView);
        // The first request is a refresh (true), so its result replaces the adapter data through
        // setNewData.
        recyclerView.setAdapter(mailAdapter);
        ((NoticeMsgContract) presenter).loadMail(pageNo, true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_message, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // initRefreshLayout runs right after swipeRefreshLayout is found, because it configures
        // that view.
        initRefreshLayout();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_notice_message);
        loginLayout = (LinearLayout) view.findViewById(R.id.ll_notice_msg_login);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_none);
        stateDesc = (TextView) view.findViewById(R.id.tv_state_des);
        stateIcon = (ImageView) view.findViewById(R.id.iv_icon_state);
        // The login button only flags the request and opens the login activity through
        // initToolbar; the reload itself happens later in onResume.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginRequested = true;
                initToolbar(v);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after createContentView, so stateDesc, stateIcon and both containers exist here.
        refreshLoginState();
    }

    private void refreshLoginState() {
        // Resets the shared state view's text and icon to the "no data" state each time.
        stateDesc.setText("暂无数据");
        stateIcon.setImageResource(R.mipmap.ic_empty);
        // Logged in shows the pull-to-refresh list and hides the login prompt; logged out does the
        // opposite.
        if(LoginManager.getInstance().isLoggedIn()){
            loginLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }else{
            loginLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread. It reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetLoginEntity(LoginEntity loginEntity){
        // Login state is redrawn first so the list container is visible before the new page 1
        // arrives.
        refreshLoginState();
        loadFirstPage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so login and mark-all-read events posted while the
        // fragment is stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @NonNull
    public NoticeMsgContract createMailPresenter() {
        return new NoticeMsgPresenter();
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createMailPresenter();
    }

    private void initToolbar(View v) {
        // Ignores v and only starts LoginAndRegisterActivity.
        startActivity( new Intent(getActivity(),LoginAndRegisterActivity.class));
    }

    /**
     * Sets the pull-to-refresh colours, offset and listener; the end offset is 24dp converted to
     * pixels, e.g. 48px at a display density of 2.0.
     */
    private void initRefreshLayout() {
        // 设置下拉刷新的背景色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置色彩变化
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置刷新图标的出现位置
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1; loadFirstPage resets pageNo again as well.
                pageNo = 1;
                loadFirstPage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the user went to the login screen from this fragment, so ordinary
        // resumes keep the current list; unlike loadFirstPage, no refresh spinner is shown.
        if(loginRequested){
            refreshLoginState();
            pageNo = 1;
            ((NoticeMsgContract) presenter).loadMail(pageNo, true);
        }
    }

    private void loadFirstPage() {
        // Always restarts at page 1 and shows the spinner before the request; the null check skips
        // loading when no presenter exists yet.
        pageNo = 1;
        showLoading(true);
        if (presenter != null) {
            ((NoticeMsgContract) presenter).loadMail(pageNo, true);
        }
    }

    @Override
    public void showLoading(final boolean isRefresing) {
        Logger.d("onShowRefreshView-----");
        // Posts from a new background thread to the UI thread, so setRefreshing runs on the main
        // thread whichever thread calls showLoading; the null check covers a view not yet created.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(isRefresing);
                    }
                });
            }
        }).start();
    }

    @Override
    public void showMails(MailEntity mailEntity, boolean isRefresh) {
        // Any result ends the post-login reload cycle, so later resumes stop reloading.
        loginRequested = false;
        // A null entity changes nothing; a null list leaves the data as it is but still recomputes
        // empty versus list visibility.
        if (mailEntity != null) {
            List<MailEntity.MailListEntitiesBean> list = mailEntity.getMailListEntities();
            if (list != null) {
                // A refresh replaces all items; a load-more result appends them.
                if (isRefresh) {
                    mailAdapter.setNewData(list);
                } else {
                    // A full page of 10 means more mail may follow
                    if (list.size() == 10) {
                        mailAdapter.loadMoreComplete();
                    } else {
                        // Fewer than 10, e.g. 4 items on page 3, ends paging so
                        // onLoadMoreRequested stops firing; those items are still appended below.
                        mailAdapter.loadMoreEnd();
                    }
                    mailAdapter.addData((Collection) list);
                }
            }
            // Visibility is chosen from the adapter count after the update: zero shows the empty
            // layout instead of the list.
            if (mailAdapter.getItemCount() == 0) {
                swipeRefreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError() {
        // Swaps the list for the error layout; each call installs a fresh retry listener on its
        // button.
        errorLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        Button btn = (Button)errorLayout.findViewById(R.id.btn_state_refresh);
        // Retry re-requests the current pageNo as a refresh (true), so its result replaces the
        // adapter data rather than appending.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NoticeMsgContract) presenter).loadMail(pageNo, true);
            }
        });
    }

    @Override
    public void setRefreshing(boolean isRefresing) {
        // Drives the loading overlay from fragmentSwitcher, separate from the swipe spinner used
        // by showLoading.
        if (isRefresing) {
            fragmentSwitcher.show("数据加载中...", false);
        } else {
            fragmentSwitcher.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        // Only redraws the existing items; switching to the empty layout is handled in showMails.
        if (mailAdapter != null)
            mailAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateReadStatusAll(MailEntity mailEntity){
        // Any non-null MailEntity posted on EventBus asks the presenter to mark all mail as read;
        // the entity's contents are not used.
        if (mailEntity != null) {
            ((NoticeMsgContract) presenter).markAllRead();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances pageNo before the request; the request is not a refresh, so showMails appends
        // and decides whether more pages remain.
        pageNo++;
        ((NoticeMsgContract) presenter).loadMail(pageNo, false);
    }
}
