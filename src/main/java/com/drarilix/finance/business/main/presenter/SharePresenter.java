/*
 * Requests share content for an item and hands it to a ShareView along with the item id. function
 * must be a decimal integer string, which is parsed into the share type. An empty or null function
 * returns before any request. The server's message is shown for error responses, and failed calls
 * are ignored.
 */
package com.drarilix.finance.business.main.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.main.view.ShareView;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.ShareEntity;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * 分享P
 */

public class SharePresenter extends BasePresenter<ShareView> implements ShareContract {

    /**
     * The factory adds the RequestInterceptor, and userApi is created once from it when the
     * presenter is built.
     */
    private HttpFactory client = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private UserApi userApi = client.create(UserApi.class);

    @Override
    public void share(final String iD, String function,String moduleId) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        // For example, "3" becomes share type 3. A non-numeric string makes parseInt throw
        // NumberFormatException before the request is sent.
        final int shareType = Integer.parseInt(function);
        // 分享
        userApi.share(iD, shareType,moduleId).enqueue(new RequestFailureCallback<HttpResponse<ShareEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ShareEntity> shareEntityHttpResponse) {
                if (getView() != null) {
                    Logger.d("-----" + shareEntityHttpResponse);
                    if (shareEntityHttpResponse != null) {
                        // The iD captured from the call goes back to the view with the result,
                        // which may be null.
                        getView().showShare(iD, shareEntityHttpResponse.getResult());
                    }
                }
            }

            @Override
            public void onRequestFailure(Response responseL) {
                super.onRequestFailure(responseL);
                if (getView() != null) {
                    // 获取接口返回的错误原因
                    super.onRequestFailure(responseL);
                    // The error body is cast to HttpResponse to read the message, and nothing is
                    // shown when it is absent.
                    HttpResponse response = (HttpResponse) responseL.body();
                    if (response != null) {
                        getView().showMessage(response.getMsg());
                    }
                }
            }


            // A failed call shows nothing to the user.
            @Override
            public void onRequestFailure(int code, String msg) {
            }
        });
    }
}
