/*
 * Loads the transfer-out home data and submits a transfer-out amount for TransferOutView. Each
 * method shows loading, enqueues one AssetsService call, and on return hides loading and passes
 * the payload, the failure body's msg or a fixed network message to the view. Both methods share
 * the service field that setClient replaces. The failure callbacks here do not call the base
 * onRequestFailure.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.TransferOutView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.TransferOutHomeResult;
import com.drarilix.finance.entity.TransferOutResult;
import com.orhanobut.logger.Logger;

public class WithdrawPresenter extends BasePresenter<TransferOutView> implements InvestBorrowContract {

    private static final String TAG = "WithdrawPresenter";
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private AssetsService service = client.create(AssetsService.class);

    // Replaces the client and recreates the service from it.
    public void setClient(HttpFactory client) {
        this.client = client;
        // The service must be rebuilt from the new client, and calls enqueued earlier keep the old
        // one.
        this.service = client.create(AssetsService.class);
    }

    @Override
    public void loadBorrows() {
        // Nothing is requested while there is no view.
        if (getView() != null) {
            getView().showLoading(true);
            // fetchTransferOutHome takes no arguments, and a non-null TransferOutHomeResult goes
            // to showTransferOutHome.
            service.fetchTransferOutHome().enqueue(new RequestFailureCallback<HttpResponse<TransferOutHomeResult>>() {

                @Override
                public void onSuccess(HttpResponse<TransferOutHomeResult> result) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------TransferOutHomeResult----onRequestSuccess---------- " + result);
                        if (result.getResult() != null) {
                            TransferOutHomeResult rechargeHomeResult = result.getResult();
                            getView().showTransferOutHome(rechargeHomeResult);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // A missing view or a null response ends the callback at once; with a null
                    // response the indicator is left on.
                    if (getView() == null || response == null) return;
                    getView().showLoading(false);
                    Logger.e("------TransferOutHomeResult----" + response.body());
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        Logger.e("----TransferOutHomeResult-httpResponse-----" + httpResponse.getStatus());
                        Logger.e("----TransferOutHomeResult-httpResponse-----" + httpResponse.getResult());
                        Logger.e("----TransferOutHomeResult-httpResponse-----" + httpResponse.getMsg());
                        // The msg is shown as the server sent it.
                        getView().showMessage(httpResponse.getMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    public void loadBorrowsByStatus(String amount) {
        if (getView() != null) {
            getView().showLoading(true);
            service.submitTransferOut(amount).enqueue(new RequestFailureCallback<HttpResponse<TransferOutResult>>() {

                @Override
                public void onSuccess(HttpResponse<TransferOutResult> result) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        // Log lines in this callback carry the TransferOutHomeResult label, the
                        // same one loadBorrows uses.
                        Logger.d("------TransferOutHomeResult----onRequestSuccess---------- " + result);
                        // showTransferOut is called only with a non-null TransferOutResult;
                        // otherwise only the indicator is hidden.
                        if (result.getResult() != null) {
                            TransferOutResult transferOutResult = result.getResult();
                            getView().showTransferOut(transferOutResult);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // This uses the same checks as the loadBorrows failure path.
                    if (getView() == null || response == null) return;
                    getView().showLoading(false);
                    Logger.e("------TransferOutHomeResult----" + response.body());
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        Logger.e("----TransferOutHomeResult-httpResponse-----" + httpResponse.getStatus());
                        Logger.e("----TransferOutHomeResult-httpResponse-----" + httpResponse.getResult());
                        Logger.e("----TransferOutHomeResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // code and msg are ignored, and the fixed network message is shown instead.
                    if (getView() != null) {
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
