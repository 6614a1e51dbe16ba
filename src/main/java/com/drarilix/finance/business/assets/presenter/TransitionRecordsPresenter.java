/*
 * Fetches transaction details between a start date and an end date for a TransactionDetailsView,
 * through the OffersContract method loadOffers. The request is enqueued without any loading
 * indicator. Success passes a non-null result to showTransactionDetails. A failure shows the
 * second error view and any envelope message, and an error shows the empty view with a fixed
 * network text. setHttpClient swaps the factory and the service proxy together.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.TransactionDetailsView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.TransactionDetailsResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class TransitionRecordsPresenter extends BasePresenter<TransactionDetailsView> implements OffersContract {

    private static final String TAG = TransitionRecordsPresenter.class.getSimpleName();
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private AssetsService assetsApi = httpClient.create(AssetsService.class);

    /**
     * Rebuilds assetsApi from the new factory so both fields keep referring to the same client.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.assetsApi = httpClient.create(AssetsService.class);
    }

    /**
     * The dates are forwarded as-is to fetchTransactionList; no parsing or ordering check happens
     * here.
     */
    @Override
    public void loadOffers(String startDate, String endDate) {
        if (getView() == null) {
            return;
        }
        assetsApi.fetchTransactionList(startDate,endDate).enqueue(new RequestFailureCallback<HttpResponse<TransactionDetailsResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<TransactionDetailsResult> httpResponse) {
                if (getView() == null) return;
                Logger.d("------TransactionDetailsResult----onRequestSuccess---------- "+httpResponse);
                if (httpResponse.getResult()!=null) {
                    TransactionDetailsResult transactionDetailsResult = httpResponse.getResult();
                    getView().showTransactionDetails(transactionDetailsResult);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                // Base failure handling runs first; showErrorView2 is then shown before the body
                // is read, so it appears even without an envelope message.
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showErrorView2();
                Logger.e("------TransactionDetailsResult----" + response.body().toString());
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----TransactionDetailsResult-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----TransactionDetailsResult-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----TransactionDetailsResult-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // An error shows the empty view, not showErrorView2, together with the fixed
                // network-error text.
                if (getView() == null) return;
                getView().showEmptyView();
                getView().showError("暂时无法获得数据，请检查网络");

            }
        });
    }
}
