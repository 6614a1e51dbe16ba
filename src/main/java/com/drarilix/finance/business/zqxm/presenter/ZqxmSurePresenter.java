/*
 * Drives three debt-purchase requests for a DebtBuyView: loading a debt's info, starting a
 * recharge and buying a debt. Each public method does nothing unless a view is attached; otherwise
 * it turns the loading indicator on and enqueues one DebtApi call through httpClient. Every
 * callback checks the view again before turning the indicator off, because the view may detach
 * while the request is in flight. Loaded info goes to showDebtInfo, and recharge and buy results
 * go to the view's result methods together with the whole HttpResponse, so the view can branch on
 * its status. Plain errors only clear the indicator.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.zqxm.api.DebtApi;
import com.drarilix.finance.business.zqxm.view.DebtBuyView;
import com.drarilix.finance.callback.HttpErrorCallback;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BuyDebtEntity;
import com.drarilix.finance.entity.FindDebtInfoEntity;
import com.drarilix.finance.entity.RechargeResult;

import retrofit2.Response;

public class ZqxmSurePresenter extends BasePresenter<DebtBuyView> implements BuyDebtPresenter {

    private static final String TAG = "ZqxmSurePresenter";
    /**
     * Built with a RequestInterceptor by default, and setHttpClient replaces it. Each request
     * builds its DebtApi from this field at call time, so a replacement affects every request made
     * after it.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor()).build();

    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadDebtInfo(String debtId) {
        if (getMvpView() != null) {
            getMvpView().setLoading(true);
            httpClient.create(DebtApi.class).findDebtInfo(debtId).enqueue(new RequestFailureCallback<HttpResponse<FindDebtInfoEntity>>() {
                @Override
                public void onSuccess(HttpResponse<FindDebtInfoEntity> response) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                        // A success with a null result only hides the indicator and leaves the
                        // view's data unchanged.
                        if (response.getResult() != null) {
                            FindDebtInfoEntity entity = response.getResult();
                            getMvpView().showDebtInfo(entity);
                        }
                    }
                }

                @Override
                public void onRequestFailure(Response errorResponse) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                    }
                }
            });
        }
    }

    @Override
    public void recharge() {
        if (getMvpView() != null) {
            getMvpView().setLoading(true);
            // With HttpErrorCallback, onRequestError receives a parsed HttpResponse of the same
            // type, so both it and onSuccess can forward the result and status to the view.
            // onError has only a code and a message.
            httpClient.create(DebtApi.class).recharge().enqueue(new HttpErrorCallback<HttpResponse<RechargeResult>, HttpResponse<RechargeResult>>() {

                @Override
                public void onSuccess(HttpResponse<RechargeResult> response) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                        if (response.getResult() != null) {
                            RechargeResult result = response.getResult();
                            getMvpView().onRechargeResult(result, response);
                        }
                    }
                }

                @Override
                public void onRequestError(HttpResponse<RechargeResult> response) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                        RechargeResult result = response.getResult();
                        getMvpView().onRechargeResult(result, response);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                    }
                }
            });
        }
    }

    @Override
    public void buyDebt(String buyDebtMoney, String debtId) {
        if (getMvpView() != null) {
            getMvpView().setLoading(true);
            httpClient.create(DebtApi.class).buyDebt(buyDebtMoney, debtId).enqueue(new HttpErrorCallback<HttpResponse<BuyDebtEntity>, HttpResponse<BuyDebtEntity>>() {
                @Override
                public void onSuccess(HttpResponse<BuyDebtEntity> response) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                        // The result is forwarded even if null, because the view branches on
                        // response.getStatus() rather than on the entity.
                        BuyDebtEntity result = response.getResult();
                        getMvpView().onBuyDebtResult(result, response);
                    }
                }

                @Override
                public void onRequestError(HttpResponse<BuyDebtEntity> response) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                        BuyDebtEntity result = response.getResult();
                        getMvpView().onBuyDebtResult(result, response);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (getMvpView() != null) {
                        getMvpView().setLoading(false);
                    }
                }
            });
        }
    }
}
