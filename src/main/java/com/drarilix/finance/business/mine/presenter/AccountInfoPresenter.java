/*
 * Submits identity and card details to the cgt/register endpoint and pushes the outcome into an
 * AccountInfoView. saveContactInfo turns loading on and enqueues the call. RequestFailureCallback
 * then routes the reply to onRequestSuccess, onRequestFailure or onError, and each path turns
 * loading off and shows either the AccountInfoResult or a message. Because the reply arrives
 * later, every callback re-checks getView() and does nothing when the view is gone.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AccountInfoView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.AccountInfoResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class AccountInfoPresenter extends BasePresenter<AccountInfoView> implements ContactInfoContract {
    private static final String TAG = "AccountInfoPresenter";

    /**
     * Each presenter builds its own client with RequestInterceptor. api is created from this
     * client when the object is constructed, and again when setClient replaces it.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private MineApi api = client.create(MineApi.class);

    /**
     * Swaps both fields together so that later requests go through the new client; calls already
     * enqueued keep the old one.
     */
    public void setClient(HttpFactory client) {
        this.client = client;
        this.api = client.create(MineApi.class);
    }

    @Override
    public void saveContactInfo(String cardNo, String cellphone, String idNo, String realName) {
        // With no attached view, no request is sent and loading is never set.
        if (getView() == null) return;
        getView().setLoading(true);
        // The fifth argument, bankName, is always the literal "1".
        api.registerCgt(cardNo,cellphone,idNo,realName,"1")
                .enqueue(new RequestFailureCallback<HttpResponse<AccountInfoResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<AccountInfoResult> response) {
                        if (getView() == null) return;
                        getView().setLoading(false);
                        Logger.d("----------AccountInfoResult---------- " + response);

                        // A success with a null result only clears loading; the view gets neither
                        // data nor a message.
                        if (response.getResult() != null) {
                            AccountInfoResult accountInfoResult = response.getResult();
                            getView().showAccountInfo(accountInfoResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // The base handling runs before the view check, so it runs even when the
                        // view has detached.
                        super.onRequestFailure(error);
                        if (getView() == null) return;
                        Logger.e("--AccountInfoResult--"+error.toString());
                        getView().setLoading(false);
                        Logger.e("--AccountInfoResult--onRequestFailure--"+ error.toString());

                        if (error != null) {
                            Logger.e("----------" + error.body().toString());
                            // The failure body is read as the HttpResponse envelope; status and
                            // result are only logged, and msg is the one thing the user sees.
                            HttpResponse response = (HttpResponse) error.body();
                            if (response!=null){
                                Logger.e("--AccountInfoResult---httpResponse-----"+ response.getStatus());
                                Logger.e("--AccountInfoResult---httpResponse-----"+ response.getResult());
                                Logger.e("--AccountInfoResult---httpResponse-----"+ response.getMsg());
                                getView().showMessage(response.getMsg());
                            }
                        }


                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) return;
                        getView().setLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });



    }
}
