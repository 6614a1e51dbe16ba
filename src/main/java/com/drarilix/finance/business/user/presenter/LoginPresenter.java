/*
 * Validates two forms, encrypts their secrets with DesCipher and posts them through a UserApi that
 * the constructor builds once over an HttpFactory carrying RequestInterceptor. Each method checks
 * its fields in order. At the first empty one it turns password visibility off, shows a message
 * and returns without making a request. Otherwise it turns visibility on, encrypts the values and
 * enqueues a call whose callbacks later report the reply to the RegisterPwdVisibilityView.
 */
package com.drarilix.finance.business.user.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.business.user.view.RegisterPwdVisibilityView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.util.DesCipher;

import retrofit2.Response;

public class LoginPresenter extends BasePresenter<RegisterPwdVisibilityView> implements LoginContract {
    private static final String TAG = "LoginPresenter";

    private HttpFactory httpClient;

    private UserApi userApi;

    public LoginPresenter(){
        httpClient = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        userApi = httpClient.create(UserApi.class);
    }

    /**
     * Resets a password in one step. phoneNumber, the SMS code in messageCode and the new password
     * in code must each be non-empty. If DesCipher.encrypt throws, the trace is printed and the
     * request still goes out with encodePwd null.
     */
    @Override
    public void resetPassword(String phoneNumber, String messageCode, String code) {
        if(TextUtils.isEmpty(phoneNumber)){
            getView().setPasswordVisible(false);
            getView().showMessage("手机号码为空!");
            return;
        }
        if(TextUtils.isEmpty(messageCode)){
            getView().setPasswordVisible(false);
            getView().showMessage("验证码为空!");
            return;
        }

        if(TextUtils.isEmpty(code)){
            getView().setPasswordVisible(false);
            getView().showMessage("新密码为空!");
            return;
        }

        String encodePwd = null;
        try {
            encodePwd = DesCipher.encrypt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getView().setPasswordVisible(true);
        // The one ciphertext fills both password and confirmPassword, and module is the literal
        // "2". Every callback below sets visibility back to false, checking getView() for null
        // first.
        userApi.resetPwdStepOne(phoneNumber,messageCode,encodePwd,encodePwd,"2").enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                com.orhanobut.logger.Logger.d((Object) ("----------onRequestSuccess---------- " + httpResponse));
                if(getView() != null)
                    getView().setPasswordVisible(false);
                // A non-null reply triggers showNetError2 first, then the server message when
                // there is one.
                if(httpResponse != null && getView() != null){
                    getView().showNetError2();
                    if(httpResponse.getMsg() != null)
                        getView().showMessage(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestFailure(Response retrofitResponse) {
                super.onRequestFailure(retrofitResponse);
                if(getView() != null)
                    getView().setPasswordVisible(false);
                // After the inherited failure handling, a body that is present is read as an
                // HttpResponse so its message can be shown.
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

    /**
     * Checks userName, password and code in that order. It then encrypts password and code
     * separately and sends them through resetPwd, which posts them to user/findPwd as cellphone,
     * password and confirmPassword.
     */
    @Override
    public void login(String userName, String password, String code) {
        if (TextUtils.isEmpty(userName)) {
            getView().setPasswordVisible(false);
            getView().showMessage("user name is null!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().setPasswordVisible(false);
            getView().showMessage("pwd is null!");
            return;
        }
        if(TextUtils.isEmpty(code)){
            getView().setPasswordVisible(false);
            getView().showMessage("code is null!");
            return;
        }

        getView().setPasswordVisible(true);

        String encodePwd = null;
        String encodeCode = null;
        try {
            encodePwd = DesCipher.encrypt( password );
            encodeCode = DesCipher.encrypt( code );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only success and error are overridden here, so a failed HTTP response gets just the
        // inherited handling. Neither callback sets password visibility back to false.
        userApi.resetPwd(userName,encodePwd,encodeCode).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                com.orhanobut.logger.Logger.d((Object) ("----------onRequestSuccess---------- "+httpResponse));
                if(httpResponse != null){
                    if(httpResponse.getMsg() != null)
                        getView().showMessage(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int i, String s) {
                getView().showMessage(s);
            }
        });
    }


}
