/*
 * Implements the VouchersContract calls for a WithdrawView with two AssetsService requests.
 * loadVouchers fetches the withdraw home data and passes it to showWithdrawResult.
 * loadVouchersByStatus submits a money amount through submitWithdraw and passes the reply to
 * showWithdrawCallBack. Each shows loading before enqueueing and hides it in each callback that
 * gets past its null checks; failures surface the envelope message and errors a fixed network
 * text. The factory and service proxy are per-instance fields that setHttpClient replaces
 * together.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.WithdrawView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.WithdrawCallBack;
import com.drarilix.finance.entity.WithdrawResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class WithdrawPresenter2 extends BasePresenter<WithdrawView> implements VouchersContract {

    private static final String TAG = "WithdrawPresenter";
    /**
     * Created before assetsApi, which is built from it during field initialisation.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private AssetsService assetsApi = httpClient.create(AssetsService.class);

    /**
     * Rebuilding the service here keeps later requests on the supplied factory; setting the
     * factory alone would not affect assetsApi.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.assetsApi = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadVouchers() {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        assetsApi.fetchWithdrawHome().enqueue(new RequestFailureCallback<HttpResponse<WithdrawResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<WithdrawResult> httpResponse) {
                if (getView() == null)return;
                getView().showLoading(false);
                Logger.d("------WithdrawResult----onRequestSuccess---------- "+httpResponse);
                // If the envelope has no result, the view only sees loading end.
                if (httpResponse.getResult()!=null) {
                    WithdrawResult withdrawResult = httpResponse.getResult();
                    getView().showWithdrawResult(withdrawResult);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                // Base failure handling runs before the local checks.
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showLoading(false);
                Logger.e("------WithdrawResult----" + response.body().toString());
                // Read as the HttpResponse envelope; when present, its status, result and message
                // are logged and the message is shown.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----WithdrawResult-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----WithdrawResult-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----WithdrawResult-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if (getView() == null) return;
                // Hides loading, then shows the fixed network-error text, ignoring errorCode and
                // errorMessage.
                getView().showLoading(false);
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }

    @Override
    public void loadVouchersByStatus(String money) {
        if (getView() == null) {
            return;
        }
        // Loading is shown before the submit is enqueued, and each callback that passes its checks
        // hides it.
        getView().showLoading(true);
        assetsApi.submitWithdraw(money).enqueue(new RequestFailureCallback<HttpResponse<WithdrawCallBack>>() {
            @Override
            public void onRequestSuccess(HttpResponse<WithdrawCallBack> httpResponse) {
                if (getView() == null)return;
                getView().showLoading(false);
                Logger.d("------RechargeCallBackResult----onRequestSuccess---------- "+httpResponse);
                // A non-null WithdrawCallBack goes to showWithdrawCallBack; a null one leaves the
                // view with loading hidden and no message.
                if (httpResponse.getResult()!=null) {
                    WithdrawCallBack withdrawCallBack = httpResponse.getResult();
                    getView().showWithdrawCallBack(withdrawCallBack);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showLoading(false);
                Logger.e("------RechargeCallBackResult----" + response.body().toString());
                // Failure envelope handling matches loadVouchers, logged under the
                // RechargeCallBackResult label.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----RechargeCallBackResult-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----RechargeCallBackResult-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----RechargeCallBackResult-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // Checked again, since the view can be detached before an asynchronous callback
                // runs.
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }
}
