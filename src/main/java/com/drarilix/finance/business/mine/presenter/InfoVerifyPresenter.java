/*
 * Drives two steps for an InfoVerifyView: saveCompany posts a card number and code to
 * user/unbindBankCheckCard, and selectCompany asks sms/unbind to send a code. Both turn loading on
 * before enqueueing and clear it in every callback. A successful check passes the InfoVerifyResult
 * to showInfoVerify. A successful code request calls onVerifyStart and then shows a message, while
 * failures show the server's msg and transport errors show a fixed text.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.InfoVerifyView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.InfoVerifyResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class InfoVerifyPresenter extends BasePresenter<InfoVerifyView> implements CompanyContract {
    private static final String TAG = "AccountInfoPresenter";

    /**
     * Own client with RequestInterceptor; api is built from it here and rebuilt whenever setClient
     * replaces it.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private MineApi api = client.create(MineApi.class);

    /**
     * Requests already enqueued keep the API they were created from; only later calls use the new
     * client.
     */
    public void setClient(HttpFactory client) {
        this.client = client;
        this.api = client.create(MineApi.class);
    }

    @Override
    public void saveCompany(String cardNo, String code) {
        getView().setLoading(true);
        api.checkUnbindBankCard(cardNo,code)
                .enqueue(new RequestFailureCallback<HttpResponse<InfoVerifyResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<InfoVerifyResult> response) {
                        getView().setLoading(false);
                        Logger.d("----------InfoVerifyResult---------- " + response);

                        // A null result clears loading without showing anything.
                        if (response.getResult() != null) {
                            InfoVerifyResult infoVerifyResult = response.getResult();
                            getView().showInfoVerify(infoVerifyResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        Logger.e("--InfoVerifyResult--"+error.toString());
                        getView().setLoading(false);
                        Logger.e("--InfoVerifyResult--onRequestFailure--"+ error.toString());
                        if (error != null) {
                            Logger.e("----------" + error.body().toString());
                            // The failure body is treated as the HttpResponse envelope, and only
                            // its msg is shown.
                            HttpResponse response = (HttpResponse) error.body();
                            if (response!=null){
                                Logger.e("--InfoVerifyResult---httpResponse-----"+ response.getStatus());
                                Logger.e("--InfoVerifyResult---httpResponse-----"+ response.getResult());
                                Logger.e("--InfoVerifyResult---httpResponse-----"+ response.getMsg());
                                getView().showMessage(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The arguments are ignored; the same fixed text is shown for every
                        // transport error.
                        getView().setLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }

    @Override
    public void selectCompany(String type) {
        getView().setLoading(true);
        api.sendUnbindCode(type)
                .enqueue(new RequestFailureCallback<HttpResponse>() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        getView().setLoading(false);
                        Logger.e("--obtailModifyPhoneCode--"+response.toString());
                        // onVerifyStart runs on every success, before the message and whatever
                        // type or status came back.
                        getView().onVerifyStart();
                        // The first text needs both type "1" and status 0; anything else gets the
                        // second text, e.g. type "1" with status 2, or type "2" with status 0.
                        if ("1".equals(type)&&response.getStatus() == 0){
                            getView().showMessage("获取验证码成功");
                        }else {
                            getView().showMessage("获取语音验证码成功，请留意接听电话");
                        }

                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        getView().setLoading(false);
                        Logger.e("--obtailModifyPhoneCode--"+ error.toString());
                        if (error != null) {
                            Logger.e("-----obtailModifyPhoneCode-----" + error.body().toString());
                            // Same envelope handling as saveCompany: only msg reaches the user.
                            HttpResponse response = (HttpResponse) error.body();
                            if (response!=null){
                                Logger.e("--obtailModifyPhoneCode---httpResponse-----"+ response.getStatus());
                                Logger.e("--obtailModifyPhoneCode---httpResponse-----"+ response.getResult());
                                Logger.e("--obtailModifyPhoneCode---httpResponse-----"+ response.getMsg());
                                getView().showMessage(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Same fixed text as the other error paths.
                        getView().setLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }
}
