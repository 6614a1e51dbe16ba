/*
 * Declares a presenter bound to an AssetsView with three load operations: assets home, withdraw
 * and recharge.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.AssetsView;

/**
 * 资产持有Presenter
 */

public interface AssetsHomeContract extends MvpPresenter<AssetsView> {

    /**
     * 加载资产数据
     */
    void loadAssetsHome();

    void loadWithdraw();

    void loadRecharge();
}
