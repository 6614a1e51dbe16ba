/*
 * Loads the list of banks and binds a bank card with card and phone numbers for a
 * BindBankCardView. Each method checks that a view is attached, shows loading, and creates a
 * MineApi service from the current httpClient at call time. A non-null result goes to showBankList
 * or showBindBankCard. The failure handlers here override onRequestFailure without calling super,
 * so the base class's own failure handling does not run for these requests.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.BindBankCardView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BankListResult;
import com.drarilix.finance.entity.BindBankCardResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class BindBankCardPresenter extends BasePresenter<BindBankCardView> implements PhoneContract {

    private static final String TAG = "BindBankCardPresenter";

    /**
     * Default client with a RequestInterceptor; each request method reads it at call time.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * Swapping the client only affects requests started afterwards, since no service is cached.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Requests the bank list through getBankList. A non-null BankListResult goes to showBankList,
     * and a null one only hides loading.
     */
    @Override
    public void requestCode() {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        httpClient.create(MineApi.class)
                .getBankList()
                .enqueue(new RequestFailureCallback<HttpResponse<BankListResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<BankListResult> httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // The log label reads MineBankCardResult while the payload is a
                        // BankListResult, so search the logs under that label.
                        Logger.d("----------MineBankCardResult---------- " + httpResponse);
                        if (httpResponse.getResult() != null) {
                            BankListResult bankListResult = httpResponse.getResult();
                            getView().showBankList(bankListResult);
                        }
                    }

                    // super.onRequestFailure is not called here, unlike AccountSecurityPresenter
                    // and AuthenticationPresenter.
                    @Override
                    public void onRequestFailure(Response response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null){
                            Logger.e("----------"+response.body().toString());
                            // The body is cast to the raw HttpResponse type, and only its msg
                            // reaches the user.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
                                Logger.e("-----httpResponse-----"+httpResponse.getStatus());
                                Logger.e("-----httpResponse-----"+httpResponse.getResult());
                                Logger.e("-----httpResponse-----"+httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The error status and errMsg are not shown; the user gets the fixed
                        // network message.
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }

    /**
     * Sends cardNum and phoneNum to bindBankCard. A non-null result goes to showBindBankCard.
     */
    @Override
    public void bindPhone(String cardNum, String phoneNum) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        // A fresh MineApi is created for this call from whichever client is current.
        httpClient.create(MineApi.class)
                .bindBankCard(cardNum, phoneNum)
                .enqueue(new RequestFailureCallback<HttpResponse<BindBankCardResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<BindBankCardResult> httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // Logs the whole response at debug level before the result is checked.
                        Logger.d("----------BindBankCardResult---------- " + httpResponse);
                        if (httpResponse.getResult() != null) {
                            BindBankCardResult bankCardResult = httpResponse.getResult();
                            getView().showBindBankCard(bankCardResult);
                        }
                    }

                    // As in requestCode, base-class failure handling is skipped.
                    @Override
                    public void onRequestFailure(Response response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null){
                            Logger.e("-----BindBankCardResult-----"+response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
                                Logger.e("---BindBankCardResult--httpResponse-----"+httpResponse.getStatus());
                                Logger.e("---BindBankCardResult--httpResponse-----"+httpResponse.getResult());
                                Logger.e("---BindBankCardResult--httpResponse-----"+httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    // The error arguments are ignored here too.
                    @Override
                    public void onRequestError(int status, String errMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }
}
