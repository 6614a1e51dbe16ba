/*
 * Loads the recharge home data and submits a recharge amount for RechargeView. Each request shows
 * loading, enqueues an AssetsService call, then hides loading and passes on the payload, the
 * failure body's msg or a fixed network message. Both methods share the service field that
 * setClient can swap. Unlike MineInvestDetailsPresenter and WithdrawPresenter, both failure
 * callbacks here call the base onRequestFailure first.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.RechargeView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.RechargeCallBackResult;
import com.drarilix.finance.entity.RechargeResult;
import com.orhanobut.logger.Logger;

public class RechargePresenter extends BasePresenter<RechargeView> implements InvestPlanContract {

    private static final String TAG = "RechargePresenter";
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private AssetsService service = client.create(AssetsService.class);

    // Replaces the client and rebuilds the service from it.
    public void setClient(HttpFactory client) {
        this.client = client;
        // Requests started before this call keep using the service they were enqueued on.
        this.service = client.create(AssetsService.class);
    }

    @Override
    public void loadPlans() {
        // With no view there is no request and no loading state.
        if (getView() != null) {
            getView().showLoading(true);
            // fetchRechargeHome takes no arguments, and a non-null RechargeResult goes to
            // showRecharge.
            service.fetchRechargeHome().enqueue(new RequestFailureCallback<HttpResponse<RechargeResult>>() {

                @Override
                public void onSuccess(HttpResponse<RechargeResult> result) {
                    // Returning early when there is no view also skips the hide-loading step,
                    // since there is nothing to update.
                    if (getView() == null) return;
                    getView().showLoading(false);
                    Logger.d("------RechargeResult----onRequestSuccess---------- " + result);
                    if (result.getResult() != null) {
                        RechargeResult rechargeResult = result.getResult();
                        getView().showRecharge(rechargeResult);
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // The base handling runs first and for every failure, including a null
                    // response or one that arrives with no view.
                    super.onRequestFailure(response);
                    // Both checks must pass before the view is touched, so with a null response
                    // the indicator stays on.
                    if (getView() != null && response != null) {
                        getView().showLoading(false);
                        Logger.e("------RechargeResult----" + response.body());
                        HttpResponse httpResponse = (HttpResponse) response.body();
                        if (httpResponse != null) {
                            Logger.e("----RechargeResult-httpResponse-----" + httpResponse.getStatus());
                            Logger.e("----RechargeResult-httpResponse-----" + httpResponse.getResult());
                            Logger.e("----RechargeResult-httpResponse-----" + httpResponse.getMsg());
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // code and msg are ignored, and the fixed network message is shown instead.
                    if (getView() == null) return;
                    getView().showLoading(false);
                    getView().showMessage("暂时无法获得数据，请检查网络");
                }
            });
        }
    }

    @Override
    public void loadPlansByStatus(String amount) {
        if (getView() != null) {
            getView().showLoading(true);
            service.submitRecharge(amount).enqueue(new RequestFailureCallback<HttpResponse<RechargeCallBackResult>>() {

                @Override
                public void onSuccess(HttpResponse<RechargeCallBackResult> result) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------RechargeCallBackResult----onRequestSuccess---------- " + result);
                        // showRechargeCallBack is called only with a non-null payload; otherwise
                        // just the indicator is hidden.
                        if (result.getResult() != null) {
                            RechargeCallBackResult rechargeResult = result.getResult();
                            getView().showRechargeCallBack(rechargeResult);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // As in loadPlans, the base handling runs before the null checks.
                    super.onRequestFailure(response);
                    if (getView() == null || response == null) return;
                    getView().showLoading(false);
                    Logger.e("------RechargeCallBackResult----" + response.body());
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        Logger.e("----RechargeCallBackResult-httpResponse-----" + httpResponse.getStatus());
                        Logger.e("----RechargeCallBackResult-httpResponse-----" + httpResponse.getResult());
                        Logger.e("----RechargeCallBackResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
