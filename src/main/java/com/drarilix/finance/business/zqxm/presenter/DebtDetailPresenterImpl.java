/*
 * Fetches one debt's detail through DebtApi.findDebtDetail and hands it to the attached
 * DebtDetailView. loadDebtDetail turns the view's loading state on and enqueues the request on the
 * factory in the retrofit field; each callback turns it off again. Only a success with a non-null
 * result reaches showDebtDetail. Each callback checks getView again because the view may detach
 * while the request is in flight.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.zqxm.api.DebtApi;
import com.drarilix.finance.business.zqxm.view.DebtDetailView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.FindDebtDetailEntity;

import retrofit2.Response;

public class DebtDetailPresenterImpl extends BasePresenter<DebtDetailView> implements DebtDetailPresenter {

    private static final String TAG = "FindDebtDetailPresenter";
    /**
     * Adds RequestInterceptor to the requests it builds. Each load creates the API from this
     * field, so setRetrofit affects only calls made after the swap.
     */
    private HttpFactory retrofit = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    public void setRetrofit(HttpFactory retrofit) {
        this.retrofit = retrofit;
    }


    @Override
    public void loadDebtDetail(String debtId) {
        // With no view attached, nothing is sent and the loading state is left alone.
        if (this.getView() != null) {
            this.getView().setLoading(true);
            retrofit.create(DebtApi.class).findDebtDetail(debtId)
                    .enqueue(new RequestFailureCallback<HttpResponse<FindDebtDetailEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<FindDebtDetailEntity> response) {
                            if (DebtDetailPresenterImpl.this.getView() != null) {
                                DebtDetailPresenterImpl.this.getView().setLoading(false);
                                // A success without a result only clears the loading state, and
                                // the view keeps what it already showed.
                                if (response.getResult() != null) {
                                    FindDebtDetailEntity item = response.getResult();
                                    DebtDetailPresenterImpl.this.getView().showDebtDetail(item);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(Response t) {
                            // The base class gets the raw Response first; this override only adds
                            // clearing the loading state.
                            super.onRequestFailure(t);
                            if (DebtDetailPresenterImpl.this.getView() != null) {
                                DebtDetailPresenterImpl.this.getView().setLoading(false);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (DebtDetailPresenterImpl.this.getView() != null) {
                                DebtDetailPresenterImpl.this.getView().setLoading(false);
                            }
                        }
                    });
        }
    }

}
