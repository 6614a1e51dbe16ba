/*
 * Shows a paged, filterable list of account transactions. initData sets the layout, binds the
 * views and configures the list. initListeners then shows the loading dialog and asks the
 * presenter for page 1 of type "0". Results arrive in showTransactionDetails, which appends them
 * to transactionList, while showEmptyView and showErrorView2 swap in an error layout. Refresh,
 * load-more, the state refresh button and the six popup filters reset or advance pageNum and
 * recordType before calling loadOffers again, so every request reads its paging state from those
 * two fields.
 */
package com.drarilix.finance.business.assets.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.presenter.OffersContract;
import com.drarilix.finance.business.assets.presenter.TransactionAdapter;
import com.drarilix.finance.business.assets.presenter.TransitionRecordsPresenter;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;
import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.entity.PageEntity;
import com.drarilix.finance.entity.TransactionDetailsResult;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 交易明细
 */
public class TransitionRecordsActivity extends BaseAppActivity implements View.OnClickListener,
        TransactionDetailsView, BaseLayout.OnRefreshAndLoadingListener {

    /**
     * Holds every row loaded so far for the current type. Each page is appended to it, and it is
     * cleared whenever paging restarts at page 1.
     */
    private List<TransactionDetailsResult.ListBean> transactionList = new ArrayList<>();
    private TransactionAdapter adapter;
    private PopupWindow popupWindow;
    private PageEntity pageEntity;
    private int totalPage = 0;
    /**
     * One-based page index sent with each request. onLoadMore raises it before asking, so after
     * pages 1 and 2 the next request sends "3".
     */
    private int pageNum = 1;
    private String recordType = "0";//全部:0;充值:1; 投资:2;  回款:3; 提现:4; 其他:5
    @Bind(R.id.rv_transition_list)
    XglcRecyclerView rv_transition_list;

    private RelativeLayout netErrorLayout;
    private RelativeLayout loadFailLayout;
    private Button refreshButton;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The casts of presenter to OffersContract elsewhere in this class depend on this
        // returning an OffersContract.
        return createOffersPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @NonNull
    public OffersContract createOffersPresenter() {
        return new TransitionRecordsPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle bundle) {
        getToolbarHelper().setTitle("交易明细").setBackEnabled(true).setRightEnabled(true);
        // setContentView has to run before ButterKnife.bind and the findViewById calls, because
        // they look up views in this layout.
        setContentView(R.layout.act_assets_transition_records);
        ButterKnife.bind(this);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        // The state refresh button shares onClick with the popup entries, where its id leads to a
        // reload of the current type.
        refreshButton.setOnClickListener(this);
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        // The first request always asks for type "0", which is also recordType's starting value,
        // and page 1.
        showLoading(true);
        ((OffersContract) presenter).loadOffers("0", String.valueOf(pageNum));
    }

    private void initRecyclerView() {
        rv_transition_list.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_transition_list.setLayoutManager(layoutManager);
        // Pull-down and pull-up gestures on the list call onRefresh and onLoadMore on this
        // activity.
        rv_transition_list.setOnRefreshAndLoadingListener(this);
        // The footer is inflated against the content view for its layout params, with attach set
        // to false, and is then handed to the list.
        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.bottom_layout, (ViewGroup) findViewById(android.R.id.content), false);
        rv_transition_list.setBottomView(bottomView);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            LoadingDialog.show("数据加载中.....",false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void showTransactionDetails(TransactionDetailsResult data) {
        // Any successful response hides both error layouts and the loading dialog, whatever the
        // page contains.
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        rv_transition_list.setVisibility(View.VISIBLE);
        showLoading(false);
        if (data != null) {
            Logger.d((Object) ("--TransactionDetailsResult--" + data.toString()));
            pageEntity = data.getPageEntity();
            if (pageEntity != null) {
                // Integer.parseInt throws NumberFormatException when the total-page text is not a
                // plain integer.
                totalPage = Integer.parseInt(pageEntity.getTotalPage());
            }
            // Rows are appended rather than replaced, so a load-more page lands after the rows
            // already shown.
            transactionList.addAll(data.getList());
            // An empty page stops and disables load-more. Otherwise a new adapter is built over
            // the whole accumulated list and load-more is switched back on.
            if (data.getList().size() == 0) {
                rv_transition_list.stopLoadMore();
                rv_transition_list.setPullLoadEnable(false);
            } else {
                bindAdapter(transactionList);
                rv_transition_list.setPullLoadEnable(true);
            }
        }
        // Both indicators are stopped on every response, because the response may answer either a
        // refresh or a load-more.
        rv_transition_list.stopRefresh();
        rv_transition_list.stopLoadMore();
        // When nothing at all has been loaded, for example after a filter whose first page is
        // empty, the no-trade layout takes the list's place.
        if (transactionList == null || transactionList.size() == 0) {
            rv_transition_list.setPullLoadEnable(false);
            ViewGroup noLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.common_none_trade, (ViewGroup) findViewById(android.R.id.content), false);
            rv_transition_list.setEntryView(noLayout);
        }
    }

    /**
     * Builds a fresh adapter on each call, so the list shows what datas holds at that moment. A
     * null or empty list shows the no-data layout instead.
     */
    private void bindAdapter(List<TransactionDetailsResult.ListBean> datas) {
        if (datas != null && datas.size() > 0) {
            rv_transition_list.hideEntryView();
            adapter = new TransactionAdapter(datas);
            rv_transition_list.setAdapter(adapter);
        } else {
            ViewGroup noLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.list_no_data, (ViewGroup) findViewById(android.R.id.content), false);
            rv_transition_list.setEntryView(noLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and clears the old rows so the reply is not appended to them.
        // Notifying the adapter lets the list drop the cleared rows before the reply arrives.
        pageNum = 1;
        transactionList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((OffersContract) presenter).loadOffers(recordType, String.valueOf(pageNum));
    }

    @Override
    public void onLoadMore() {
        // With pageNum at 2, this asks for page "3" of the current recordType.
        pageNum++;
        ((OffersContract) presenter).loadOffers(recordType, String.valueOf(pageNum));
    }

    @Override
    protected void onFilterClick(View v) {
        showPopupWindow();
    }

    private void showPopupWindow() {
        // The popup is built once and then reused, and each of its six entries routes its click to
        // onClick.
        if (popupWindow == null) {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
            popupWindow = new PopupWindow(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background drawable together with setOutsideTouchable lets a tap outside the
            // popup dismiss it. setFocusable lets the popup take key events such as back.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            contentView.findViewById(R.id.all_record).setOnClickListener(TransitionRecordsActivity.this);
            contentView.findViewById(R.id.pay_record).setOnClickListener(TransitionRecordsActivity.this);
            contentView.findViewById(R.id.invest_record).setOnClickListener(TransitionRecordsActivity.this);
            contentView.findViewById(R.id.back_record).setOnClickListener(TransitionRecordsActivity.this);
            contentView.findViewById(R.id.withdraw_record).setOnClickListener(TransitionRecordsActivity.this);
            contentView.findViewById(R.id.other_record).setOnClickListener(TransitionRecordsActivity.this);
        }
        popupWindow.showAsDropDown(filterButton);
    }

    @Override
    public void onClick(View v) {
        // popupWindow is still null if only the state refresh button has been used, so the dismiss
        // call is guarded.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Every click restarts paging at page 1 with an empty list, which is the same reset
        // onRefresh performs.
        pageNum = 1;
        transactionList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        switch (v.getId()) {
            case R.id.btn_state_refresh:
                // Reloads page 1 of the current type through the load after the switch.
                break;
            // Each entry sets the type code sent to the presenter and a matching toolbar title.
            // For example, invest_record sends type "2" with page "1".
            case R.id.all_record:
                recordType = "0";
                getToolbarHelper().setTitle("全部记录");
                break;
            case R.id.pay_record:
                recordType = "1";
                getToolbarHelper().setTitle("充值记录");
                break;
            case R.id.invest_record:
                recordType = "2";
                getToolbarHelper().setTitle("投资记录");
                break;
            case R.id.back_record:
                recordType = "3";
                getToolbarHelper().setTitle("回款记录");
                break;
            case R.id.withdraw_record:
                recordType = "4";
                getToolbarHelper().setTitle("提现记录");
                break;
            case R.id.other_record:
                recordType = "5";
                getToolbarHelper().setTitle("其他记录");
                break;
        }
        ((OffersContract) presenter).loadOffers(recordType, String.valueOf(pageNum));
    }

    @Override
    public void showEmptyView() {
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        rv_transition_list.setVisibility(View.GONE);
        showLoading(false);
    }

    @Override
    public void showErrorView2() {
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        rv_transition_list.setVisibility(View.GONE);
        showLoading(false);
    }
}
