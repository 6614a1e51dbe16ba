/*
 * Runs three bank card requests for an IdentityVerifyView: uploadCard reads card data via
 * user/bankcard, scanCard loads unbind data via user/unbindBankCard, and confirmCard calls
 * cgt/modifyBankPhone. Each one sets submitting on and enqueues the call. Every callback that
 * still finds a view clears submitting, then passes a non-null result to the matching show method,
 * shows the server's msg on failure, or shows a fixed text on a transport error. uploadCard and
 * scanCard use the api field, while confirmCard builds its API from client at call time, and
 * setClient keeps the two in step.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.IdentityVerifyView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.IdentityVerifyResult;
import com.drarilix.finance.entity.MineBankCardResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class MineBankCardPresenter extends BasePresenter<IdentityVerifyView> implements IdCardContract {
    private static final String TAG = "MineBankCardPresenter";

    /**
     * api is created from this client and rebuilt by setClient. confirmCard instead creates its
     * API from client at call time.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private MineApi api = client.create(MineApi.class);

    /**
     * Both fields must change together: confirmCard reads client and the other requests read api,
     * so updating only one would split requests between two clients.
     */
    public void setClient(HttpFactory client) {
        this.client = client;
        this.api = client.create(MineApi.class);
    }

    @Override
    public void uploadCard(String cardFeature) {
        // Without a view, nothing is sent and submitting stays as it was.
        if (getView() == null) return;
        getView().setSubmitting(true);
        api.getBankCard(cardFeature)
                .enqueue(new RequestFailureCallback<HttpResponse<MineBankCardResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<MineBankCardResult> response) {
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        Logger.e("--MineBankCardResult--onRequestSuccess--" + response.toString());
                        // A null result clears submitting but leaves the screen unchanged.
                        if (null != response.getResult()) {
                            MineBankCardResult mineBankCardResult = response.getResult();
                            getView().showMineBankCard(mineBankCardResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // Base handling runs first, even if the view has since detached.
                        super.onRequestFailure(error);
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        Logger.e("--MineBankCardResult--onRequestFailure--" + error.toString());
                        if (error != null) {
                            Logger.e("----------" + error.body().toString());
                            // The failure body is cast to the HttpResponse envelope; status and
                            // result are only logged, and msg is shown.
                            HttpResponse response = (HttpResponse) error.body();
                            if (response!=null){
                                Logger.e("--MineBankCardResult---httpResponse-----"+ response.getStatus());
                                Logger.e("--MineBankCardResult---httpResponse-----"+ response.getResult());
                                Logger.e("--MineBankCardResult---httpResponse-----"+ response.getMsg());
                                getView().showMessage(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });

    }

    @Override
    public void scanCard() {
        if (getView() == null) return;
        getView().setSubmitting(true);
        api.getUnbindBankCard()
                .enqueue(new RequestFailureCallback<HttpResponse<IdentityVerifyResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<IdentityVerifyResult> response) {
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        Logger.e("--IdentityVerifyResult--onRequestSuccess--" + response.toString());

                        // Same null-result rule as uploadCard: submitting clears and nothing is
                        // shown.
                        if (response.getResult() != null) {
                            IdentityVerifyResult identityVerifyResult = response.getResult();
                            getView().showIdentityVerify(identityVerifyResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        super.onRequestFailure(error);
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        Logger.e("--IdentityVerifyResult--onRequestFailure--" + error.toString());
                        if (error != null) {
                            Logger.e("----IdentityVerifyResult------" + error.body().toString());
                            // Only msg from the failure envelope reaches the user.
                            HttpResponse response = (HttpResponse) error.body();
                            if (response!=null){
                                Logger.e("--IdentityVerifyResult---httpResponse-----"+ response.getStatus());
                                Logger.e("--IdentityVerifyResult---httpResponse-----"+ response.getResult());
                                Logger.e("--IdentityVerifyResult---httpResponse-----"+ response.getMsg());
                                getView().showMessage(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }


    @Override
    public void confirmCard() {
        if (getView() == null) return;
        getView().setSubmitting(true);
        client.create(MineApi.class).modifyCgtBankPhone()
                .enqueue(new RequestFailureCallback<HttpResponse<CgtBeanResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<CgtBeanResult> response) {
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        Logger.d("------modifyBankPhone----CgtBeanResult---------- " + response);

                        // A non-null CgtBeanResult goes to showCgtBean; a null one only clears
                        // submitting.
                        if (response.getResult() != null) {
                            CgtBeanResult cgtBeanResult = response.getResult();
                            getView().showCgtBean(cgtBeanResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // Base handling runs before the view check, as in the other failure paths.
                        super.onRequestFailure(error);
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        if (error != null) {
                            Logger.e("-----modifyBankPhone-----" + error.body().toString());
                            // msg from the failure envelope is shown; status and result are only
                            // logged.
                            HttpResponse response = (HttpResponse) error.body();
                            if (response!=null){
                                Logger.e("---modifyBankPhone--httpResponse-----"+ response.getStatus());
                                Logger.e("---modifyBankPhone--httpResponse-----"+ response.getResult());
                                Logger.e("---modifyBankPhone--httpResponse-----"+ response.getMsg());
                                getView().showMessage(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) return;
                        getView().setSubmitting(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                });
    }
}
