/*
 * Lists borrow listings page by page, with three sort controls, pull-to-refresh and a
 * network-error state. Sort taps, refresh, resume and the retry button all pass mSortField,
 * mPageNum and mSortOrder to the presenter. Sorting, refresh and resume first reset mPageNum to 1,
 * while load-more increments it. Results come back through showDisperseList, which replaces or
 * extends the rows and tells the adapter whether more pages may follow, or through showNetError.
 * Tapping a row opens YyzSureActivity for that listing.
 */
package com.drarilix.finance.business.financial.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.financial.presenter.DisperseAdapter;
import com.drarilix.finance.business.financial.presenter.DisperseListPresenter;
import com.drarilix.finance.business.financial.presenter.DispersePresenterImpl;
import com.drarilix.finance.business.yyz.view.YyzSureActivity;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.entity.DisperseListEntity;
import com.drarilix.finance.entity.PageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DisperseFragment extends ToolbarFragment implements CompoundButton.OnCheckedChangeListener, DisperseView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.btn_state_refresh)
    Button mBtnStateRefresh;

    private DisperseAdapter mAdapter;
    private RecyclerViewScrollHelper mScrollHelper;
    @Bind(R.id.rl_net_error)
    RelativeLayout mRlNetError;

    /**
     * Rows behind the adapter and the item click; page 1 replaces this reference with the
     * response's list, and later pages append to it.
     */
    private List<DisperseListEntity.BorrowListBean> mBorrowList = new ArrayList<>();
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.check_rate)
    CheckBox mCheckRate;
    @Bind(R.id.check_deadline)
    CheckBox mCheckDeadline;

    @Bind(R.id.recycler_view)
    RecyclerView mListView;

    private PageEntity mPageEntity;

    /**
     * Both stay empty until a sort control is used, so the first loads send empty sort values.
     * mSortField goes out as the request's order field and mSortOrder as its purpose field.
     */
    private String mSortOrder = "";
    private String mSortField = "";
    /**
     * 1-based page to request; reset to 1 whenever the list should start over.
     */
    private int mPageNum = 1;

    @Bind(R.id.rl_none)
    View noData;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_state_des)
    TextView noDataText;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return dispatchVisibility();
    }

    /**
     * Returns a new DispersePresenterImpl, which createPresenter installs as this fragment's
     * presenter.
     */
    @NonNull
    public DispersePresenterImpl dispatchVisibility() {

        return new DispersePresenterImpl();
    }

    public static DisperseFragment newInstance() {
        DisperseFragment disperseFragment = new DisperseFragment();
        return disperseFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mBorrowList, which matches the adapter's rows because
                // showDisperseList hands the adapter this same list. Both extras carry the borrow
                // id.
                Intent intent = new Intent(getActivity(), YyzSureActivity.class);
                intent.putExtra("debtId", mBorrowList.get(position).getBorrowId());
                intent.putExtra("borrowId", mBorrowList.get(position).getBorrowId());
                startActivity(intent);
            }
        });
        // Starts with no rows; showDisperseList supplies them through setNewData.
        mAdapter = new DisperseAdapter(null);
        // Reaching the end of this RecyclerView calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mListView);
        mAdapter.openLoadAnimation();
        mListView.setAdapter(mAdapter);
        mTvDefault.setOnClickListener(mDefaultSortListener);
        mCheckDeadline.setOnCheckedChangeListener(this);
        mCheckRate.setOnCheckedChangeListener(this);
        noDataText.setText("暂无散标");
        // Retries the current page and sort without resetting mPageNum.
        mBtnStateRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DisperseListPresenter) presenter).loadDisperseList(mSortField, mPageNum + "", mSortOrder);
            }
        });
        initSwipeRefresh();
    }

    /**
     * Styles the spinner and offsets it by 24dp. On a pull it waits one second on a worker thread,
     * then reloads page 1 on the UI thread.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        // the fragment may have been detached while sleeping
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPageNum = 1;
                                ((DisperseListPresenter) presenter).loadDisperseList(mSortField, mPageNum + "", mSortOrder);
                                // The spinner stops right after the request is enqueued, not when
                                // its response arrives.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Default sort: field "schedules" with an empty direction. It highlights this label, greys
     * both checkboxes, resets their arrows to the neutral icon and reloads page 1. The checkboxes
     * keep their checked state.
     */
    private View.OnClickListener mDefaultSortListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mSortOrder = "";
            mSortField = "schedules";

            mTvDefault.setTextColor(getResources().getColor(R.color.red_color1));
            mCheckDeadline.setTextColor(getResources().getColor(R.color.color_standard_1));
            mCheckRate.setTextColor(getResources().getColor(R.color.color_standard_1));

            mPageNum = 1;
            ((DisperseListPresenter) presenter).loadDisperseList(mSortField, mPageNum + "", mSortOrder);

            // One drawable instance is set on both checkboxes.
            Drawable drawableDeadline = getResources().getDrawable(R.drawable.switch_no);
            drawableDeadline.setBounds(0, 0, drawableDeadline.getMinimumWidth(), drawableDeadline.getMinimumHeight());

            mCheckDeadline.setCompoundDrawables(null, null, drawableDeadline, null);
            mCheckRate.setCompoundDrawables(null, null, drawableDeadline, null);
        }
    };

    /**
     * Handles both checkboxes. Each one toggles on tap: becoming unchecked sorts ascending with
     * the up arrow, and becoming checked sorts descending with the down arrow. Example: tapping an
     * unchecked rate box checks it, so the request uses "annualrate" and "DESC"; the next tap
     * gives "ASC". The other box gets the neutral icon but keeps its checked state, so returning
     * to it continues from that state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        //设置图标
        Drawable drawableNo = getResources().getDrawable(R.drawable.switch_no);
        drawableNo.setBounds(0, 0, drawableNo.getMinimumWidth(), drawableNo.getMinimumHeight());


        mTvDefault.setTextColor(getResources().getColor(R.color.color_standard_23));

        if (compoundButton == mCheckDeadline) {
            // Logs the analytics event under this exact id, leading spaces included.
            MobclickAgent.onEvent(getActivity(), "  product_sanbiao_statistics_3");
            mCheckDeadline.setTextColor(getResources().getColor(R.color.red_color1));
            mCheckRate.setTextColor(getResources().getColor(R.color.color_standard_23));
            mTvDefault.setTextColor(getResources().getColor(R.color.color_standard_23));

            mSortField = "deadline";

            mCheckRate.setCompoundDrawables(null, null, drawableNo, null);

            if (!isChecked) {
                mSortOrder = "ASC";
                Drawable drawableUp = getResources().getDrawable(R.mipmap.switch_up);
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                mCheckDeadline.setCompoundDrawables(null, null, drawableUp, null);
            } else {
                mSortOrder = "DESC";
                Drawable drawableDown = getResources().getDrawable(R.mipmap.switch_down);
                drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                mCheckDeadline.setCompoundDrawables(null, null, drawableDown, null);
            }
        } else if (compoundButton == mCheckRate) {
            MobclickAgent.onEvent(getActivity(), "  product_sanbiao_statistics_2");
            mCheckDeadline.setTextColor(getResources().getColor(R.color.color_standard_23));
            mTvDefault.setTextColor(getResources().getColor(R.color.color_standard_23));
            mCheckRate.setTextColor(getResources().getColor(R.color.red_color1));

            mSortField = "annualrate";

            mCheckDeadline.setCompoundDrawables(null, null, drawableNo, null);

            if (!isChecked) {
                mSortOrder = "ASC";
                Drawable drawableUp = getResources().getDrawable(R.mipmap.switch_up);
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                mCheckRate.setCompoundDrawables(null, null, drawableUp, null);
            } else {
                mSortOrder = "DESC";
                Drawable drawableDown = getResources().getDrawable(R.mipmap.switch_down);
                drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                mCheckRate.setCompoundDrawables(null, null, drawableDown, null);
            }
        }
        // Any sort change starts over from page 1.
        mPageNum = 1;
        ((DisperseListPresenter) presenter).loadDisperseList(mSortField, mPageNum + "", mSortOrder);
    }


    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void showDisperseList(DisperseListEntity disperseListEntity) {
        mRlNetError.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        mPageEntity = disperseListEntity.getPageEntity();
        // Page 1 adopts the response's list; later pages append to the rows already shown.
        if (mPageNum == 1) {
            mBorrowList = disperseListEntity.getBorrowList();
        } else {
            mBorrowList.addAll(disperseListEntity.getBorrowList());
        }
        if (mBorrowList != null && mBorrowList.size() > 0) {
            mAdapter.setNewData(mBorrowList);
            noData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            // A page with fewer than 10 rows is taken as the last one. Example: page 1 with 6 rows
            // calls loadMoreEnd(true), which hides the end footer. Page 3 with 6 rows calls
            // loadMoreEnd(), which shows it. A full page of 10 calls loadMoreComplete, so further
            // scrolling can request the next page.
            if (disperseListEntity.getBorrowList().size() == 0 || disperseListEntity.getBorrowList().size() < 10) {
                if (mPageNum == 1) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // With no rows at all, the list gives way to the no-data view.
            mListView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        // Hides the whole refresh container; the next successful showDisperseList makes it visible
        // again.
        mRlNetError.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // showDisperseList appends the next page because mPageNum is then above 1.
        mPageNum++;
        ((DisperseListPresenter) presenter).loadDisperseList(mSortField, mPageNum + "", mSortOrder);
    }

    @Override
    public void onResume() {
        // Every resume reloads page 1 with the current sort.
        super.onResume();
        // Because the page is reset, the results replace the rows shown before rather than
        // extending them.
        mPageNum = 1;
        ((DisperseListPresenter) presenter).loadDisperseList(mSortField, mPageNum + "", mSortOrder);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disperse, container, false);
    }

}
