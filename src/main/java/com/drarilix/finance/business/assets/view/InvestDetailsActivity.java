/*
 * Shows the investment details screen. onCreate sets the layout and binds views, and initData sets
 * the toolbar title "投资详情" with the back button visible. It has no views, listeners or requests of
 * its own and uses a plain BasePresenter.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;

/**
 * 投资明细
 */

public class InvestDetailsActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the layout is set in onCreate, right after super returns, rather than in initData
        // as on the other screens.
        setContentView(R.layout.act_assets_invest_details);
        ButterKnife.bind(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("投资详情").setBackVisible(true).setVisible(true);
    }

    @Override
    protected void initListeners() {

    }
}
