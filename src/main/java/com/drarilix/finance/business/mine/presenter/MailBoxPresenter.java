/*
 * Submits feedback content and a confract value through MineApi.addFeedback and reports the result
 * to a ProgressView. It keeps one MineApi, built in the constructor and rebuilt by setHttpClient,
 * so the api always matches the current client. A successful reply shows a fixed confirmation and
 * then calls onComplete. A server-side failure shows the message read from the error body. A
 * transport failure shows a fixed network-error text.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.ProgressView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class MailBoxPresenter extends BasePresenter<ProgressView> implements MailBoxContract {

    private static final String TAG = "BindMailBoxPresenter";

    /**
     * Default client with RequestInterceptor attached. The constructor builds api from it.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * Derived from httpClient; it must be rebuilt whenever httpClient changes, which setHttpClient
     * does.
     */
    private MineApi api;


    /**
     * The api is created here from the client held at construction; setHttpClient rebuilds it.
     */
    public MailBoxPresenter() {
        api = httpClient.create(MineApi.class);
    }


    /**
     * Swaps the client and rebuilds the api from it.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(MineApi.class);
    }

    @Override
    public void submitFeedback(String content, String confract) {

        // With no view, no request is sent and loading is never shown.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        api.addFeedback(content, confract)
                .enqueue(new RequestFailureCallback<HttpResponse>() {

                    @Override
                    public void onRequestSuccess(HttpResponse response) {


                        // The view may have detached while the request was in flight.
                        if (getView() == null) {
                            return;
                        }

                        getView().showLoading(false);
                        Logger.e("--feedbackSubmit--onRequestSuccess--" + response.toString());
                        // The confirmation text is fixed; the server's own message is not shown on
                        // success.
                        getView().showMessage("反馈成功！");
                        // onComplete follows the message, so the view receives the confirmation
                        // before it completes.
                        getView().onComplete();
                    }

                    @Override
                    public void onRequestFailure(Response error) {

                        // The view may have detached before the failure arrived.
                        if (getView() == null) {
                            return;
                        }

                        getView().showLoading(false);
                        Logger.e("--feedbackSubmit--onRequestFailure--" + error);
                        if (error != null) {
                            Logger.e("----------" + error.body());
                            // The error body is cast to HttpResponse to get the server's message.
                            // A null error or body leaves the indicator hidden with no message.
                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                Logger.e("--feedbackSubmit---httpResponse-----" + httpResponse.getStatus());
                                Logger.e("--feedbackSubmit---httpResponse-----" + httpResponse.getResult());
                                Logger.e("--feedbackSubmit---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // Fixed network-error text, shown regardless of code and message.
                            getView().showMessage("暂时无法获得数据，请检查网络");
                        }
                    }
                });
    }


}
