/*
 * Activity showing how the user's assets are spread: five amount texts and a three-slice chart,
 * plus an accumulated-earnings fragment below them. initData sets the toolbar and layout, binds
 * the views and adds the fragment on a fresh start. initListeners asks the presenter to load data.
 * showEarnings stores the returned entity, fills the texts and chart, and posts the same entity on
 * the default EventBus for subscribers.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.presenter.AssetsPresenter;
import com.drarilix.finance.custom.widgets.CustomCirPre;
import com.drarilix.finance.custom.widgets.PickerItem;
import com.drarilix.finance.custom.widgets.WeightedValue;
import com.drarilix.finance.entity.AssetsEarningsEntity;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：资产收益分布
 */
public class AssetsEarningsActivity extends BaseAppActivity implements AssetsEarningsView {
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createAssetsPresenter();
    }

    @NonNull
    public AssetsPresenter createAssetsPresenter() {
        return new AssetsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitleVisible(true)
                .setTitle("资产分布")
                .setRightIconVisible(true)
                .setRightIcon(R.mipmap.ic_assets_earnings).setToolbarVisible(true);
        setContentView(R.layout.act_assets_earnings);
        ButterKnife.bind(this);
        // The accumulated-earnings card under the chart, fed by the entity posted in showEarnings.
        if (savedInstanceState == null) {
            // On a recreated activity, savedInstanceState is non-null and the FragmentManager
            // restores the fragment itself. Adding it only on a fresh start avoids a second copy
            // in ll_assets_earnings.
            getSupportFragmentManager().beginTransaction().add(R.id.ll_assets_earnings,
                    ItemAssetsFragment.newInstance(ItemAssetsFragment.TYPE_ACCUMULATED_EARNINGS)).commit();
        }
    }

    @Override
    protected void initListeners() {
        ((AssetsPresenter) getPresenter()).loadMyRepayment();
    }

    @Bind(R.id.tv_assets_type_title)
    TextView tv_assets_type_title;

    @Bind(R.id.tv_assets_account)
    TextView tv_assets_account;
    @Bind(R.id.tv_dtb_amount)
    TextView tv_dtb_amount;
    @Bind(R.id.tv_month_earn_amount)
    TextView tv_month_earn_amount;
    @Bind(R.id.tv_account_balance)
    TextView tv_account_balance;
    @Bind(R.id.tv_withdraw_amount)
    TextView tv_withdraw_amount;

    @Bind(R.id.customcirper)
    CustomCirPre customCirPre;

    private AssetsEarningsEntity earningsEntity;
    /**
     * Opaque ARGB colors used by index for the chart slices, in the order plan, borrow and usable
     * balance.
     */
    private int[] chartColors = new int[]{
            0xFFFE908D,
            0xFFFCD07E,
            0xFFD9CBF3
    };

    /**
     * Reads the earningsEntity field, so it is called only after showEarnings has stored a
     * non-null entity.
     */
    private void bindAssetsAllocation() {
        tv_assets_type_title.setText("总资产：");

        tv_assets_account.setText(earningsEntity.assetsAllocation.totalAmount);
        tv_dtb_amount.setText(earningsEntity.assetsAllocation.planAmount);
        tv_month_earn_amount.setText(earningsEntity.assetsAllocation.borrowAmount);
        tv_account_balance.setText(earningsEntity.assetsAllocation.usableSum);
        tv_withdraw_amount.setText(earningsEntity.assetsAllocation.withdrawAmount);

        List<PickerItem> dataList = new ArrayList<>();
        // Only the plan, borrow and usable amounts become slices; the total and withdraw amounts
        // appear as text only.
        PickerItem a1 = new PickerItem("", parseAmount(earningsEntity.assetsAllocation.planAmount), chartColors[0]);
        PickerItem a2 = new PickerItem("", parseAmount(earningsEntity.assetsAllocation.borrowAmount), chartColors[1]);
        PickerItem a3 = new PickerItem("", parseAmount(earningsEntity.assetsAllocation.usableSum), chartColors[2]);
        dataList.add(a1);
        dataList.add(a2);
        dataList.add(a3);
        customCirPre.setDataList(dataList);
        WeightedValue w1 = new WeightedValue(parseAmount(earningsEntity.assetsAllocation.planAmount), Color.parseColor("#fe908d"));
        WeightedValue w2 = new WeightedValue(parseAmount(earningsEntity.assetsAllocation.borrowAmount), Color.parseColor("#fcd07e"));
        WeightedValue w3 = new WeightedValue(parseAmount(earningsEntity.assetsAllocation.usableSum), Color.parseColor("#d9cbf3"));
    }

    /**
     * Drops the last two characters and parses the rest, so "300.00" becomes "300." and parses to
     * 300.0. A string shorter than two characters throws StringIndexOutOfBoundsException, and a
     * remainder that is not a number throws NumberFormatException.
     */
    public float parseAmount(String amount) {
        return Float.parseFloat(amount.substring(0, amount.length() - 2)); //去掉末尾两个字符
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            loadingDialog.show("数据加载中.....", false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showEarnings(AssetsEarningsEntity earningsEntity) {
        // A null entity is ignored. Otherwise the entity is stored before bindAssetsAllocation
        // runs, because that method reads the field, and it is posted afterwards.
        if (earningsEntity != null) {
            Logger.d(earningsEntity.assetsAllocation.toString());
            this.earningsEntity = earningsEntity;
            bindAssetsAllocation();
            EventBus.getDefault().post(earningsEntity);
        }
    }

    @Override
    protected void onShareIconClick(View v) {
        // Base-class toolbar icon hook; here it opens TransitionRecordsActivity.
        startActivity(new Intent(this, TransitionRecordsActivity.class));
    }
}
