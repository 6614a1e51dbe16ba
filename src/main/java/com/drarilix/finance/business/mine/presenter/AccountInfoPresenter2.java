/*
 * Presenter that, when its onCountdown callback fires, sends MineApi's unbindBank request with the
 * given int and reports the outcome to an UnbindSubmitView. The constructor builds an HttpFactory
 * with a RequestInterceptor and derives the service from it, and setClient replaces both. Loading
 * is switched on before the call and off in the callbacks. Success passes a non-null result to
 * showUnbindSubmit, a failed response shows the server's message, and a transport error shows a
 * fixed network toast.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.UnbindSubmitView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.UnbindBankSubmitResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class AccountInfoPresenter2 extends BasePresenter<UnbindSubmitView> implements CountdownCallback {
    private static final String TAG = "AccountInfoPresenter";

    private HttpFactory client;
    private MineApi mineService;

    /**
     * Swapping the client also rebuilds mineService, so later requests use the new client; calls
     * already enqueued keep the service they were created from.
     */
    public void setClient(HttpFactory client) {
        this.client = client;
        this.mineService = client.create(MineApi.class);
    }

    public AccountInfoPresenter2() {
        client = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        // Built from the client made in the constructor; setClient rebuilds it.
        mineService = client.create(MineApi.class);
    }

    @Override
    public void onCountdown(int random) {
        // With no attached view there is nowhere to show progress, so nothing is sent and loading
        // is never switched on.
        if (getView() == null) return;
        getView().setLoading(true);
        mineService.unbindBank(random).enqueue(new RequestFailureCallback<HttpResponse<UnbindBankSubmitResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<UnbindBankSubmitResult> httpResponse) {

                getView().setLoading(false);
                Logger.d("----------AccountInfoResult---------- "+ httpResponse);

                // A null result still clears loading but shows nothing.
                if(httpResponse.getResult()!=null){
                    UnbindBankSubmitResult result = httpResponse.getResult();
                    getView().showUnbindSubmit(result);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                super.onRequestFailure(response);
                if (getView() == null) return;
                getView().setLoading(false);
                if (response != null) {
                    Logger.e("----------"+response.body().toString());
                    // The error body is read as an HttpResponse to reach its message; a null body
                    // leaves only the cleared loading state.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if(httpResponse != null){

                        getView().showToast(httpResponse.getMsg());

                    }
                }

            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                getView().setLoading(false);
                getView().showToast("暂时无法获得数据，请检查网络");
            }
        });
    }
}
