/*
 * Loads investment records for a status through AssetsService and passes the outcome to a
 * MineInvestAllView. The request runs asynchronously via enqueue, and each callback checks
 * getView() again because the view may be gone by the time the response arrives. A success with a
 * result shows the data. A server-side failure shows the error view and the server's message.
 * onRequestError shows the empty view with a fixed network prompt.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.MineInvestAllView;
import com.drarilix.finance.entity.MineInvestAllResult;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

public class InvestAllPresenter extends BasePresenter<MineInvestAllView> implements InvestAllRecordsContract {
    private static final String TAG = "ItemInvestAllPresenter";

    /**
     * Built at construction with the custom RequestInterceptor, so loads work without any call to
     * setHttpClient.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            //自定义拦截器
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * Derived from httpClient through field initialization order; it has to be rebuilt whenever
     * httpClient changes.
     */
    private AssetsService repository = httpClient.create(AssetsService.class);

    /**
     * Swaps the client and rebuilds repository from it, so later loads use the new client;
     * requests already enqueued are left untouched.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.repository = httpClient.create(AssetsService.class);
    }

    /**
     * Sends nothing when no view is attached at call time.
     */
    @Override
    public void loadRecords(String status) {
        if (getView() != null) {
            repository.fetchMineInvestAll(status)
                    .enqueue(new RequestFailureCallback<HttpResponse<MineInvestAllResult>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MineInvestAllResult> response) {
                    // Checked again because the view can detach between enqueue and the reply.
                    if (getView() != null) {
                        Logger.d((Object) ("------MineInvestAllResult----onRequestSuccess---------- " + response));
                        // A success with a null result changes nothing on screen.
                        if (response.getResult() != null) {
                            MineInvestAllResult result = response.getResult();
                            getView().showInvestAll(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response errorResponse) {
                    // The base failure handling runs before any view update.
                    super.onRequestFailure(errorResponse);
                    if (getView() != null && errorResponse != null) {
                        getView().showErrorView();
                        Logger.e("------MineInvestAllResult----" + errorResponse.body().toString());
                        // The untyped failure body is cast to the HttpResponse wrapper so its
                        // status, result and message can be logged and the message shown to the
                        // user.
                        HttpResponse response = (HttpResponse) errorResponse.body();
                        if (response != null) {
                            Logger.e("----MineInvestAllResult-httpResponse-----" + response.getStatus());
                            Logger.e("----MineInvestAllResult-httpResponse-----" + response.getResult());
                            Logger.e("----MineInvestAllResult-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                // errorType and message are ignored; the view gets the empty state and a fixed
                // prompt asking the user to check the network.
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
