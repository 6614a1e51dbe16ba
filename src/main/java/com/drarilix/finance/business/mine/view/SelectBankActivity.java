/*
 * Shows a list of banks in a refreshable RecyclerView and hands the bank the user taps back to the
 * calling activity. initListeners calls logout() on the presenter, and the list arrives through
 * showBankList(BankListResult), which keeps it and builds a BankListAdapter for it. Tapping a row
 * marks it selected, puts the chosen BankListBean in the result Intent under "BankListBean" with
 * RESULT_OK, and finishes. The selection therefore only reaches a caller that started this screen
 * for a result.
 */
package com.drarilix.finance.business.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.BankListAdapter;
import com.drarilix.finance.business.mine.presenter.LogoutContract;
import com.drarilix.finance.business.mine.presenter.SelectBankPresenter;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;
import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.entity.BankListResult;

import java.util.ArrayList;

public class SelectBankActivity extends BaseAppActivity implements BankListView, BaseLayout.OnRefreshAndLoadingListener {
    @Bind(R.id.rv_bank_list)
    XglcRecyclerView rv_bank_list;//  显示银行列表

    private BankListAdapter bankAdapter;         //  银行列表适配器
    private ArrayList<BankListResult.BankListBean> bankList;

    private int totalPages = 0;
    private int currentPage = 1;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createBankListPresenter();
    }

    /**
     * createPresenter delegates here; initListeners casts the result back to LogoutContract when
     * it asks for data.
     */
    @NonNull
    public LogoutContract createBankListPresenter() {
        return new SelectBankPresenter();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("所属银行").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_bank_list);
        // bind must follow setContentView because rv_bank_list is looked up in the inflated
        // layout, and initRecyclerView relies on it being non-null.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        ((LogoutContract) presenter).logout();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Shows the loading indicator with a fixed message when visible is true, and dismisses it
        // otherwise.
        if (visible) {
            loadingHelper.show("数据加载中.....", false);
        } else {
            loadingHelper.dismiss();
        }
    }

    @Override
    public void showBankList(BankListResult bankList) {
        // A null result, or a null or empty bank list, leaves the screen unchanged. Otherwise the
        // field is replaced and the private overload builds the adapter.
        if (null != bankList) {
            com.orhanobut.logger.Logger.d((Object) ("--BankListResult--" + bankList.toString()));
            this.bankList = bankList.getBankList();
            if (this.bankList != null && this.bankList.size() > 0) {
                // 对数据进行处理
                showBankList(this.bankList);
            }
        }
    }

    // 初始化列表
    private void initRecyclerView() {
        // Light grey #F2F2F2 dividers of size 30, inset by the margin_right dimension.
        RecyclerView.ItemDecoration divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#F2F2F2"))
                .size(30)
                .marginResId(R.dimen.margin_right)
                .build();
        rv_bank_list.addItemDecoration(divider, 2);
        rv_bank_list.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_bank_list.setLayoutManager(manager);
        rv_bank_list.setOnRefreshAndLoadingListener(this);

        // 底部加载
        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.bottom_layout, (ViewGroup) findViewById(android.R.id.content), false);
        rv_bank_list.setBottomView(bottomView);
    }


    /**
     * A new adapter is created on every call instead of updating the old one, so a later result
     * drops any earlier selection.
     */
    private void showBankList(ArrayList<BankListResult.BankListBean> bankList) {
        if (bankList == null || bankList.size() <= 0) {
            return;
        }
        bankAdapter = new BankListAdapter(bankList);
        rv_bank_list.setAdapter(bankAdapter);
        rv_bank_list.setTotalPages(totalPages);

        // The adapter resolves the tapped row itself through setSelectedPosition and
        // getSelectedBank. If the bean comes back null, the screen stays open and no result is
        // set.
        bankAdapter.setOnItemClickListener(new BankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                bankAdapter.setSelectedPosition(position);
                BankListResult.BankListBean listBean = bankAdapter.getSelectedBank();
                if(null != listBean) {
                    Intent intent = new Intent();
                    // putExtra only accepts the bean because BankListBean is Serializable or
                    // Parcelable; the caller reads it back under the same "BankListBean" key.
                    intent.putExtra("BankListBean", listBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    private void loadNextPage() {
        ArrayList<BankListResult.BankListBean> nextList = new ArrayList<>();
        int start = (currentPage-1)*10;
        int end = (currentPage)*10;
        for(int i=start;i<end;i++) {
            nextList.add(bankList.get(i));
        }
        if(rv_bank_list.isRefreshing()) {
            bankList = nextList;
        } else {
            bankList.addAll(nextList);
        }
    }
}
