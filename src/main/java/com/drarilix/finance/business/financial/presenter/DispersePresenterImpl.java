/*
 * Fetches one page of borrow listings for an attached DisperseView and reports the outcome to it.
 * Each request turns the view's loading state on and sends the form fields through DisperseApi, on
 * a client built with RequestInterceptor. Each callback turns loading off again and updates the
 * view: the list on success, the server message on an error response, and on failure the
 * network-error state with a fixed message. Callbacks check getView again because the view can
 * detach while the request is in flight.
 */
package com.drarilix.finance.business.financial.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.financial.api.DisperseApi;
import com.drarilix.finance.business.financial.view.DisperseView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.DisperseListEntity;

import retrofit2.Response;

public class DispersePresenterImpl extends BasePresenter<DisperseView> implements DisperseListPresenter {

    private static final String TAG = "DispersePresenter";
    private HttpFactory mHttpClient = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();


    /**
     * Replaces the client used by later loadDisperseList calls; calls already enqueued were
     * created from the previous one.
     */
    public void setHttpClient(HttpFactory client) {
        this.mHttpClient = client;
    }

    @Override
    public void loadDisperseList(String order, String pageNum, String purpose) {
        // With no view attached, nothing is sent.
        if (getView() != null) {
            getView().showLoading(true);
            mHttpClient.create(DisperseApi.class).fetchDisperseList(order, pageNum, purpose).enqueue(new RequestFailureCallback<HttpResponse<DisperseListEntity>>() {
                @Override
                public void onSuccess(HttpResponse<DisperseListEntity> response) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        // A null result still clears loading but leaves the list untouched.
                        if (response.getResult() != null) {
                            DisperseListEntity disperseListEntity = response.getResult();
                            getView().showDisperseList(disperseListEntity);
                        }
                    }
                }

                @Override
                public void onError(Response rsp) {
                    if (getView() != null) {
                        // The server message is read from the response body cast to HttpResponse.
                        HttpResponse response = (HttpResponse) rsp.body();
                        getView().showMessage(response.getMsg());
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (getView() != null) {
                        getView().showNetError();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                        getView().showLoading(false);
                    }
                }
            });
        }
    }
}
