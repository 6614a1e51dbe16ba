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

/**
 * Presenter for the recharge screen: loadPlans fetches the recharge home data and
 * loadPlansByStatus submits a recharge amount.
 */
public class RechargePresenter extends BasePresenter<RechargeView> implements InvestPlanContract {

    private static final String TAG = "RechargePresenter";
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private AssetsService service = client.create(AssetsService.class);

    // Only replaces the client; the service created from the initial client is kept.
    public void setClient(HttpFactory client) {
        this.client = client;
    }

    @Override
    public void loadPlans() {
        if (getView() != null) {
            getView().showLoading(true);
            service.fetchRechargeHome().a(new RequestFailureCallback<HttpResponse<RechargeResult>>() {

                @Override
                public void onSuccess(HttpResponse<RechargeResult> result) {
                    getView().showLoading(false);
                    Logger.d("------RechargeResult----onRequestSuccess---------- " + result);
                    if (result.getResult() != null) {
                        RechargeResult rechargeResult = result.getResult();
                        getView().showRecharge(rechargeResult);
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.l response) {
                    // The base handler runs first, before any view call, and it runs even when the
                    // response is null.
                    super.onRequestFailure(response);
                    if (response != null) {
                        getView().showLoading(false);
                        Logger.c("------RechargeResult----" + response.f());
                        HttpResponse httpResponse = (HttpResponse) response.f();
                        if (httpResponse != null) {
                            Logger.c("----RechargeResult-httpResponse-----" + httpResponse.getStatus());
                            Logger.c("----RechargeResult-httpResponse-----" + httpResponse.getResult());
                            Logger.c("----RechargeResult-httpResponse-----" + httpResponse.getMsg());
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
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
            // The amount string is passed to submitRecharge exactly as received; this method does
            // not check it.
            service.submitRecharge(amount).a(new RequestFailureCallback<HttpResponse<RechargeCallBackResult>>() {

                @Override
                public void onSuccess(HttpResponse<RechargeCallBackResult> result) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------RechargeCallBackResult----onRequestSuccess---------- " + result);
                        if (result.getResult() != null) {
                            RechargeCallBackResult rechargeResult = result.getResult();
                            getView().showRechargeCallBack(rechargeResult);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.l response) {
                    super.onRequestFailure(response);
                    // A detached view or a null response ends the handler after the base handler
                    // has already run.
                    if (getView() == null || response == null) return;
                    getView().showLoading(false);
                    Logger.c("------RechargeCallBackResult----" + response.f());
                    HttpResponse httpResponse = (HttpResponse) response.f();
                    if (httpResponse != null) {
                        Logger.c("----RechargeCallBackResult-httpResponse-----" + httpResponse.getStatus());
                        Logger.c("----RechargeCallBackResult-httpResponse-----" + httpResponse.getResult());
                        Logger.c("----RechargeCallBackResult-httpResponse-----" + httpResponse.getMsg());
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
