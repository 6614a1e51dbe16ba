package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.presenter.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.EmptyStateView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.e;

import retrofit2.l;

/**
 * 获取原手机验证码请求
 */

public class OriginalPhoneVerifyPresenter extends BasePresenter<EmptyStateView> implements AvatarContract {
    private static final String TAG = "OriginalPhoneVerifyPresenter";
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
     * uploadAvatar requests a code through sendModifyPhoneCode. type is final because the success
     * callback reads it to choose the toast.
     */
    @Override
    public void uploadAvatar(final String type) {
        if (getView() == null) return;
        getView().setUploading(true);
        api.sendModifyPhoneCode(type)
                .subscribe(new RequestFailureCallback<HttpResponse>() {

                    @Override
                    public void onSuccess(HttpResponse httpResult) {
                        // Each callback re-checks the view because it may detach while the request
                        // runs.
                        if (getView() == null) return;
                        getView().setUploading(false);
                        // showErrorView2 is called on every success, before any toast.
                        getView().showErrorView2();
                        e.c("--obtailModifyPhoneCode--" + httpResult.toString());
                        // Only type "1" with status 0 shows the text-code toast. Any other type or
                        // status shows the voice-call toast.
                        if ("1".equals(type)&& httpResult.getStatus() == 0){
                            getView().showToast("获取验证码成功");
                        }else {
                            getView().showToast("获取语音验证码成功，请留意接听电话");
                        }
                    }
                    // A failure clears uploading. A toast follows only when the failure carries an
                    // HttpResponse.
                    @Override
                    public void onFailure(l error) {
                        if (getView() == null) return;
                        getView().setUploading(false);
                        e.c("--obtailModifyPhoneCode--" + error.toString());
                        if (error != null) {
                            e.c("-----obtailModifyPhoneCode-----" + error.f().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.f();
                            if (httpResponse != null) {
                                e.c("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getStatus());
                                e.c("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getResult());
                                e.c("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Network-level errors show one fixed message and ignore code and msg.
                        if (getView() == null) return;
                        getView().setUploading(false);
                        getView().showToast("暂时无法获得数据，请检查网络");

                    }
                });
    }

    /**
     * deleteAvatar sends cellphone to verifyOldCellphone. Success clears uploading and calls
     * onDataReady, with no toast.
     */
    @Override
    public void deleteAvatar(String cellphone) {
        if (getView() == null)
            return;
        getView().setUploading(true);
        api.verifyOldCellphone(cellphone)
                .subscribe(new RequestFailureCallback<HttpResponse>() {
                               @Override
                               public void onSuccess(HttpResponse httpResult) {
                                   if (getView() == null) return;
                                   getView().setUploading(false);
                                   e.c("--modifyCellphoneOne--" + httpResult.toString());
                                   getView().onDataReady();

                               }
                    @Override
                    public void onFailure(l error) {
                        // A failure clears uploading and shows the response message only when an
                        // HttpResponse is present.
                        if (getView() == null) return;
                        getView().setUploading(false);
                        e.c("--modifyCellphoneOne--onRequestFailure--" + error.toString());
                        if (error != null) {
                            e.c("-----modifyCellphoneOne-----" + error.f().toString());
                            HttpResponse httpResponse =
                                    (HttpResponse) error.f();
                            if (httpResponse != null) {
                                e.c("--modifyCellphoneOne---httpResponse-----" + httpResponse.getStatus());
                                e.c("--modifyCellphoneOne---httpResponse-----" + httpResponse.getResult());
                                e.c("--modifyCellphoneOne---httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());
                            }
                        }

                    }

                               // A fixed network message is shown, whatever code and msg say.
                               @Override
                               public void onError(int code, String msg) {
                                   if (getView() == null) return;
                                   getView().setUploading(false);
                                   getView().showToast("暂时无法获得数据，请检查网络");
                               }
                           });



    }



}
