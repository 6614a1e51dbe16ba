/*
 * Presenter for a VersionView that runs three independent requests: logging out, fetching a
 * CgtBeanResult from modifyCgtPassword, and loading a VersionEntity for a phone number. Each of
 * its PhoneCodePresenter methods returns early without an attached view, then enqueues one
 * asynchronous call. The logout and CgtBeanResult calls switch the view's checking flag on before
 * sending and off in their callbacks. The client and the MineApi and UserApi services built from
 * it are shared state that setClient replaces together. After a successful logout the view is told
 * through its own onUpdateStart before LoginManager records the logout.
 */
package com.drarilix.finance.business.mine.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.VersionView;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.HttpErrorCallback;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.VersionEntity;
import com.drarilix.finance.db.LoginManager;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class SettingPresenter extends BasePresenter<VersionView> implements PhoneCodePresenter {
    private static final String TAG = "SettingPresenter";

    private HttpFactory     client;
    private MineApi         mineService;
    private UserApi         userService;

    /**
     * Rebuilds both services; onUpdateStart needs no rebuild because it creates its MineApi from
     * client on every call.
     */
    public void setClient(HttpFactory client) {
        this.client = client;
        this.mineService = client.create(MineApi.class);
        this.userService = client.create(UserApi.class);
    }

    public SettingPresenter() {
        client = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        // These services are built from the client made here; setClient rebuilds them.
        mineService = client.create(MineApi.class);
        userService = client.create(UserApi.class);
    }

    @Override
    public void startCountdown() {
        // Returning here means no request is sent and the checking flag is never set, so no
        // callback has to clear it.
        if (getView() == null) return;
        getView().setChecking(true);
        // Raw HttpResponse type: on success only the message is used.
        mineService.logout().enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (getView() == null) return;
                Logger.e("--logoutRequest--"+httpResponse.toString());
                if (getView() == null) return;
                getView().setChecking(false);
                getView().showToast(httpResponse.getMsg());
                // Order matters here: the view's own onUpdateStart runs first, then LoginManager
                // records the logout. This calls the view's method, not this presenter's
                // onUpdateStart.
                getView().onUpdateStart();
                LoginManager.getInstance().onLogout();

            }

            @Override
            public void onRequestFailure(Response response) {
                // Base failure handling runs before the checking flag is cleared.
                super.onRequestFailure(response);
                if (getView() == null) return;
                Logger.e("--logoutRequest--"+response.toString());
                getView().setChecking(false);
                Logger.e("--logoutRequest--onRequestFailure--"+response.toString());
                if (response != null) {
                    Logger.e("----------"+response.body().toString());

                    // The error body is read as an HttpResponse so its status, result and message
                    // can be logged and the message toasted; a null body returns with checking
                    // already cleared.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if(httpResponse==null){
                        return;
                    }
                    Logger.e("--logoutRequest---httpResponse-----"+httpResponse.getStatus());
                    Logger.e("--logoutRequest---httpResponse-----"+httpResponse.getResult());
                    Logger.e("--logoutRequest---httpResponse-----"+httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());

                }                }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                getView().setChecking(false);
                getView().showToast("暂时无法获得数据，请检查网络");
            }
        });
    }

    @Override
    public void onUpdateStart() {
        if (getView() == null) return;
        getView().setChecking(true);

        // A fresh MineApi is created from the current client on each call; it shares that client
        // with mineService, since both fields are only ever set together.
        MineApi mineApi = client.create(MineApi.class);
        // HttpErrorCallback has two onRequestError overloads: one receives an HttpResponse and
        // passes it to showHttpError, the other gets a code and message and shows the network
        // toast.
        mineApi.modifyCgtPassword().enqueue(new HttpErrorCallback<HttpResponse<CgtBeanResult>,HttpResponse<CgtBeanResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<CgtBeanResult> httpResponse) {
                if (getView() == null) return;
                getView().setChecking(false);
                Logger.d("----------CgtBeanResult---------- "+httpResponse);
                // Only a non-null CgtBeanResult reaches showCgtBean; checking is cleared either
                // way.
                if(httpResponse.getResult()!=null){
                    CgtBeanResult cgtBeanResult = httpResponse.getResult();
                    getView().showCgtBean(cgtBeanResult);
                }
            }

            @Override
            public void onRequestError(HttpResponse httpResponse) {
                if (getView() == null) return;
                getView().setChecking(false);
                if (httpResponse != null) {
                    Logger.e("----CgtBeanResult------"+httpResponse.toString());

                    if(httpResponse==null){
                        return;
                    }
                    Logger.e("--CgtBeanResult---httpResponse-----"+httpResponse.getStatus());
                    Logger.e("--CgtBeanResult---httpResponse-----"+httpResponse.getResult());
                    Logger.e("--CgtBeanResult---httpResponse-----"+httpResponse.getMsg());
                    getView().showHttpError(httpResponse);

                }
            }

            @Override
            public void onRequestError(int i, String s) {
                if (getView() == null) return;
                getView().setChecking(false);
                getView().showToast("暂时无法获得数据，请检查网络");
            }
        });

    }

    @Override
    public void showMessage(String phone) {
        // TextUtils.isEmpty is true for both null and an empty string, so either phone value sends
        // no request.
        if(TextUtils.isEmpty(phone)){
            return;
        }
        if(getView()==null){
            return;
        }
        // No checking flag is set for this lookup, so its callbacks have nothing to clear; only
        // success reaches the view, through showVersion.
        userService.startData(phone).enqueue(new RequestFailureCallback<HttpResponse<VersionEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<VersionEntity> httpResponse) {
                if(getView()==null){
                    return;
                }
                Logger.e(httpResponse.getResult().toString());
                if (httpResponse != null) {
                    Logger.d("HomePresenter onRequestSuccess: " + httpResponse.getResult());
                    if (getView() != null) {
                        getView().showVersion(httpResponse.getResult());
                    }
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                // A failed lookup is left to the base class; the view is not updated.
                super.onRequestFailure(response);
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                // A transport error is only logged, with a HomePresenter label, and the view stays
                // unchanged.
                Logger.d("HomePresenter onRequestFailure: " + msg);

            }
        });
    }

}
