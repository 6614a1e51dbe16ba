/*
 * Loads the plan list through PlanApi.getPlanList when loadRecharge is called and hands the result
 * to the DtbView. Server-side failures become a toast with the response message, while transport
 * failures show the second network-error state and a fixed toast and turn the loading indicator
 * off. Every callback rechecks the view, since it may be gone when the response arrives.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.view.DtbView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.PlanListEntity;

import retrofit2.Response;

public class PlanListPresenter extends BasePresenter<DtbView> implements DtbRechargePresenter {
    private static final String TAG = "DtbPresenter";

    /**
     * Default client with RequestInterceptor; setApiClient swaps it for later calls.
     */
    private HttpFactory apiClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    public void setApiClient(HttpFactory apiClient) {
        this.apiClient = apiClient;
    }


    @Override
    public void loadRecharge() {
        // Nothing is requested without an attached view, and no loading indicator is started here.
        if (getView() != null) {
            apiClient.create(PlanApi.class).getPlanList().enqueue(
                    new RequestFailureCallback<HttpResponse<PlanListEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<PlanListEntity> value) {
                            if (getView() != null) {
                                // A null result is ignored, leaving the view unchanged.
                                if (value.getResult() != null) {
                                    PlanListEntity rechargeEntity = value.getResult();
                                    getView().showPlanList(rechargeEntity);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(Response response) {
                            // Both the response and its body are checked before reading msg, so a
                            // missing body shows no toast.
                            if (getView() != null && response != null) {
                                HttpResponse httpResponse = (HttpResponse) response.body();
                                if (httpResponse != null) {
                                    getView().showToast(httpResponse.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int status, String message) {
                            if (getView() != null) {
                                getView().showNetError2();
                                getView().showToast("暂时无法获得数据，请检查网络");
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }


}
