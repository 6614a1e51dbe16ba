/*
 * Fetches help-center content through MineApi and hands it to a HelpCenterView, wrapping the one
 * asynchronous request in the view's loading indicator. The client is fixed at construction, and a
 * MineApi is created from it on each loadHelpCenter call. The callback splits outcomes three ways.
 * A success with a result shows that result. A server-side failure shows the message read from the
 * error body. A transport failure shows a fixed network-error text.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.HelpCenterView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.HelpCenterEntity;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class HelpCenterPresenter extends BasePresenter<HelpCenterView> implements HelpCenterContract {

    /**
     * Final, so unlike the other presenters here this client cannot be swapped after construction.
     */
    private final HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();


    public HelpCenterPresenter() {
    }


    @Override
    public void loadHelpCenter() {
        // With no view there is nothing to update, so no request is sent.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        MineApi api = httpClient.create(MineApi.class);
        api.getHelpCenter()
                .enqueue(new RequestFailureCallback<HttpResponse<HelpCenterEntity>>() {

                    @Override
                    public void onRequestSuccess(HttpResponse<HelpCenterEntity> response) {
                        // The view may have detached while the request was in flight.
                        if (getView() == null) {
                            return;
                        }

                        getView().showLoading(false);
                        Logger.d("----------MineBankCardResult---------- " + response);
                        // A success with a null result only hides the loading indicator.
                        if (response.getResult() != null) {
                            getView().showHelpCenter(response.getResult());
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // The view may have detached before the failure arrived.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (error != null) {
                            Logger.e("----------" + error.body());
                            // The error body is cast to HttpResponse to read the server's message.
                            // If the body is null, nothing is shown and only the indicator is
                            // hidden.
                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("-----httpResponse-----" + httpResponse.getStatus());
                                Logger.e("-----httpResponse-----" + httpResponse.getResult());
                                Logger.e("-----httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // Fixed network-error text, used for every code and message.
                            getView().showMessage("暂时无法获得数据，请检查网络");
                        }
                    }
                });
    }


}
