/*
 * Loads the problem list for a given type and passes it to a ProblemView. saveSetting sets the
 * loading flag, creates a MineApi from the current factory on each call, and enqueues getProblem.
 * Every callback clears the flag when a view is attached. Only a success with a non-null result
 * calls showProblem.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.ProblemView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.ProblemEntity;

import retrofit2.Response;

/**
 * 问题列表接口
 */

public class ProblemPresenter  extends BasePresenter<ProblemView> implements SettingsContract {
    private static final String TAG = "ProblemPresenter";
    private HttpFactory config = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * Only the factory is stored. Because saveSetting builds the api per call, the very next
     * request uses the new factory.
     */
    public void setConfig(HttpFactory config) {
        this.config = config;
    }


    @Override
    public void saveSetting(String type) {
        // With no view attached, nothing is requested and loading is never turned on.
        if (getView() == null) return;
        getView().setLoading(true);
        // A fresh MineApi is created for each request rather than kept in a field.
        config.create(MineApi.class)
                .getProblem(type)
                .enqueue(new RequestFailureCallback<HttpResponse<ProblemEntity>>() {
                               @Override
                               public void onSuccess(HttpResponse<ProblemEntity> httpResult) {
                                   if (getView() == null) return;
                                   getView().setLoading(false);
                                   // A success with a null result only stops loading and shows
                                   // nothing.
                                   if (httpResult.getResult() != null) {
                                       ProblemEntity problemEntity = httpResult.getResult();
                                       getView().showProblem(problemEntity);
                                   }
                               }
                    @Override
                    public void onFailure(Response error) {
                        // The base callback sees the failure before the view check. This class
                        // adds no message of its own.
                        super.onFailure(error);
                        if (getView() == null) return;
                                   getView().setLoading(false);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors only clear loading. No text reaches the user on this path.
                        if (getView() == null) return;
                           getView().setLoading(false);
                    }
                });

    }


}
