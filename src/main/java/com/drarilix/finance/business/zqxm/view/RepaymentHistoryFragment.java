/*
 * Shows a paged repayment history for one borrow id inside a host activity that has a
 * slideDetailsLayout. Page replies from the presenter arrive in showRepaymentHistory and are
 * appended to the adapter; bottom hits from the scroll helper ask for the next page.
 * setLoadingMore clears the in-flight flag. The scroll callbacks also switch the host's slide
 * layout on at the top of the list and off elsewhere. onCreate must configure the helper before
 * onViewCreated attaches it, and the first page is requested once the views exist.
 */
package com.drarilix.finance.business.zqxm.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryAdapter;
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryPresenter;
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryPresenterImpl;
import com.drarilix.finance.custom.views.RecyclerViewDivider;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.entity.FindRepaymentHistoryEntity;
import com.drarilix.finance.entity.PageEntity;

import java.util.ArrayList;

public class RepaymentHistoryFragment extends ToolbarFragment implements RepaymentHistoryView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {
	private String borrowId;
    private RepaymentHistoryAdapter adapter;
    private View emptyView;
    private TextView stateDescView;
    private RecyclerView recyclerView;
	private View loadMoreView;

    private RecyclerViewScrollHelper scrollHelper;
	/**
	 * Latest paging info from a reply; onScrollToBottom reads totalPage from it, so it is only set
	 * once a reply has arrived through showRepaymentHistory.
	 */
	private PageEntity pageEntity;
	private BaseAppActivity hostActivity;
	/**
	 * Page most recently asked for; starts at 1, which is the request onViewCreated sends.
	 */
	private int pageIndex = 1;
	/** The last page shown; a next page that never arrived is asked for again from here. */
	private int shownPage = 1;
	/** A page request is on its way: further bottom hits wait for its reply. */
	private boolean loadingMore;
	/**
	 * Holds only the latest reply's rows, replaced on each reply; the adapter keeps the
	 * accumulated list.
	 */
	private ArrayList<FindRepaymentHistoryEntity.FindRepaymentHistoryItem> items = new ArrayList<>();

	@Override
	@NonNull
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * The borrow id travels in the arguments bundle so onCreate can read it back under the same
	 * "borrowId" key.
	 */
	public static RepaymentHistoryFragment newInstance(String borrowId) {
		RepaymentHistoryFragment repaymentHistoryFragment = new RepaymentHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("borrowId", borrowId);
        repaymentHistoryFragment.setArguments(bundle);
		return repaymentHistoryFragment;
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
		return layoutInflater.inflate(R.layout.activity_paymenthistory,viewGroup,false);
	}

	@NonNull
	public RepaymentHistoryPresenter newPresenter() {
		return new RepaymentHistoryPresenterImpl();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// getArguments() is null unless the fragment was built through newInstance or given
		// arguments some other way.
		borrowId = getArguments().getString("borrowId");
        // The helper is set up here and attached in initToolbar, which runs later from
        // onViewCreated.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		hostActivity = (BaseAppActivity) getActivity();
		initToolbar(view);
        // initData must follow initToolbar because it uses stateDescView and recyclerView, which
        // are found there.
        initData();
        ((RepaymentHistoryPresenter)presenter).loadRepaymentHistory(borrowId,pageIndex+"");
	}

	private void initData() {
		stateDescView.setText("暂无还款记录");
		adapter = new RepaymentHistoryAdapter(hostActivity);
		// Footer row made visible while a next page is being asked for.
		loadMoreView = LayoutInflater.from(activity).inflate(R.layout.view_loading_more, null, false);
        adapter.addFooterView(loadMoreView);
		recyclerView.setAdapter(adapter);
	}

    private void initToolbar(View view) {
		emptyView = view.findViewById(R.id.rl_none_trade);
		stateDescView = (TextView) view.findViewById(R.id.tv_state_des);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.VERTICAL));
	}

	@Override
	public void showRepaymentHistory(FindRepaymentHistoryEntity epaymentHistoryEntity) {
       this.pageEntity = epaymentHistoryEntity.getPageEntity();
       this.items =epaymentHistoryEntity.getEpaymentHistoryrList();
       // pageIndex holds the page just requested, so the page that answered becomes the shown
       // page.
       shownPage = pageIndex;
        // A null or empty first page shows the empty view instead of the list; an empty later page
        // leaves the rows already shown. A non-empty page is appended after them.
        if(this.items!=null&&this.items.size()>0){
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            this.adapter.appendItems(items);
        }else if(pageIndex==1){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
	}

	@Override
	public void onScrollToTop() {
        ((CreditorSureActivity)getActivity()).slideDetailsLayout.setEnabled(true);
	}

	@Override
	public void onScrollToBottom() {
        ((CreditorSureActivity)getActivity()).slideDetailsLayout.setEnabled(false);
        // While a request is in flight, a bottom hit only disables the slide layout; the flag is
        // cleared through setLoadingMore.
        if (loadingMore) {
            return;
        }
        // Restarting from the last shown page means a page that never arrived is requested again.
        // Example: shownPage 2, totalPage "3" gives a request for page 3; if that reply never
        // comes and the flag is cleared, the next bottom hit asks for 3 again. With totalPage "2",
        // 2 < 2 fails and nothing is sent.
        pageIndex = shownPage;
        if(pageIndex< Integer.parseInt(pageEntity.getTotalPage())) {
            loadingMore = true;
            pageIndex = pageIndex+1;
            // Final copy of the page number for the posted Runnable.
            final int requestPage = pageIndex;
            loadMoreView.setVisibility(View.VISIBLE);
            // The worker thread only calls adapter.setLoadingMore(false); the request and footer
            // change are posted to the UI thread.
            new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        adapter.setLoadingMore(false);
                        // The presenter call and the footer change run on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((RepaymentHistoryPresenter)presenter).loadRepaymentHistory(borrowId,requestPage+"");
								// The footer is hidden as soon as the request is made, not when
								// its reply arrives.
								loadMoreView.setVisibility(View.GONE);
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
        ((CreditorSureActivity)getActivity()).slideDetailsLayout.setEnabled(false);
	}

	@Override
	public void setLoadingMore(boolean bool) {
        // Called with false to let the next bottom hit send a request; true blocks further
        // requests.
        loadingMore = bool;
    }
}
