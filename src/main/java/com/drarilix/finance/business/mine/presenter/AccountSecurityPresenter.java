/*
 * Drives an AccountDataView through five MineApi requests: account security data, a bank card
 * looked up by id, two Cgt modification calls, and an avatar image upload. Each public method
 * first checks that a view is attached and turns on the loading indicator. It then creates a
 * MineApi service from the current httpClient and enqueues one call. On success, a non-null result
 * goes to one show method of the view. Every callback checks the view again and hides the loading
 * indicator, because the view may detach while a request is in flight.
 */
package com.drarilix.finance.business.mine.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AccountDataView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.AvatarUrlResult;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.MineBankCardResult;
import com.orhanobut.logger.Logger;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public class AccountSecurityPresenter extends BasePresenter<AccountDataView> implements ContactListContract {

    private static final String TAG = "AccountSecurityPresenter";

    /**
     * Default client with a RequestInterceptor. Each request method creates its MineApi from
     * whatever client is stored here when that method runs, so a replacement only affects requests
     * started afterwards.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * No service is cached in this class, so swapping the client needs no other field to be
     * rebuilt, unlike the presenters that keep a mineService.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Requests account security data through getAccountSecurity. A non-null result goes to
     * showAccountSecurity. A null result only hides the loading indicator.
     */
    @Override
    public void loadData() {
        // With no view attached, the method returns before showing loading, so no request is sent
        // at all.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        httpClient.create(MineApi.class)
                .getAccountSecurity()
                .enqueue(new RequestFailureCallback<HttpResponse<AccountSecurityResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<AccountSecurityResult> httpResponse) {
                        // The view can detach while the call is pending. If it has, the callback
                        // returns without touching it, and the loading state is then never reset
                        // for that view.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // Logs the response's whole string form at debug level before the result
                        // is checked.
                        Logger.d("----------AccountSecurityResult---------- " + httpResponse);
                        if (httpResponse.getResult() != null) {
                            AccountSecurityResult accountSecurityResult = httpResponse.getResult();
                            getView().showAccountSecurity(accountSecurityResult);
                        }
                    }

                    // The value from response.body() is cast to HttpResponse, and its message is
                    // shown only when that value is not null.
                    @Override
                    public void onRequestFailure(Response response) {
                        // The base class's failure handling runs first and still runs when the
                        // view is already gone.
                        super.onRequestFailure(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null){
                            Logger.e("----------"+response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
                                Logger.e("-----httpResponse-----"+httpResponse.getStatus());
                                Logger.e("-----httpResponse-----"+httpResponse.getResult());
                                Logger.e("-----httpResponse-----"+httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    // status and errMsg are ignored; every error path shows the same fixed network
                    // message.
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

    /**
     * Requests the bank card for bankId through getBankCard. A non-null MineBankCardResult goes to
     * showMineBankCard.
     */
    @Override
    public void selectCity(String bankId) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        httpClient.create(MineApi.class)
                .getBankCard(bankId)
                .enqueue(new RequestFailureCallback<HttpResponse<MineBankCardResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<MineBankCardResult> httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        Logger.d("----------MineBankCardResult---------- " + httpResponse);
                        if (httpResponse.getResult() != null) {
                            MineBankCardResult bankCardResult = httpResponse.getResult();
                            getView().showMineBankCard(bankCardResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        // Base-class failure handling runs before the view check, as in loadData.
                        super.onRequestFailure(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null){
                            Logger.e("----------"+response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
                                Logger.e("-----httpResponse-----"+httpResponse.getStatus());
                                Logger.e("-----httpResponse-----"+httpResponse.getResult());
                                Logger.e("-----httpResponse-----"+httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    // The error arguments are not shown to the user; the fixed message is used
                    // instead.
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

    /**
     * Calls modifyCgtPassword with no arguments. A non-null CgtBeanResult goes to showCgtBean.
     */
    @Override
    public void onSubmit() {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        httpClient.create(MineApi.class)
                .modifyCgtPassword()
                .enqueue(new RequestFailureCallback<HttpResponse<CgtBeanResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<CgtBeanResult> httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // Log labels in this method carry CgtBeanResult, which separates its
                        // entries from the other requests in the log.
                        Logger.d("----------CgtBeanResult---------- " + httpResponse);
                        if (httpResponse.getResult() != null) {
                            CgtBeanResult cgtBeanResult = httpResponse.getResult();
                            getView().showCgtBean(cgtBeanResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        super.onRequestFailure(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null){
                            Logger.e("----CgtBeanResult------"+response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
                                Logger.e("--CgtBeanResult---httpResponse-----"+httpResponse.getStatus());
                                Logger.e("--CgtBeanResult---httpResponse-----"+httpResponse.getResult());
                                Logger.e("--CgtBeanResult---httpResponse-----"+httpResponse.getMsg());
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
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }

    /**
     * Calls modifyCgtBankPhone with no arguments. A non-null CgtBeanResult goes to
     * showCgtBeanDetail rather than showCgtBean, so the replies of this call and onSubmit reach
     * different view methods even though they share a result type.
     */
    @Override
    public void onCancel() {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        httpClient.create(MineApi.class)
                .modifyCgtBankPhone()
                .enqueue(new RequestFailureCallback<HttpResponse<CgtBeanResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<CgtBeanResult> httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // Log labels here carry modifyBankPhone to tell them apart from onSubmit's
                        // CgtBeanResult entries.
                        Logger.d("------modifyBankPhone----CgtBeanResult---------- " + httpResponse);
                        if (httpResponse.getResult() != null) {
                            CgtBeanResult cgtBeanResult = httpResponse.getResult();
                            getView().showCgtBeanDetail(cgtBeanResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        super.onRequestFailure(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null){
                            Logger.e("-----modifyBankPhone-----"+response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
                                Logger.e("---modifyBankPhone--httpResponse-----"+httpResponse.getStatus());
                                Logger.e("---modifyBankPhone--httpResponse-----"+httpResponse.getResult());
                                Logger.e("---modifyBankPhone--httpResponse-----"+httpResponse.getMsg());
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
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }

    /**
     * Uploads the image at imagePath as a multipart part. A non-null AvatarUrlResult goes to
     * showAvatarUrl.
     */
    @Override
    public void selectDistrict(String imagePath) {
        if (getView() == null) {
            return;
        }
        // Loading is shown before the path is validated, so the empty-path branch below has to
        // hide it again before returning.
        getView().showLoading(true);

        // TextUtils.isEmpty is true for both null and a zero-length string, so either one ends
        // here with a message and sends no request.
        if (TextUtils.isEmpty(imagePath)) {
            getView().showLoading(false);
            getView().showMessage("The file path is null or empty.");
            return;
        }

        MineApi service = httpClient.create(MineApi.class);
        File file = new File(imagePath);
        // The media type is fixed at image/png for any path given.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The part's form field is named avatar, and its filename is the last path segment: for
        // /sdcard/pics/face.png the filename sent is face.png.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
        service.uploadAvatar(part)
                .enqueue(new RequestFailureCallback<HttpResponse<AvatarUrlResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<AvatarUrlResult> httpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // Unlike the other success handlers in this class, this one logs nothing
                        // before passing the result on.
                        if (httpResponse.getResult() != null) {
                            AvatarUrlResult result = httpResponse.getResult();
                            getView().showAvatarUrl(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        // Base-class failure handling runs before the view check here too.
                        super.onRequestFailure(response);
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // This failure handler logs nothing; it only shows the message carried in
                        // the value from response.body().
                        if (response != null){
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null){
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
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }
}
