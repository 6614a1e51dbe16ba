/*
 * Fetches the bank list for a BankListView. logout shows progress, enqueues getBankList on api,
 * and passes a non-null result to showBankList. Failures hide progress and show the server message
 * from the error body, while transport errors hide progress and show a fixed network toast. Each
 * callback checks getView() again, because the view may have detached before the reply arrives.
 * setConfig rebuilds api.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.BankListView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BankListResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class SelectBankPresenter extends BasePresenter<BankListView> implements LogoutContract {
    private static final String TAG = "SelectBankPresenter";
    private HttpFactory config = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * The API is created from the current factory and rebuilt whenever the factory is set.
     */
    private MineApi api = config.create(MineApi.class);

    /**
     * Rebuilds api from the new factory, so the next logout call uses it.
     */
    public void setConfig(HttpFactory config) {
        this.config = config;
        this.api = config.create(MineApi.class);
    }


    @Override
    public void logout() {
        if (getView() == null) return;
        getView().setProgressVisible(true);
        // Asynchronous: logout returns with progress still visible until a callback runs.
        api.getBankList()
                .enqueue(new RequestFailureCallback<HttpResponse<BankListResult>>() {
                               @Override
                               public void onSuccess(HttpResponse<BankListResult> httpResult) {
                                   if (getView() == null) return;
                                   getView().setProgressVisible(false);
                                   Logger.d("----------"+"BankListResult" +"----------" +" "+ httpResult);
                                   // A success with a null result hides progress but leaves the
                                   // list as it was.
                                   if (httpResult.getResult() != null) {
                                       BankListResult bankListResult = httpResult.getResult();
                                       getView().showBankList(bankListResult);
                                   }
                               }
                    @Override
                    public void onFailure(Response error) {
                        // Failures are not passed to the base callback; all handling happens here.
                        if (getView() == null) return;
                        Logger.e("--BankListResult--" + error.toString());
                        getView().setProgressVisible(false);
                        Logger.e("--BankListResult--onRequestFailure--" + error.toString());
                        if (error != null) {
                            Logger.e("----------" + error.body().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("--BankListResult---httpResponse-----" + httpResponse.getStatus());
                                Logger.e("--BankListResult---httpResponse-----" + httpResponse.getResult());
                                Logger.e("--BankListResult---httpResponse-----" + httpResponse.getMsg());
                                // The server's message is shown only when the error body is a
                                // non-null HttpResponse.
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Error code and msg are ignored in favour of the fixed network toast.
                        if (getView() == null) return;
                           getView().setProgressVisible(false);
                        getView().showToast("暂时无法获得数据，请检查网络");

                    }
                });
    }


}
