/*
 * Fetches investment plan records for a status from AssetsService and forwards them to a
 * MineInvestPlanView. The request is enqueued asynchronously, and each callback re-checks
 * getView() because the view may be detached before the reply. A non-null result goes to
 * showInvestPlan. A failed response switches to the error view and shows the server message. A
 * request error shows the empty view and a fixed network prompt.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.MineInvestPlanView;
import com.drarilix.finance.entity.MineInvestPlanResult;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

public class InvestPlanPresenter extends BasePresenter<MineInvestPlanView> implements InvestPlanRecordsContract {
    private static final String TAG = "ItemInvestAllPresenter";

    /**
     * Default client built with the custom RequestInterceptor so the presenter works without
     * further setup.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            //自定义拦截器
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * Proxy built from httpClient; it must be recreated whenever the client is replaced.
     */
    private AssetsService repository = httpClient.create(AssetsService.class);

    /**
     * Replaces the client and rebuilds repository, so subsequent loadPlanRecords calls use the new
     * client.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.repository = httpClient.create(AssetsService.class);
    }

    /**
     * With no view attached at call time, no request is made.
     */
    @Override
    public void loadPlanRecords(String status) {
        if (getView() != null) {
            repository.fetchMineInvestPlan(status)
                    .enqueue(new RequestFailureCallback<HttpResponse<MineInvestPlanResult>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MineInvestPlanResult> response) {
                    // Rechecked because the view can go away between enqueue and response.
                    if (getView() != null) {
                        Logger.d((Object) ("------MineInvestPlanResult----onRequestSuccess---------- " + response));
                        // A null result leaves the screen unchanged.
                        if (response.getResult() != null) {
                            MineInvestPlanResult result = response.getResult();
                            getView().showInvestPlan(result);
                        }
                    }
                }

                // Unlike the borrow and all-records presenters, this handler does not call
                // super.onRequestFailure, so only the view updates below run.
                @Override
                public void onRequestFailure(retrofit2.Response errorResponse) {
                    if (errorResponse != null && getView() != null) {
                        getView().showErrorView();
                        Logger.e("------MineInvestPlanResult----" + errorResponse.body().toString());
                        // The failure body is cast to the HttpResponse wrapper to reach the
                        // server's status, result and message.
                        HttpResponse response = (HttpResponse) errorResponse.body();
                        if (response != null) {
                            Logger.e("----MineInvestPlanResult-httpResponse-----" + response.getStatus());
                            Logger.e("----MineInvestPlanResult-httpResponse-----" + response.getResult());
                            Logger.e("----MineInvestPlanResult-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                // errorType and message are not used; the empty view and a fixed
                // check-your-network prompt are shown instead.
                @Override
                public void onRequestError(int errorType, String message) {
                    if (getView() != null) {
                        getView().showEmptyView();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
