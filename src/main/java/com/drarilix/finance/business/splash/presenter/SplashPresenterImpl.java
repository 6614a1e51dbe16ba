/*
 * Fetches version data for a client string asynchronously through UserApi.startData and reports it
 * to the attached SplashView. A success with a non-null response passes the result to
 * onVersionLoaded. An HTTP error or a request failure passes null, so the view gets at most one
 * callback per request.
 */
package com.drarilix.finance.business.splash.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.splash.view.SplashView;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.VersionEntity;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class SplashPresenterImpl extends BasePresenter<SplashView> implements SplashPresenter {


    private static final String TAG = "MainPresenter";
    private long lastRequestTime = 0;
    HttpFactory httpClient = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private UserApi userApi = httpClient.create(UserApi.class);

    @Override
    public void loadVersion(String client) {
        // An empty client sends no request, so the view gets no onVersionLoaded for it.
        if (TextUtils.isEmpty(client)) {
            return;
        }
        userApi.startData(client).enqueue(new RequestFailureCallback<HttpResponse<VersionEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<VersionEntity> response) {
                // A null success response also produces no callback.
                if(response!=null){
                    Logger.d((Object) ("HomePresenter onRequestSuccess: " + response.getResult()));
                    // The view may have detached before the response arrives, in which case the
                    // result is dropped.
                    if (getView() != null) {
                        getView().onVersionLoaded(response.getResult());
                    }
                }
            }

            @Override
            public void onHttpError(Response error) {
                // Keeps the base callback's HTTP error handling before reporting null.
                super.onHttpError(error);
                if (getView() != null) {
                    getView().onVersionLoaded(null);
                }
            }
            @Override
            public void onRequestFailure(int code, String message) {
                if (getView() != null) {
                    getView().onVersionLoaded(null);
                }
            }
        });
    }

}
