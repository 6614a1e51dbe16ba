/*
 * Performs password login. It checks that the name and password are non-empty using localized
 * string resources, shows loading, encrypts the password with DesCipher, clears the stored login
 * through LoginManager, and then enqueues UserApi.login. A non-null result is saved with
 * LoginManager and passed to onLoginSuccess on the LoginResultView. The success, failure and error
 * callbacks each turn loading off when the view is still present. The HttpFactory is built once in
 * the constructor, but a new UserApi is created from it on every login call.
 */
package com.drarilix.finance.business.user.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.base.BaseApplication;
import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.business.user.view.LoginResultView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.util.DesCipher;

import retrofit2.Response;

public class PwdLoginPresenter extends BasePresenter<LoginResultView> implements PwdLoginContract {
    private static final String TAG = "LoginPresenter";

    private HttpFactory httpClient;

    public PwdLoginPresenter(){
        httpClient = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
    }

    @Override
    public void login(String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            getView().showMessage(BaseApplication.getAppContext().getString(R.string.tips_register_checknull_name));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showMessage(BaseApplication.getAppContext().getString(R.string.tips_register_checknull_pwd));
            return;
        }
        if(getView() != null){
            getView().showLoading(true);
        }

        String encodePwd = null;
        try {
            encodePwd = DesCipher.encrypt( password );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because the stored login is cleared before the request, only a successful reply with a
        // result leaves a saved login. A rejected or failed attempt ends with nothing stored.
        LoginManager.getInstance().clear();
        httpClient.create(UserApi.class).login(userName,encodePwd).enqueue(new RequestFailureCallback<HttpResponse<LoginEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<LoginEntity> httpResponse) {
                // The server message is shown whenever a reply arrives, even one without a result,
                // so rejection text reaches the user. Saving and onLoginSuccess both need a
                // non-null result.
                if(getView() != null) {
                    getView().showLoading(false);
                    if(httpResponse != null)
                        getView().showMessage(httpResponse.getMsg());
                }
                com.orhanobut.logger.Logger.d((Object) ("----------onRequestSuccess---------- "+httpResponse));
                if(httpResponse != null && httpResponse.getResult() != null){
                    LoginEntity loginEntity = httpResponse.getResult();
                    LoginManager.getInstance().saveLoginEntity(loginEntity);
                    if(getView() != null)
                        getView().onLoginSuccess(loginEntity);
                }
            }
            // This override does not call the inherited failure handling. It reads a body that is
            // present as an HttpResponse and shows its message.
            @Override
            public void onRequestFailure(Response retrofitResponse) {
                if(getView() != null) {
                    getView().showLoading(false);
                }
                if(retrofitResponse.body() != null) {
                    HttpResponse httpResponse = (HttpResponse) retrofitResponse.body();
                    if(getView() != null)
                        getView().showMessage(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int error, String errorMsg) {
                if(getView() != null) {
                    getView().showLoading(false);
                    getView().showMessage(errorMsg);
                }
            }
        });
    }


}
