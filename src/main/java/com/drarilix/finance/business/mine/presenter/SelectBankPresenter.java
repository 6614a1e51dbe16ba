package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.presenter.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.BankListView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BankListResult;
import com.orhanobut.logger.e;

import retrofit2.l;

/**
 * Loads the bank list for a BankListView. The request is started from logout().
 */
public class SelectBankPresenter extends BasePresenter<BankListView> implements LogoutContract {
    private static final String TAG = "SelectBankPresenter";
    /**
     * Every request from this presenter goes through RequestInterceptor.
     */
    private HttpFactory config = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * The API is created once, from the factory present at construction.
     */
    private MineApi api = config.create(MineApi.class);

    public void setConfig(HttpFactory config) {
        this.config = config;
    }


    /**
     * logout fetches the bank list through getBankList and passes the result to showBankList.
     */
    @Override
    public void logout() {
        if (getView() == null) return;
        getView().setProgressVisible(true);
        api.getBankList()
                .subscribe(new RequestFailureCallback<HttpResponse<BankListResult>>() {
                               @Override
                               public void onSuccess(HttpResponse<BankListResult> httpResult) {
                                   // The view may detach while the request runs, so each callback
                                   // re-checks it.
                                   if (getView() == null) return;
                                   getView().setProgressVisible(false);
                                   e.a("----------"+"BankListResult" +"----------" +" "+ httpResult);
                                   // A null result only hides the progress indicator, and no list
                                   // is shown.
                                   if (httpResult.getResult() != null) {
                                       BankListResult bankListResult = httpResult.getResult();
                                       getView().showBankList(bankListResult);
                                   }
                               }
                    // A failure hides the progress indicator and shows the response message only
                    // when the failure carries an HttpResponse.
                    @Override
                    public void onFailure(l error) {
                        if (getView() == null) return;
                        e.c("--BankListResult--" + error.toString());
                        getView().setProgressVisible(false);
                        e.c("--BankListResult--onRequestFailure--" + error.toString());
                        if (error != null) {
                            e.c("----------" + error.f().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.f();
                            if (httpResponse != null) {
                                e.c("--BankListResult---httpResponse-----" + httpResponse.getStatus());
                                e.c("--BankListResult---httpResponse-----" + httpResponse.getResult());
                                e.c("--BankListResult---httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    // Network-level errors show one fixed message and ignore code and msg.
                    @Override
                    public void onError(int code, String msg) {
                        if (getView() == null) return;
                           getView().setProgressVisible(false);
                        getView().showToast("暂时无法获得数据，请检查网络");

                    }
                });
    }


}
