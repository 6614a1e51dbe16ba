/*
 * Backs the registration screen with two independent requests over a UserApi built once in the
 * constructor. loadRegisterIndex fetches page data and hands any LoginEntity result to the view.
 * register validates the fields in a fixed order, packs them into a JSON object, encrypts the
 * whole JSON string with DesCipher and sends it as the single register form field. A successful
 * reply with a result goes to the view, and a reduced copy is saved through LoginManager and
 * posted on two event buses. Failures and errors turn loading off and show a message.
 */
package com.drarilix.finance.business.user.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.base.BaseApplication;
import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.AppConfig;
import com.drarilix.androidlib.util.ValidateUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.business.user.view.RegisterView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.custom.event.AppEventBus;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.util.DesCipher;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

public class RegisterPresenter extends BasePresenter<RegisterView> implements RegisterContract {
    private static final String TAG = "LoginPresenter";

    private HttpFactory httpClient;

    private UserApi userApi;

    public RegisterPresenter(){
        httpClient = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        userApi = httpClient.create(UserApi.class);
    }

    @Override
    public void loadRegisterIndex() {
        // The page data arrives as a LoginEntity and is delivered through the view's onLoginError.
        // An error only shows its message.
        userApi.registerIndex().enqueue(new RequestFailureCallback<HttpResponse<LoginEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<LoginEntity> RegisterEntityHttpResponse) {
                if (RegisterEntityHttpResponse.getResult() != null) {
                    LoginEntity r = RegisterEntityHttpResponse.getResult();
                    if(getView() != null) {
                        getView().onLoginError(r);
                    }
                }
            }

            @Override
            public void onRequestError(int statu, String msg) {
                if(getView() != null) {
                    getView().showMessage(msg);
                }
            }
        });
    }

    /**
     * Validation stops at the first failing rule, in this order: phone non-empty, phone passes
     * ValidateUtils.isMobileNumber, password non-empty, SMS code non-empty, licence accepted.
     * Example: a valid phone, password and SMS code with isCheckLicence false shows the licence
     * tip and sends nothing.
     */
    @Override
    public void register(String userName, String password, String smsCode, String referrer, String code, boolean isCheckLicence) {
        if (TextUtils.isEmpty(userName)) {
            getView().showMessage(BaseApplication.getAppContext().getString(R.string.tips_register_checknull_number));
            return;
        }
        if(!ValidateUtils.isMobileNumber(userName)){
            getView().showMessage(BaseApplication.getAppContext().getString(R.string.tips_register_checkformat_number));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showMessage(BaseApplication.getAppContext().getString(R.string.tips_register_checknull_pwd));
            return;
        }

        if(TextUtils.isEmpty(smsCode)){
            getView().showMessage(BaseApplication.getAppContext().getString(R.string.tips_register_checknull_code));
            return;
        }

        if(!isCheckLicence){
            getView().showMessage(BaseApplication.getAppContext().getString(R.string.tips_register_checknull_licence));
            return;
        }

        String encodePwd = null;
        try {
            DesCipher.encrypt(password);
            // The password goes into the JSON as entered and is encrypted only as part of the
            // whole JSON string below. With org.json, putting a null value removes the key. A null
            // referrer therefore omits the field, while an empty string sends "referrer":"".
            // generalizeSource and sourceType are always 0.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cellphone",userName);
            jsonObject.put("password",password);
            jsonObject.put("code",smsCode);
            jsonObject.put("referrer",referrer);
            jsonObject.put("generalizeSource", 0);
            jsonObject.put("sourceType", 0);

            // encodePwd ends up holding the encrypted JSON payload, not just a password. If
            // anything in the block throws, it stays null and the request below is still sent with
            // it.
            encodePwd = DesCipher.encrypt( jsonObject.toString() );

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading is shown only after every check has passed, so an early return leaves the view's
        // loading state as it was.
        getView().showLoading(true);
        userApi.register(encodePwd).enqueue(new RequestFailureCallback<HttpResponse<LoginEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<LoginEntity> httpResponse) {
                com.orhanobut.logger.Logger.d((Object) ("----------onRequestSuccess---------- "+httpResponse));
                if(getView() != null) {
                    getView().showLoading(false);
                }
                if (httpResponse != null
                        && httpResponse.getResult() != null) {
                    LoginEntity loginEntity = httpResponse.getResult();

                    // The view receives the full server entity and message before anything is
                    // stored.
                    if(getView() != null) {
                        getView().onLoginSuccess(loginEntity);
                        getView().showMessage(httpResponse.getMsg());
                    }

                    if (loginEntity != null) {
                        // The stored and broadcast copy carries only token, auditStatus,
                        // cgtStatus, headImg and userName from the reply. Any other LoginEntity
                        // field stays at its default.
                        LoginEntity loginEntity1 = new LoginEntity();
                        loginEntity1.setToken(loginEntity.getToken());
                        loginEntity1.setAuditStatus(loginEntity.getAuditStatus());
                        loginEntity1.setCgtStatus(loginEntity.getCgtStatus());
                        loginEntity1.setHeadImg(loginEntity.getHeadImg());
                        loginEntity1.setUserName(loginEntity.getUserName());
                        LoginManager.getInstance().saveLoginEntity(loginEntity1);

                        // 通知登录信息更新
                        EventBus.getDefault().post(loginEntity1);
                        // EventBus's default bus receives the populated copy. AppEventBus receives
                        // a new, empty LoginEntity, so its subscribers get no field values from
                        // this reply.
                        AppEventBus.getInstance().post(new LoginEntity());
                    }
                }
            }

            // The inherited failure handling runs first. Then loading is turned off and, when both
            // the body and the view exist, the body is read as an HttpResponse for its message.
            @Override
            public void onRequestFailure(Response retrofitResponse) {
                super.onRequestFailure(retrofitResponse);
                if(getView() != null) {
                    getView().showLoading(false);
                }
                if(retrofitResponse.body() != null && getView() != null) {
                    HttpResponse httpResponse = (HttpResponse) retrofitResponse.body();
                    getView().showMessage(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int statu, String errorMsg) {
                if(getView() != null) {
                    getView().showLoading(false);
                    getView().showMessage(errorMsg);
                }
            }
        });
    }


    /**
     * 根据渠道名获取渠道id
     * @return 渠道id
     */
    private int getChannelId() {
        final HashMap<String, Integer> CHANNEL_IDS = new HashMap<>();
        CHANNEL_IDS.put("official", 0);
        CHANNEL_IDS.put("yingyongbao_1", 6);
        CHANNEL_IDS.put("yingyongbao_2", 7);
        CHANNEL_IDS.put("_360_1", 8);
        CHANNEL_IDS.put("_360_2", 9);
        CHANNEL_IDS.put("baidu", 10);
        CHANNEL_IDS.put("baidu_2", 24);
        CHANNEL_IDS.put("wandoujia", 11);
        CHANNEL_IDS.put("xiaomi", 12);
        CHANNEL_IDS.put("huawei", 13);
        CHANNEL_IDS.put("uc", 14);
        CHANNEL_IDS.put("meizu", 15);
        CHANNEL_IDS.put("sogou", 16);
        CHANNEL_IDS.put("anzhi", 17);
        CHANNEL_IDS.put("oppo", 18);
        CHANNEL_IDS.put("vivo", 19);
        CHANNEL_IDS.put("samsung", 20);

        int channelId = 0;
        String channelName = AppConfig.getMetaData(AppApplication.getAppContext2(), "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channelName)) {
            channelId = CHANNEL_IDS.get(channelName);
        }

        return channelId;
    }

}
