/*
 * Sends an identity check for an account and password through identifyUser and passes a non-null
 * CgtBeanResult to a CgtBeanView. The MineApi service is built once in the constructor and rebuilt
 * whenever setHttpClient swaps the client, so later calls go through the new client. Each callback
 * checks the view again, hides the loading indicator, and shows either the server's message or a
 * fixed network message.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.CgtBeanView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.CgtBeanResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class AuthenticationPresenter extends BasePresenter<CgtBeanView> implements PasswordContract {

    private static final String TAG = "AuthenticationPresenter";
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * Both fields must change together; replacing only httpClient would leave mineService bound to
     * the old client.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.mineService = httpClient.create(MineApi.class);
    }

    /**
     * Built in the constructor from the default httpClient, and rebuilt from a client passed to
     * setHttpClient.
     */
    private MineApi mineService;

    /**
     * The httpClient field initializer runs before this constructor body, so the default client is
     * already set here.
     */
    public AuthenticationPresenter() {
        mineService = httpClient.create(MineApi.class);
    }

    /**
     * Sends identifyUser(account, password). A non-null result goes to showCgtBean, and a
     * null result only hides the loading indicator.
     */
    @Override
    public void resetPassword(String account, String password) {
        // With no view attached, neither the loading indicator nor the request happens.
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        mineService.identifyUser(account, password)
                .enqueue(new RequestFailureCallback<HttpResponse<CgtBeanResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<CgtBeanResult> httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // Logs the whole response at error level even on success.
                        Logger.e("--identify--CgtBeanResult" + httpResponse.toString());
                        if (httpResponse.getResult() != null) {
                            CgtBeanResult result = httpResponse.getResult();
                            getView().showCgtBean(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        // Base-class failure handling runs before the view check.
                        super.onRequestFailure(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        Logger.e("--identify--onRequestFailure--" + response.toString());
                        if (response != null){
                            Logger.e("-----identify-----"+response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
                                // Status, result and msg are logged separately before msg is shown
                                // to the user.
                                Logger.e("--identify---httpResponse-----"+httpResponse.getStatus());
                                Logger.e("--identify---httpResponse-----"+httpResponse.getResult());
                                Logger.e("--identify---httpResponse-----"+httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    // status and errMsg are ignored in favour of the fixed network message.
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
