/*
 * Handles the steps against the account's current phone for an EmptyStateView. uploadAvatar asks
 * the server to send a code, and deleteAvatar submits the given number to verifyOldCellphone. Each
 * method sets the uploading flag and enqueues one request on api. Every callback clears that flag
 * once it finds a view attached. A successful code request calls onFinish and a type-dependent
 * toast, while a successful verification calls onDataReady, so the view learns which step finished
 * from the callback it receives. Failures show the server message from the error body; transport
 * errors show a fixed network toast.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.EmptyStateView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * 获取原手机验证码请求
 */

public class OriginalPhoneVerifyPresenter extends BasePresenter<EmptyStateView> implements AvatarContract {
    private static final String TAG = "OriginalPhoneVerifyPresenter";
    private HttpFactory config = new HttpFactory.Builder()
        .addInterceptor(new RequestInterceptor())
        .build();
    /**
     * The API is created from the current factory and rebuilt when the factory is replaced.
     */
    private MineApi api = config.create(MineApi.class);

    /**
     * Rebuilds api from the given factory. Only requests started after this call use it.
     */
    public void setConfig(HttpFactory config) {
        this.config = config;
        this.api = config.create(MineApi.class);
    }

    @Override
    public void uploadAvatar(final String type) {
        if (getView() == null) return;
        getView().setUploading(true);
        // The request is asynchronous. uploadAvatar returns at once with uploading still on.
        api.sendModifyPhoneCode(type)
                .enqueue(new RequestFailureCallback<HttpResponse>() {

                    @Override
                    public void onSuccess(HttpResponse httpResult) {
                        if (getView() == null) return;
                        getView().setUploading(false);
                        // onFinish is called on every success, before any toast.
                        getView().onFinish();
                        Logger.e("--obtailModifyPhoneCode--" + httpResult.toString());
                        // Type "1" with status 0 shows the text-code toast. For example, type "1"
                        // with status 1, or any other type, shows the voice-code toast.
                        if ("1".equals(type)&& httpResult.getStatus() == 0){
                            getView().showToast("获取验证码成功");
                        }else {
                            getView().showToast("获取语音验证码成功，请留意接听电话");
                        }
                    }
                    @Override
                    public void onFailure(Response error) {
                        // Failures here go straight to the view without first being passed to
                        // super.onFailure.
                        if (getView() == null) return;
                        getView().setUploading(false);
                        Logger.e("--obtailModifyPhoneCode--" + error.toString());
                        if (error != null) {
                            Logger.e("-----obtailModifyPhoneCode-----" + error.body().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getStatus());
                                Logger.e("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getResult());
                                Logger.e("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getMsg());
                                // The server's message appears only when the error body is a
                                // non-null HttpResponse.
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() == null) return;
                        getView().setUploading(false);
                        // Error code and msg are ignored; the text is always the fixed network
                        // message.
                        getView().showToast("暂时无法获得数据，请检查网络");

                    }
                });
    }

    @Override
    public void deleteAvatar(String cellphone) {
        if (getView() == null)
            return;
        getView().setUploading(true);
        // Uses the same api as uploadAvatar, so both requests follow the last factory set.
        api.verifyOldCellphone(cellphone)
                .enqueue(new RequestFailureCallback<HttpResponse>() {
                               @Override
                               public void onSuccess(HttpResponse httpResult) {
                                   if (getView() == null) return;
                                   getView().setUploading(false);
                                   Logger.e("--modifyCellphoneOne--" + httpResult.toString());
                                   // onDataReady is called only here. A failed verification leaves
                                   // the view on its current step.
                                   getView().onDataReady();

                               }
                    @Override
                    public void onFailure(Response error) {
                        // As in uploadAvatar, the failure is not passed to the base callback.
                        if (getView() == null) return;
                        getView().setUploading(false);
                        Logger.e("--modifyCellphoneOne--onRequestFailure--" + error.toString());
                        if (error != null) {
                            Logger.e("-----modifyCellphoneOne-----" + error.body().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("--modifyCellphoneOne---httpResponse-----" + httpResponse.getStatus());
                                Logger.e("--modifyCellphoneOne---httpResponse-----" + httpResponse.getResult());
                                Logger.e("--modifyCellphoneOne---httpResponse-----" + httpResponse.getMsg());
                                // Shows the server's reason for rejecting the number, when the
                                // body carries one.
                                getView().showToast(httpResponse.getMsg());
                            }
                        }

                    }

                               @Override
                               public void onError(int code, String msg) {
                                   if (getView() == null) return;
                                   getView().setUploading(false);
                                   // A connection error clears uploading and shows the fixed
                                   // network toast.
                                   getView().showToast("暂时无法获得数据，请检查网络");
                               }
                           });



    }



}
