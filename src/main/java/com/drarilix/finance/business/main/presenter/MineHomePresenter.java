/*
 * Fetches the user's home summary and account-security data and hands them to an attached
 * MineView. loadData goes through the cached mineService, while refresh creates a fresh MineApi
 * from httpClient on each call; setHttpClient swaps the client for both paths. Every callback
 * first checks that a view is still attached, then clears the loading indicator before showing
 * data or an error message.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpCallback;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.main.view.MineView;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.callback.HttpErrorCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.MineHomeResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class MineHomePresenter extends BasePresenter<MineView> implements AccountContract {

    /**
     * Default client with RequestInterceptor added. It must stay declared above mineService,
     * because field initializers run top to bottom and mineService's initializer reads this field.
     */
    private HttpFactory httpClient = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    /**
     * Built from the client in place at construction and rebuilt by setHttpClient. refresh()
     * creates its service from httpClient on every call.
     */
    private MineApi mineService = httpClient.create(MineApi.class);

    /**
     * Rebuilds mineService as well, so later loadData calls use the new client; refresh picks it
     * up in any case, since it creates its service on each call.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.mineService = httpClient.create(MineApi.class);
    }

    @Override
    public void loadData() {
        // Does not turn the loading indicator on itself; each callback only turns it off.
        mineService.getMineHome().enqueue(new HttpCallback<HttpResponse<MineHomeResult>>() {
            @Override
            public void onSuccess(HttpResponse<MineHomeResult> result) {

                // The view may have been detached while the request was in flight; returning here
                // skips every view call.
                if (null == getView()) {
                    return;
                }
                getView().showLoading(false);

                Logger.d("----------MineHomeResult---------- " + result);
                // A response without a result leaves the screen as it was, with loading already
                // cleared.
                if (null != result.getResult()) {
                    MineHomeResult mineHomeResult = result.getResult();
                    getView().showMineHome(mineHomeResult);
                }

            }

            @Override
            public void onRequestFailure(Response rx2ResponseError) {
                if (null == getView()) {
                    return;
                }
                getView().showLoading(false);
                Logger.e("--MineHomeResult--onRequestFailure--" + rx2ResponseError.toString());

                if (null != rx2ResponseError) {
                    Logger.e("----------" + rx2ResponseError.body().toString());
                    // The error body is read as an HttpResponse so that its server message can be
                    // shown; a null body shows nothing.
                    final HttpResponse httpResponse = (HttpResponse) rx2ResponseError.body();
                    if (null != httpResponse) {
                        Logger.e("--MineHomeResult---httpResponse-----" + httpResponse.getStatus());
                        Logger.e("--MineHomeResult---httpResponse-----" + httpResponse.getResult());
                        Logger.e("--MineHomeResult---httpResponse-----" + httpResponse.getMsg());
                        getView().showError(httpResponse.getMsg());
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null == getView()) {
                    return;
                }

                getView().showLoading(false);
                // Transport errors show one fixed network message; code and msg are not used.
                getView().showError("暂时无法获得数据，请检查网络");

            }
        });
    }

    /**
     * 加载账户安全信息
     */
    @Override
    public void refresh() {
        if (null == getView()) {
            return;
        }
        // Unlike loadData, refresh returns before sending any request when no view is attached.
        getView().showLoading(true);
        httpClient.create(MineApi.class).getAccountSecurity().enqueue(new HttpErrorCallback<HttpResponse<AccountSecurityResult>, HttpResponse<AccountSecurityResult>>() {
            @Override
            public void onSuccess(HttpResponse<AccountSecurityResult> result) {

                if (null == getView()) {
                    return;
                }
                getView().showLoading(false);

                Logger.d("----------AccountSecurityResult---------- " + result);
                if (null != result.getResult()) {
                    AccountSecurityResult accountSecurityResult = result.getResult();
                    getView().showAccountSecurity(accountSecurityResult);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null == getView()) {
                    return;
                }

                getView().showLoading(false);
                getView().showError("暂时无法获得数据，请检查网络");
            }

            @Override
            public void onRequestError(HttpResponse result) {
                if (null == getView()) {
                    return;
                }

                getView().showLoading(false);

                if (null != result.getResult()) {
                    AccountSecurityResult accountSecurityResult = (AccountSecurityResult) result.getResult();
                    getView().showError(result.getMsg());
                    getView().showAccountSecurityResult(accountSecurityResult,result);
                }
            }
        });
    }
}
