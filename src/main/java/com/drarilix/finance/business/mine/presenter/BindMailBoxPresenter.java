/*
 * Requests an email verification code and then binds an email for a MineActionView. checkNickname
 * passes its argument to sendEmailCode, and updateNickname passes both arguments to bindEmail. The
 * view learns that a code request has ended through onComplete, and that an email is bound through
 * onEmailBound. Responses use the raw HttpResponse type, so success handling reads only status and
 * msg. mineService is built in the constructor and rebuilt by setHttpClient.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.MineActionView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class BindMailBoxPresenter extends BasePresenter<MineActionView> implements NicknameContract
{
    private static final String TAG = "BindMailBoxPresenter";
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor()).build();
    /**
     * Created in the constructor from the default client, and again from a client passed to
     * setHttpClient.
     */
    private MineApi mineService;

    /**
     * Both fields are replaced together so that mineService never keeps using the old client.
     */
    public void setHttpClient(HttpFactory httpClient)
    {
        this.httpClient = httpClient;
        this.mineService = httpClient.create(MineApi.class);
    }

    /**
     * The httpClient initializer has already run, so the service is built from the default client.
     */
    public BindMailBoxPresenter()
    {
        mineService = httpClient.create(MineApi.class);
    }

    /**
     * The nickname argument is passed unchanged as the only argument to sendEmailCode.
     */
    @Override
    public void checkNickname(String nickname)
    {
        if (getView() == null) { return; }
        getView().showLoading(true);

        mineService.sendEmailCode(nickname)
                .enqueue(new RequestFailureCallback<HttpResponse>()
                {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse)
                    {
                        if (getView() == null) { return; }
                        getView().showLoading(false);
                        // onComplete runs on every success, before the status is checked.
                        getView().onComplete();
                        Logger.e("--obtailEmaiCode--" + httpResponse.toString());

                        // Only status 0 shows the success text. Any other status on the success
                        // path just hides loading after onComplete has run.
                        if (httpResponse.getStatus() == 0)
                        {
                            getView().showMessage("获取验证码成功");
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response)
                    {
                        // super.onRequestFailure is not called, so only this handler reacts to the
                        // failure.
                        if (getView() == null) { return; }
                        getView().showLoading(false);

                        if (response != null)
                        {
                            Logger.e("-----obtailEmaiCode-----" + response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null)
                            {
                                Logger.e("--obtailEmaiCode---httpResponse-----"
                                        + httpResponse.getStatus());
                                Logger.e("--obtailEmaiCode---httpResponse-----"
                                        + httpResponse.getResult());
                                Logger.e("--obtailEmaiCode---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errMsg)
                    {
                        if (getView() == null) { return; }
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }

    /**
     * nicknameCode is final because the anonymous callback reads it. On success it is handed back
     * to onEmailBound.
     */
    @Override
    public void updateNickname(String phoneNum, final String nicknameCode)
    {
        if (getView() == null) { return; }
        getView().showLoading(true);

        mineService.bindEmail(phoneNum, nicknameCode)
                .enqueue(new RequestFailureCallback<HttpResponse>()
                {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse)
                    {
                        // This success handler does not check status. It shows the server msg,
                        // hides loading, then calls onEmailBound, whereas checkNickname only
                        // reports success when the status is 0.
                        if (getView() == null) { return; }
                        getView().showMessage(httpResponse.getMsg());
                        getView().showLoading(false);
                        getView().onEmailBound(nicknameCode);
                    }

                    @Override
                    public void onRequestFailure(Response response)
                    {
                        // Skips the base class's failure handling, as in checkNickname.
                        if (getView() == null) { return; }
                        getView().showLoading(false);

                        Logger.e("--bindEmail--onRequestFailure--" + response.toString());
                        if (response != null)
                        {
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null)
                            {
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    // status and errMsg are ignored; the fixed network message is shown instead.
                    @Override
                    public void onRequestError(int status, String errMsg)
                    {
                        if (getView() == null) { return; }
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }
}
