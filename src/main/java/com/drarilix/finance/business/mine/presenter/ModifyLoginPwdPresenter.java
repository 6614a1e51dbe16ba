/*
 * Sends an old and a new login password to the server and reports the outcome to a SimpleStateView
 * through its refreshing flag and toasts. bindEmail starts one asynchronous request through the
 * MineApi built from the current HttpFactory. The callback then clears the refreshing state and,
 * on success, shows the server's message and calls onDataReady. Each callback checks getView()
 * again because the view may have detached while the request was in flight.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.SimpleStateView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * 修改登录密码请求
 */

public class ModifyLoginPwdPresenter extends BasePresenter<SimpleStateView> implements EmailContract {
    private static final String TAG = "ModifyLoginPwdPresenter";
    /**
     * Default factory built with the app's RequestInterceptor. setConfig replaces it.
     */
    private HttpFactory config = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * The API is created from the current factory and rebuilt when the factory is replaced.
     */
    private MineApi api = config.create(MineApi.class);

    /**
     * Replaces the factory and recreates api from it, so the two stay paired. Call it before
     * bindEmail for the new factory to apply to that request.
     */
    public void setConfig(HttpFactory config) {
        this.config = config;
        this.api = config.create(MineApi.class);
    }


    @Override
    public void bindEmail(String oldLoginPass, String newLoginPass) {
        // With no view attached, no request is sent, so no refreshing flag is ever left switched
        // on.
        if (getView() == null) return;
        getView().setRefreshing(true);
        // The old and new passwords are passed to modifyLoginPassword in that order. The result
        // arrives later through the callback, not as a return value.
        api.modifyLoginPassword(oldLoginPass, newLoginPass)
                .enqueue(new RequestFailureCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse httpResult) {
                        if (getView() == null) return;
                        getView().setRefreshing(false);
                        Logger.e("--modifyLoginPassword--" + httpResult.toString());
                        getView().setRefreshing(false);
                        // The toast shows whatever message the server returned, so its wording
                        // comes from the server.
                        getView().showToast(httpResult.getMsg());
                        getView().onDataReady();


                    }
                    @Override
                    public void onFailure(Response error) {
                        // The failure goes to the base callback before the view check, so that
                        // handling runs even when the view is gone.
                        super.onFailure(error);
                        if (getView() == null) return;
                        Logger.e("--modifyLoginPassword--" + error.toString());
                        getView().setRefreshing(false);
                        Logger.e("--logoutRequest--onRequestFailure--" + error.toString());
                        if (error != null) {
                            Logger.e("----------" + error.body().toString());
                            // The error body is cast to HttpResponse. Its message, when the body
                            // is present, is the only failure text the user sees.
                            HttpResponse httpResponse =
                                    (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("--modifyLoginPassword---httpResponse-----" + httpResponse.getStatus());
                                Logger.e("--modifyLoginPassword---httpResponse-----" + httpResponse.getResult());
                                Logger.e("--modifyLoginPassword---httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Transport-level errors ignore code and msg and always show the same
                        // fixed network toast.
                        if (getView() == null) return;
                        getView().setRefreshing(false);
                        getView().showToast("暂时无法获得数据，请检查网络");
                    }
                });

    }
}
