/*
 * Resets a password from the PwdResetView form. It validates the input, encrypts the password and
 * its confirmation separately with DesCipher, and posts them with the phone number to user/findPwd
 * through a UserApi built once in the constructor. The callbacks check getView() for null before
 * updating it. The success path shows the server message and then showNetError2, and the error
 * path turns password visibility off and shows the error text.
 */
package com.drarilix.finance.business.user.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.ValidateUtils;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.business.user.view.PwdResetView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.util.DesCipher;

import retrofit2.Response;

public class ResetPwdPresenter extends BasePresenter<PwdResetView> implements ResetPwdContract {
    private static final String TAG = "ResetPwdPresenter";

    private HttpFactory httpClient;

    private UserApi userApi;

    public ResetPwdPresenter(){
        httpClient = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        userApi = httpClient.create(UserApi.class);
    }

    @Override
    public void resetPassword(String userName, String password, String confirmPassword) {
        // Checks run in this order: password, confirmation, empty phone, phone format. A form with
        // every field empty therefore reports the missing password first, not the phone.
        if (TextUtils.isEmpty(password)) {
            getView().showMessage("密码为空！");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            getView().showMessage("确认密码为空！");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            getView().showMessage("手机号码为空！");
            return;
        }
        if(!ValidateUtils.isMobileNumber(userName)){
            getView().showMessage("手机号码格式错误");
            return;
        }

        String encodePwd = null;
        String encodeConfirmPwd = null;
        // If either encryption throws, the trace is printed and that value stays null, and the
        // request is still sent.
        try {
            encodePwd = DesCipher.encrypt( password );
            encodeConfirmPwd = DesCipher.encrypt( confirmPassword );
        } catch (Exception e) {
            e.printStackTrace();
        }

        userApi.resetPwd(userName,encodePwd,encodeConfirmPwd).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                com.orhanobut.logger.Logger.d((Object) ("----------onRequestSuccess---------- "+httpResponse));
                if(getView() != null)
                    getView().setPasswordVisible(false);
                // Both the message and showNetError2 need the reply to carry a non-null message. A
                // reply without one only turns visibility off.
                if(httpResponse != null && getView() != null){
                    if(httpResponse.getMsg() != null){
                        getView().showMessage(httpResponse.getMsg());
                        getView().showNetError2();
                    }
                }
            }
            // This path shows the body's message but leaves password visibility as it was, unlike
            // the success and error paths.
            @Override
            public void onRequestFailure(Response retrofitResponse) {
                super.onRequestFailure(retrofitResponse);
                if(retrofitResponse.body() != null) {
                    HttpResponse httpResponse = (HttpResponse) retrofitResponse.body();
                    if(getView() != null)
                        getView().showMessage(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int error, String errorMsg) {
                if(getView() != null) {
                    getView().setPasswordVisible(false);
                    getView().showMessage(errorMsg);
                }
            }
        });
    }


}
