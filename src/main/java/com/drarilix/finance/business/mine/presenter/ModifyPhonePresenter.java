/*
 * Drives two steps of changing the account phone number for a MessageStateView: requesting a code
 * for the new number, then submitting that number with the code. changePassword calls
 * sendNewPhoneCode and, on success, picks a text-code or voice-code toast from the type argument
 * and the reply status before calling onDataReady. verifyPassword calls modifyCellphone and hands
 * the submitted code back through showMessage. Both methods set the saving flag before enqueueing,
 * and every callback that finds a view attached clears it. Both requests share api, which
 * setConfig rebuilds.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.MessageStateView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * 新手机发送验证码，修改手机号
 */

public class ModifyPhonePresenter extends BasePresenter<MessageStateView> implements ChangePasswordContract {
    private static final String TAG = "ModifyPhonePresenter";
    private HttpFactory config = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * The API is created from the current factory and rebuilt when the factory is replaced.
     */
    private MineApi api = config.create(MineApi.class);

    /**
     * Keeps api bound to the newest factory. Call it before either request for the change to take
     * effect on that request.
     */
    public void setConfig(HttpFactory config) {
        this.config = config;
        this.api = config.create(MineApi.class);
    }


    @Override
    public void changePassword(String newCellphone, final String type) {
        if (getView() == null) return;
        getView().setSaving(true);
        // The third argument is always the fixed string "4". Only the number and the type come
        // from the caller.
        api.sendNewPhoneCode(newCellphone, type, "4")
                .enqueue(new RequestFailureCallback<HttpResponse>() {

                    @Override
                    public void onSuccess(HttpResponse httpResult) {
                        if (getView() == null) return;
                        getView().setSaving(false);
                        Logger.e("--obtainNewPhoneCode--" + httpResult.toString());
                        // Only type "1" together with status 0 gets the first toast. For example,
                        // type "1" with status 2, or type "2" with any status, falls through to
                        // the voice-code message.
                        if ("1".equals(type)&& httpResult.getStatus() == 0){
                            getView().showToast("获取验证码成功");
                        }else {
                            getView().showToast("获取语音验证码成功，请留意接听电话");
                        }
                        // onDataReady fires on every success, whichever toast was chosen, so the
                        // view can go on to its next step.
                        getView().onDataReady();


                    }
                    @Override
                    public void onFailure(Response error) {
                        // The base callback sees the failure first, even when no view is attached.
                        super.onFailure(error);
                        if (getView() == null) return;
                               getView().setSaving(false);
                        Logger.e("--obtainNewPhoneCode--" + error.toString());
                        if (error != null) {
                            Logger.e("-----obtainNewPhoneCode-----" + error.body().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("--obtainNewPhoneCode---httpResponse-----" + httpResponse.getStatus());
                                Logger.e("--obtainNewPhoneCode---httpResponse-----" + httpResponse.getResult());
                                Logger.e("--obtainNewPhoneCode---httpResponse-----" + httpResponse.getMsg());
                                // The server's message is shown only when the error body is a
                                // non-null HttpResponse. Otherwise the user sees nothing beyond
                                // saving turning off.
                                getView().showToast(httpResponse.getMsg());

                            }
                        }


                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() == null) return;
                               getView().setSaving(false);
                        // Same fixed network toast as every other error path, whatever code and
                        // msg are.
                        getView().showToast("暂时无法获得数据，请检查网络");

                    }
                });

    }


    @Override
    public void verifyPassword(String cellphone, final String code) {
        if (getView() == null) return;
        getView().setSaving(true);
        // The new number and the code typed by the user are submitted together in one request.
        api.modifyCellphone(cellphone, code)
                .enqueue(new RequestFailureCallback<HttpResponse>() {

                    @Override
                    public void onSuccess(HttpResponse httpResult) {
                        if (getView() == null) return;
                        getView().setSaving(false);
                        Logger.e("--modifyCellphone--" + httpResult.toString());
                        // The view gets back the code the caller submitted, not anything from
                        // httpResult. The response itself is only logged.
                        getView().showMessage(code);

                    }
                    @Override
                    public void onFailure(Response error) {
                        // The base callback sees the failure before the view check.
                        super.onFailure(error);
                        if (getView() == null) return;
                        getView().setSaving(false);
                        Logger.e("--modifyCellphone--onRequestFailure--" + error.toString());
                        if (error != null) {
                            Logger.e("-----modifyCellphone-----" + error.body().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("--modifyCellphone---httpResponse-----" + httpResponse.getStatus());
                                Logger.e("--modifyCellphone---httpResponse-----" + httpResponse.getResult());
                                Logger.e("--modifyCellphone---httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() == null) return;
                        getView().setSaving(false);
                        // Clears saving so the form can be used again after a connection error.
                        getView().showToast("暂时无法获得数据，请检查网络");
                    }
                });


    }

}
