/*
 * Fetches one page of a borrow's repayment history through DebtApi.findRepaymentHistory for the
 * attached RepaymentHistoryView. loadRepaymentHistory calls setLoadingMore(true) before
 * enqueueing. Each callback calls setLoadingMore(false) while a view is attached, and that is the
 * signal the fragment's paging waits for before its next request. Only a success with a non-null
 * result calls showRepaymentHistory. On any other outcome the fragment's shown page stays put, so
 * the same page is asked for again.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.zqxm.api.DebtApi;
import com.drarilix.finance.business.zqxm.view.RepaymentHistoryView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.FindRepaymentHistoryEntity;

import retrofit2.Response;

public class RepaymentHistoryPresenterImpl extends BasePresenter<RepaymentHistoryView> implements RepaymentHistoryPresenter {

    private static final String TAG = "FindRepaymentHistoryPresenter";
    /**
     * Built with RequestInterceptor; a factory passed to setRetrofit is used from the next load
     * on.
     */
    private HttpFactory retrofit = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    public void setRetrofit(HttpFactory retrofit) {
        this.retrofit = retrofit;
    }


    @Override
    public void loadRepaymentHistory(String borrowId, String pageNum) {
        // No attached view means no request and no loading signal.
        if(this.getView() !=null){
            this.getView().setLoadingMore(true);
            retrofit.create(DebtApi.class).findRepaymentHistory(borrowId,pageNum)
                    .enqueue(new RequestFailureCallback<HttpResponse<FindRepaymentHistoryEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<FindRepaymentHistoryEntity> response) {
                            if (RepaymentHistoryPresenterImpl.this.getView() != null) {
                                getView().setLoadingMore(false);
                                // A null result clears the loading flag without showing a page, so
                                // the fragment's next bottom hit asks for that page again.
                                if (response.getResult() != null) {
                                    FindRepaymentHistoryEntity entity = response.getResult();
                                    getView().showRepaymentHistory(entity);
                                }

                            }
                        }

                        @Override
                        public void onRequestFailure(Response t) {
                            // The base callback sees the raw Response first; this override then
                            // releases the fragment's loading flag.
                            super.onRequestFailure(t);
                            if (RepaymentHistoryPresenterImpl.this.getView() != null) {
                                getView().setLoadingMore(false);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (RepaymentHistoryPresenterImpl.this.getView() != null) {
                                getView().setLoadingMore(false);
                            }
                        }
                    });
        }
    }
}
