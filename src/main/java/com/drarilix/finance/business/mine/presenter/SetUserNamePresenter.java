/*
 * Sends a new username to the server and reports the outcome to a MessageBusyView. showMessage2
 * sets busy, enqueues modifyUsername, and on success shows the server message as a toast. When the
 * reply carries a String result, it also passes that result to showMessage. Failures show the
 * message parsed from the error body, and transport errors show a fixed network toast.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.MessageBusyView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * 修改用户名
 */

public class SetUserNamePresenter extends BasePresenter<MessageBusyView> implements UsernamePresenter {
    private static final String TAG = "SetUserNamePresenter";
    private HttpFactory config = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * The API is created from the current factory and rebuilt when the factory is replaced.
     */
    private MineApi api = config.create(MineApi.class);

    /**
     * Rebuilds api from the given factory. Call it before showMessage2 for it to apply to that
     * request.
     */
    public void setConfig(HttpFactory config) {
        this.config = config;
        this.api = config.create(MineApi.class);
    }


    @Override
    public void showMessage2(String username) {
        if (getView() == null) return;
        getView().setBusy(true);
        api.modifyUsername(username)
                .enqueue(new RequestFailureCallback<HttpResponse<String>>() {
                    @Override
                    public void onSuccess(HttpResponse<String> httpResult) {
                        if (getView() == null) return;
                        getView().setBusy(false);
                        // The toast runs on every success, even when the result is null.
                        // showMessage follows only for a non-null result.
                        getView().showToast(httpResult.getMsg());
                        if (httpResult.getResult() != null) {
                            getView().showMessage(httpResult.getResult());
                        }

                    }
                    @Override
                    public void onFailure(Response error) {
                        // Failures go straight to the view without first being passed to the base
                        // callback.
                        if (getView() == null) return;
                        getView().setBusy(false);
                        if (error != null) {
                            Logger.e("----------" + error.body().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("-----httpResponse-----" + httpResponse.getStatus());
                                Logger.e("-----httpResponse-----" + httpResponse.getResult());
                                Logger.e("-----httpResponse-----" + httpResponse.getMsg());
                                // Shows the server's reason for rejecting the name, when the error
                                // body carries one.
                                getView().showToast(httpResponse.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A connection error clears busy and shows the fixed network toast,
                        // whatever code and msg are.
                        if (getView() == null) return;
                        getView().setBusy(false);
                        getView().showToast("暂时无法获得数据，请检查网络");

                    }
                });


    }
}
