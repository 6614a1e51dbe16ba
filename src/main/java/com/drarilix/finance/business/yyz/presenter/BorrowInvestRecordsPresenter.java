/*
 * Loads one page of investment records for a borrow and hands it to an InvestRecordsView. The
 * view's loading flag is turned on before the request is enqueued and turned off by whichever
 * callback ends it; each callback re-checks the view because it may detach while the request runs.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.business.yyz.view.InvestRecordsView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BorrowInvestRecordsEntity;

import retrofit2.Response;

public class BorrowInvestRecordsPresenter extends BasePresenter<InvestRecordsView> implements BorrowInvestRecordsContract {
    private static final String TAG = "BorrowInvestRecordsPresenter";

    /**
     * Default factory with RequestInterceptor; setClient swaps it for requests made afterwards.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();

    public void setClient(HttpFactory client) {
        this.client = client;
    }

    @Override
    public void loadBorrowInvestRecords(String pageNum, String borrowId) {
        // No view means no request and no loading change.
        if (getView() != null) {
            getView().onLoadingChanged(true);
            client.create(BorrowApi.class).borrowInvestRecords(pageNum, borrowId)
                .enqueue(new RequestFailureCallback<HttpResponse<BorrowInvestRecordsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowInvestRecordsEntity> response) {
                        if (getView() != null) {
                            getView().onLoadingChanged(false);
                            // A null result clears loading but leaves the shown records as they
                            // were.
                            if (response.getResult() != null) {
                                BorrowInvestRecordsEntity result = response.getResult();
                                getView().showInvestRecords(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // This override does not call super.onRequestFailure, so an HTTP failure
                        // only clears the loading flag.
                        if (getView() != null) {
                            getView().onLoadingChanged(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // errorCode and message are not used; only the loading flag is cleared.
                        if (getView() != null) {
                            getView().onLoadingChanged(false);
                        }
                    }
                });
        }
    }
}
