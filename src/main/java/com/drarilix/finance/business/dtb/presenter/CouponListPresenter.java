/*
 * Fetches a coupon list through PlanApi.getCouponList when submitRecharge is called and maps the
 * three outcomes of the request to the CouponListView: data, a server message, or a network error.
 * The loading indicator is switched on before the request and off in every callback that still has
 * a view.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.view.CouponListView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.CouponListEntity;

import retrofit2.Response;

public class CouponListPresenter extends BasePresenter<CouponListView> implements DtbPlanPresenter {
    private static final String TAG = "CouponListPresenter";

    /**
     * Default client with RequestInterceptor; setApiClient replaces it, and only requests started
     * after the swap use the new one.
     */
    private HttpFactory apiClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    public void setApiClient(HttpFactory apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void submitRecharge(String cardtype, String isused, String tempId) {
        // Without an attached view nothing is requested, so no loading state is left on.
        if (getView() != null) {
            getView().showLoading(true);
            apiClient.create(PlanApi.class).getCouponList(cardtype, isused, tempId).enqueue(
                    new RequestFailureCallback<HttpResponse<CouponListEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<CouponListEntity> value) {
                            // The view is checked again because the callback runs after the
                            // network round trip, when the view may have gone. A null result hides
                            // the spinner but shows nothing.
                            if (getView() != null) {
                                getView().showLoading(false);
                                if (value.getResult() != null) {
                                    CouponListEntity couponListEntity = value.getResult();
                                    getView().showCoupons(couponListEntity);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(Response response) {
                            // Keeps the base class handling before showing the msg field from the
                            // response body.
                            super.onRequestFailure(response);
                            if (getView() != null) {
                                HttpResponse httpResponse = (HttpResponse) response.body();
                                getView().showToast(httpResponse.getMsg());
                                getView().showLoading(false);
                            }
                        }

                        @Override
                        public void onFailure(int status, String message) {
                            // Transport failures show the network-error state instead of a toast.
                            if (getView() != null) {
                                getView().showNetError();
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }


}
