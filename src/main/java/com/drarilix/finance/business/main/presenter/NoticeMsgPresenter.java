/*
 * Loads pages of in-site mail into a MailView and marks all mail read. loadMail sends the page
 * number as a string. Only when showLoading is true does it show and hide the loading indicator,
 * and it passes that flag on to showMails. markAllRead brackets its request with
 * setRefreshing(true) and setRefreshing(false) in each callback, and shows the empty state once
 * the server returns a result.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.main.view.MailView;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.MailEntity;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

/**
 * 站内信数据P
 */

public class NoticeMsgPresenter extends BasePresenter<MailView> implements NoticeMsgContract {

    private static final String TAG = "NoticeMsgPresenter";

    HttpFactory client = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * Created once from client when the presenter is built, and shared by both requests.
     */
    private UserApi userApi = client.create(UserApi.class);

    @Override
    public void loadMail(final int page, final boolean showLoading) {
        if (getView() != null) {
            if (showLoading) {
                getView().showLoading(true);
            }
            // The page number is sent as a string, so page 2 goes out as "2".
            userApi.mailList("" + page).enqueue(new RequestFailureCallback<HttpResponse<MailEntity>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MailEntity> response) {
                    Logger.d(response.toString());
                    if (getView() != null) {
                        if (showLoading) {
                            getView().showLoading(false);
                        }
                        if (response != null && response.getResult() != null) {
                            // The showLoading flag is passed on as the second argument to
                            // showMails, next to the mail result.
                            getView().showMails(response.getResult(), showLoading);
                        }
                    }
                }

                @Override
                public void onRequestFailure(Response httpResponse) {
                    super.onRequestFailure(httpResponse);
                    // Failures hide the indicator only if this call showed it. No message reaches
                    // the view.
                    if (getView() != null && getView() != null && (showLoading)) {
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (getView() != null && getView() != null && (showLoading)) {
                        getView().showLoading(false);
                    }
                }
            });
        }
    }

    @Override
    public void markAllRead() {
        if (getView() != null) {
            // The refreshing state is set before the request and cleared by whichever callback
            // runs.
            getView().setRefreshing(true);
            userApi.readAllMails().enqueue(new RequestFailureCallback<HttpResponse>() {
                @Override
                public void onRequestSuccess(HttpResponse response) {
                    if (getView() != null) {
                        getView().setRefreshing(false);
                        // The empty state is shown only when the server's response carries a
                        // non-null result.
                        if (response != null && response.getResult() != null) {
                            getView().showEmpty();
                        }
                    }
                }

                @Override
                public void onRequestFailure(Response httpResponse) {
                    super.onRequestFailure(httpResponse);
                    if (getView() != null) {
                        getView().setRefreshing(false);
                    }
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (getView() != null) {
                        getView().setRefreshing(false);
                    }
                }
            });
        }
    }
}
