/*
 * Loads one page of notices for a NoticeView through UserApi.noticeList, sending the page number
 * as a string, so 2 becomes "2". The showLoading flag is captured by the callback: when true, the
 * indicator is turned on before the request and off in each outcome once a view is attached; when
 * false, it is never touched.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.main.view.NoticeView;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.NoticeEntity;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * des:消息列表
 */

public class NoticePresenter extends BasePresenter<NoticeView> implements MailDetailContract {

    private static final String TAG = "NoticeMsgPresenter";

    /**
     * Package-private, and it must stay declared above userService, whose initializer reads it.
     */
    HttpFactory httpClient = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();

    private UserApi userService = httpClient.create(UserApi.class);

    @Override
    public void loadMail(final int page, final boolean showLoading) {
        if (showLoading) {
            getView().showLoading(true);
        }
        userService.noticeList(page+"").enqueue(new RequestFailureCallback<HttpResponse<NoticeEntity>>() {
            @Override
            public void onSuccess(HttpResponse<NoticeEntity> data) {
                if (null == getView()) {
                    return;
                }
                Logger.d(data.toString());
                if (showLoading) {
                    getView().showLoading(false);
                }
                // With no result, showNotices is not called, but loading has already been cleared
                // above.
                if (null == data || null == data.getResult()) {
                    return;
                }

                NoticeEntity noticeEntity = data.getResult();
                getView().showNotices(noticeEntity,showLoading);

            }

            @Override
            public void onError(int code, String msg) {
                // Errors show no message; with the flag off there is no indicator to undo, so
                // nothing happens.
                if (null == getView() || !showLoading) {
                    return;
                }
                getView().showLoading(false);;
            }

            @Override
            public void onRequestFailure(Response rx2ResponseError) {
                // The parent class's failure handling runs first, even when no view is attached or
                // the flag is off.
                super.onRequestFailure(rx2ResponseError);
                if (null == getView() || !showLoading) {
                    return;
                }
                getView().showLoading(false);;
            }
        });

    }
}
