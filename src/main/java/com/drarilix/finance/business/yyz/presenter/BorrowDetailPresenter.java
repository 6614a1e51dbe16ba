/*
 * Fetches borrow detail and debt detail for a YyzInformationView through BorrowApi, each request
 * enqueued asynchronously on the presenter's client. The view is checked before sending and again
 * in every callback, because it can detach while a request is in flight. Only the borrow-detail
 * request drives the view's loading state; the debt-detail request reports nothing but a non-null
 * result.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.business.yyz.view.YyzInformationView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BorrowDetailEntity;
import com.drarilix.finance.entity.FindDebtDetailEntity;

import retrofit2.Response;

public class BorrowDetailPresenter extends BasePresenter<YyzInformationView> implements BorrowDetailContract {
    private static final String TAG = "BorrowDetailPresenter";

    /**
     * Built once per presenter with RequestInterceptor attached; every request of this presenter
     * goes through it unless setClient replaces it.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();

    /**
     * Replaces the factory for requests made after this call; a Call already enqueued keeps
     * running on the one it was created from.
     */
    public void setClient(HttpFactory client) {
        this.client = client;
    }

    @Override
    public void loadBorrowDetail(String borrowId) {
        // Without an attached view nothing is sent and the loading state is left untouched.
        if (getView() != null) {
            getView().onLoadingChanged(true);
            client.create(BorrowApi.class).borrowDetail(borrowId)
                .enqueue(new RequestFailureCallback<HttpResponse<BorrowDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowDetailEntity> response) {
                        if (getView() != null) {
                            getView().onLoadingChanged(false);
                            // A reply with a null result still clears the loading state but never
                            // reaches showBorrowDetail.
                            if (response.getResult() != null) {
                                BorrowDetailEntity result = response.getResult();
                                getView().showBorrowDetail(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // Runs the base class's failure handling before the loading state is
                        // cleared.
                        super.onRequestFailure(error);
                        if (getView() != null) {
                            getView().onLoadingChanged(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() != null) {
                            getView().onLoadingChanged(false);
                        }
                    }
                });
        }
    }

    @Override
    public void loadFindDebtDetail(String id) {
        if (getView() != null){
            // Unlike loadBorrowDetail, this request never touches the loading indicator.
            client.create( BorrowApi.class).findDebtDetail(id)
                    .enqueue(new RequestFailureCallback<HttpResponse<FindDebtDetailEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<FindDebtDetailEntity> response) {
                            if (getView() != null && response.getResult() != null){
                                FindDebtDetailEntity result = response.getResult();
                                getView().showFindDebtDetail(result);
                            }
                        }

                        @Override
                        public void onRequestFailure(Response error) {
                            // Only the base class's handling has an effect; the view is not told
                            // about this failure.
                            super.onRequestFailure(error);
                            if (getView() == null){
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            if (getView() == null){
                            }
                        }
                    });
        }
    }
}
