/*
 * Loads discovery content and a second set fetched by fetchIcon, and pushes both to a
 * DiscoveryView. loadDiscovery stores each good result as Gson JSON in preferences under
 * "Discovery", and on failure reads that copy back so the last saved content still shows.
 * refreshDiscovery keeps no copy and only reports server messages. Both methods turn the loading
 * indicator on before the call and off in every callback that finds a view.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.business.discovery.api.DiscoveryApi;
import com.drarilix.finance.business.main.view.DiscoveryView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.DiscoveryEntity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * 发现 presenter
 */

public class DiscoveryPresenter extends BasePresenter<DiscoveryView> implements DiscoveryContract {
    /**
     * The factory adds the RequestInterceptor, and discoveryApi is created once from it when the
     * presenter is built.
     */
    private HttpFactory client = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private DiscoveryApi discoveryApi = client.create(DiscoveryApi.class);

    /**
     * 加载资讯数据
     */
    @Override
    public void loadDiscovery(final int whiteStatusBar) {
        // A view must be attached before this is called, because only the callbacks check for a
        // detached view.
        getView().showLoading(true);
        discoveryApi.fetchIndex(whiteStatusBar).enqueue(new RequestFailureCallback<HttpResponse<DiscoveryEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<DiscoveryEntity> discoveryEntity) {
                // The indicator is hidden before the null check, so an empty response still ends
                // the loading state.
                if (getView() != null) {
                    getView().showLoading(false);
                }
                // A null response or result returns before display and before caching, so the
                // stored copy keeps the last good result. A non-null result is cached even if the
                // view has gone.
                if (discoveryEntity == null || discoveryEntity.getResult() == null) {
                    return;
                }
                //界面显示资讯数据
                if (getView() != null) {
                    getView().showDiscovery(discoveryEntity.getResult());
                }

                //缓存资讯数据
                PrefUtil.put(AppApplication.getAppContext2(), "Discovery", new Gson().toJson(discoveryEntity.getResult()));
            }

            @Override
            public void onRequestFailure(Response errResponse) {
                // The base class handles the failed response first, and then this override updates
                // the view.
                super.onRequestFailure(errResponse);
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                // The error body is cast to HttpResponse only to read the server's message.
                HttpResponse response = (HttpResponse) errResponse.body();
                // The message and the cached content are shown only when an error body is present,
                // and showError runs either way.
                if (response != null) {
                    getView().showMessage(response.getMsg());
                    //读取缓存的资讯数据
                    DiscoveryEntity bannerEntity = new Gson().fromJson((String) PrefUtil.get(AppApplication.getAppContext2(), "Discovery", ""), DiscoveryEntity.class);
                    getView().showDiscovery(bannerEntity);
                }
                getView().showError();
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // A failed call falls back to the cached content whenever a view exists, without
                // showing any message.
                if (getView() != null) {
                    getView().showLoading(false);
                    //读取缓存的资讯数据
                    DiscoveryEntity bannerEntity = new Gson().fromJson((String) PrefUtil.get(AppApplication.getAppContext2(), "Discovery", ""), DiscoveryEntity.class);
                    getView().showDiscovery(bannerEntity);
                }
            }
        });
    }

    /**
     * 加载"全部"栏数据
     */
    @Override
    public void refreshDiscovery() {
        // As with loadDiscovery, the view must already be attached when this is called.
        getView().showLoading(true);
        discoveryApi.fetchIcon().enqueue(new RequestFailureCallback<HttpResponse<DiscoveryEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<DiscoveryEntity> discoveryEntity) {
                if (getView() != null) {
                    getView().showLoading(false);
                }
                if (discoveryEntity == null || discoveryEntity.getResult() == null) {
                    return;
                }
                // The result is logged before display. Nothing is cached on this path, so failures
                // have no stored content to fall back on.
                Logger.d(discoveryEntity.getResult());
                //界面显示“全部”的数据
                if (getView() != null) {
                    getView().showDiscoveryMore(discoveryEntity.getResult());
                }
            }

            @Override
            public void onRequestFailure(Response errResponse) {
                super.onRequestFailure(errResponse);
                if (getView() != null) {
                    getView().showLoading(false);
                }
                // The body is read even with no view. The message is shown only when both the body
                // and the view are present.
                HttpResponse response = (HttpResponse) errResponse.body();

                if(response!=null && getView() != null)
                getView().showMessage(response.getMsg());


            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // A failed call only hides the indicator and leaves the current content in place.
                if (getView() != null) {
                    getView().showLoading(false);
                }
            }
        });
    }


}
