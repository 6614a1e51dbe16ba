package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.presenter.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.MineCouponsView;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.entity.MineCouponsRed;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.e;

/**
 * Loads the filtered coupon list and the red-packet coupons into a MineCouponsView.
 */
public class MineOffersPresenter extends BasePresenter<MineCouponsView> implements MineOffersContract {
    private static final String TAG = "ItemMineOffersPresenter";

    private HttpFactory httpClient = new HttpFactory.Builder()
            //自定义拦截器
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * Must follow httpClient: it is built from that field, and initializers run in declaration
     * order.
     */
    private AssetsService repository = httpClient.create(AssetsService.class);

    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadCouponList(String type,String status,String start,String end) {
        // Without an attached view, no request is sent.
        if (getView() != null) {
            // The arguments reach fetchCouponList unchanged and in the same order.
            repository.fetchCouponList(type, status, start, end)
                    .a(new RequestFailureCallback<HttpResponse<CouponListEntity>>() {
                @Override
                public void onRequestSuccess(HttpResponse<CouponListEntity> response) {
                    if (getView() != null) {
                        // Each outcome calls showRefreshing(false), so the refresh indicator stops
                        // whether the call succeeds, fails or errors.
                        getView().showRefreshing(false);
                        e.a((Object) ("------MineCouponResult----onRequestSuccess---------- " + response));
                        // A null result stops refreshing but shows no coupons.
                        if (response.getResult() != null) {
                            CouponListEntity result = response.getResult();
                            getView().showCoupons(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.l errorResponse) {
                    super.onRequestFailure(errorResponse);
                    // Server-side failure: error view first, then the server's msg when the body
                    // is an HttpResponse.
                    if (getView() != null && errorResponse != null) {
                        getView().showRequestErrorView();
                        getView().showRefreshing(false);
                        e.c("------MineCouponResult----" + errorResponse.f().toString());
                        HttpResponse response = (HttpResponse) errorResponse.f();
                        if (response != null) {
                            e.c("----MineCouponResult-httpResponse-----" + response.getStatus());
                            e.c("----MineCouponResult-httpResponse-----" + response.getResult());
                            e.c("----MineCouponResult-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                @Override
                public void onRequestError(int errorType, String message) {
                    // Network-level error: stop refreshing, show the network error view and the
                    // fixed hint.
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        getView().showNetworkErrorView();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    public void loadRedCoupons() {
        // Same handling as loadCouponList, except that success goes to showRedCoupons.
        if (getView() != null) {
            repository.fetchMineCouponsRed()
                    .a(new RequestFailureCallback<HttpResponse<MineCouponsRed>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MineCouponsRed> response) {
                    // Re-checked because the view may have detached while waiting for the reply.
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        e.a((Object) ("------MineCouponsRed---------- " + response));
                        if (response.getResult() != null) {
                            MineCouponsRed result = response.getResult();
                            getView().showRedCoupons(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.l errorResponse) {
                    super.onRequestFailure(errorResponse);
                    if (getView() != null && errorResponse != null) {
                        getView().showRequestErrorView();
                        getView().showRefreshing(false);
                        e.c("------MineCouponsRed----" + errorResponse.f().toString());
                        HttpResponse response = (HttpResponse) errorResponse.f();
                        if (response != null) {
                            e.c("----MineCouponsRed-httpResponse-----" + response.getStatus());
                            e.c("----MineCouponsRed-httpResponse-----" + response.getResult());
                            e.c("----MineCouponsRed-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                @Override
                public void onRequestError(int errorType, String message) {
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        getView().showNetworkErrorView();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
