/*
 * Loads and saves a related contact (name, mobile, relation) through MineApi and updates a
 * RelationView. Each method creates the MineApi from the current httpClient at call time, so
 * setHttpClient affects the next request. Both calls run asynchronously. Every callback rechecks
 * the view, because it may have detached. saveRelation sends its inputs without any empty checks.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.RelationView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.ViewRelationResult;
import com.orhanobut.logger.Logger;

public class RelationPresenter extends BasePresenter<RelationView> implements RelationContract {

    private static final String TAG = "ContactAddressPresenter";

    /**
     * Default client with RequestInterceptor attached; setHttpClient replaces it.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();


    /**
     * Takes effect on the next loadRelation or saveRelation, since no api is kept between calls.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }


    @Override
    public void loadRelation() {
        // With no view there is nothing to show, so no request is sent.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        MineApi api = httpClient.create(MineApi.class);
        api.getRelation()
                .enqueue(new RequestFailureCallback<HttpResponse<ViewRelationResult>>() {

                    @Override
                    public void onRequestSuccess(HttpResponse<ViewRelationResult> response) {
                        // The view may have detached while the request was in flight.
                        if (getView() == null) {
                            return;
                        }

                        getView().showLoading(false);
                        Logger.d("----------onRequestSuccess---------- " + response);
                        // A null result only hides the loading indicator and leaves the view's
                        // relation as it was.
                        if (response.getResult() != null) {
                            ViewRelationResult result = response.getResult();
                            getView().showRelation(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // Fixed network-error text, shown for any code and message.
                            getView().showMessage("暂时无法获得数据，请检查网络");
                        }
                    }
                });

    }


    /**
     * Sends name, mobile and relation exactly as given, with no empty or format checks, so
     * validation is left to the server and its message.
     */
    @Override
    public void saveRelation(String name, String mobile, String relation) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        MineApi api = httpClient.create(MineApi.class);
        api.bindRelation(name, mobile, relation)
                .enqueue(new RequestFailureCallback<HttpResponse>() {

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // The view may have detached while the save was in flight.
                        if (getView() == null) {
                            return;
                        }

                        getView().showLoading(false);
                        Logger.d("----------HttpResponse---------- " + response);
                        // The server message is shown before onComplete, whatever its
                        // content.
                        getView().showMessage(response.getMsg());
                        getView().onComplete();
                    }


                    @Override
                    public void onFailure(int code, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // Same fixed network-error text as the load path.
                            getView().showMessage("暂时无法获得数据，请检查网络");
                        }
                    }
                });
    }


}
