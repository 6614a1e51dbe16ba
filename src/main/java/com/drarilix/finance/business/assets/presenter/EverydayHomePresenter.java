/*
 * Loads the data for an everyday home screen. loadZzqStatus, the method required by
 * ZzqStatusContract, posts current/index and passes the parsed result to the view's
 * showEverydayHome. The presenter owns an HttpFactory client and an AssetsService made from it.
 * setHttpClient replaces both together, so later loads use the new client. A call already enqueued
 * keeps the service it was created from. Each callback checks the view again before updating it
 * and shows a message on failure or error.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.MakeEverydayHomeView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.MakeEverydayHomeResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class EverydayHomePresenter extends BasePresenter< MakeEverydayHomeView> implements ZzqStatusContract {
    private static final String TAG = "WithdrawPresenter";
    private HttpFactory httpClient;
    private AssetsService assetsService;


    public EverydayHomePresenter() {
        // The client is built with RequestInterceptor, and assetsService is created from it here
        // and again whenever the client is replaced.
        httpClient = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
        assetsService = httpClient.create(AssetsService.class);
    }

    /**
     * httpClient must be non-null, since create is called on it straight away. Call this before
     * loadZzqStatus for the new client to take effect.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        assetsService = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadZzqStatus() {
        // Without an attached view the method does nothing, so no loading state is shown and no
        // request is made.
        if (getView() != null) {
            getView().showLoading(true);
            assetsService.fetchEverydayHome().enqueue(new RequestFailureCallback<HttpResponse<MakeEverydayHomeResult>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MakeEverydayHomeResult> httpResponse) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------MakeEverydayHomeResult----onRequestSuccess---------- " + httpResponse);
                        // If the result is null, loading is hidden but showEverydayHome is not
                        // called.
                        if (httpResponse.getResult() != null) {
                            MakeEverydayHomeResult result = httpResponse.getResult();
                            getView().showEverydayHome(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(Response lResponse) {
                    // A null response object skips this block entirely, so the loading indicator
                    // stays visible in that case.
                    if (getView() != null && lResponse != null) {
                        getView().showLoading(false);
                        Logger.e("------MakeEverydayHomeResult----" + lResponse.body());
                        HttpResponse httpResponse = (HttpResponse) lResponse.body();
                        if (httpResponse != null) {
                            Logger.e("----MakeEverydayHomeResult-httpResponse-----" + httpResponse.getStatus());
                            Logger.e("----MakeEverydayHomeResult-httpResponse-----" + httpResponse.getResult());
                            Logger.e("----MakeEverydayHomeResult-httpResponse-----" + httpResponse.getMsg());
                            // The server's msg from the parsed body is shown to the user. The
                            // logging lines before it have no effect on what the view shows.
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onRequestError(int i, String s) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        // The same fixed message is shown for every transport error; the code and
                        // text arguments are not used.
                        getView().showMessage("\u6682\u65f6\u65e0\u6cd5\u83b7\u5f97\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    }
                }
            });
        }
    }
}
