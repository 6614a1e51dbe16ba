/*
 * Callbacks a presenter uses to render the assets screen: full, refreshed or cached home data, the
 * empty, loading and error states, and recharge and withdraw results passed together with their
 * HttpResponse.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.AssetsHomeResult;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.entity.WithdrawResult;

/**
 * 功能：资产数据展示接口
 */
public interface AssetsView extends AppView {
    void showAssetsHome(AssetsHomeResult assetsHomeResult);
    void showRefreshedAssets(AssetsHomeResult assetsHomeResult);
    void showCachedAssets(AssetsHomeResult assetsHomeResult);
    void showEmpty();
    void showLoading(boolean pullToRefresh);
    void showError();
    void showRechargeResult(RechargeResult rechargeResult, HttpResponse response);
    void showWithdrawResult(WithdrawResult withdrawResult, HttpResponse response);
}
