/*
 * Loads one page of a plan's join records and passes them to an InvestmentView. The flow matches
 * the other presenters: check the view, show loading, enqueue the request, then re-check the view
 * inside each callback. A result reaches the view only on success with a non-null body.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.view.InvestmentView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.InvestmentEntity;

import retrofit2.Response;

public class InvestmentPresenter extends BasePresenter<InvestmentView> implements InvestmentPresenterContract {

    private static final String TAG = InvestmentPresenter.class.getSimpleName();

    /**
     * Holds a client owned by this presenter, built with a RequestInterceptor; setHttpClient can
     * swap it before loading.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * The new client applies only to requests started after the swap.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * The id and page arguments are forwarded to getPlanJoinRecord in the order this method
     * receives them.
     */
    @Override
    public void loadInvestments(String id,String page) {
        // With no view attached nothing is requested, so calling before the view attaches silently
        // does nothing.
        if(getView() != null){
            getView().showLoading(true);

            // The records come from the planJoinRecord endpoint; callers pass the page first, the plan id second.
            httpClient.create(PlanApi.class)
                    .getPlanJoinRecord(id,page)
                    .enqueue(new RequestFailureCallback<HttpResponse<InvestmentEntity>>(){

                        @Override
                        public void onRequestSuccess(HttpResponse<InvestmentEntity> response) {
                            // The view is checked again here because the response arrives later
                            // and the view may have detached by then.
                            if(getView() != null){
                                getView().showLoading(false);

                                // A null result stops the spinner but keeps the rows already
                                // shown, for example when a page has no records.
                                if(response.getResult() != null){
                                    InvestmentEntity entity = response.getResult();

                                    getView().showInvestments(entity);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(final Response t) {
                            // The base failure handling runs before the indicator is cleared.
                            super.onRequestFailure(t);
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }

                        // Status-and-message errors only hide the loading indicator.
                        @Override
                        public void onRequestError(int status, String errorMsg) {
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }
}
