/*
 * Fetches coupon data from AssetsService for a MineCouponsView. exeZzq requests a coupon list
 * filtered by type, status and a start/end range, and loadZzq requests the red-coupon data without
 * parameters. Both are enqueued asynchronously, and each callback re-checks getView() before use.
 * When the view is present, each callback also turns off its refreshing indicator; on the failure
 * path this additionally needs a non-null errorResponse.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.MineCouponsView;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.entity.MineCouponsRed;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

public class MineOffersPresenter extends BasePresenter<MineCouponsView> implements ZzqContract {
    private static final String TAG = "ItemMineOffersPresenter";

    /**
     * Default client wired with the custom RequestInterceptor and shared by both loads.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            //自定义拦截器
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * Single service proxy used by exeZzq and loadZzq; setHttpClient recreates it.
     */
    private AssetsService repository = httpClient.create(AssetsService.class);

    /**
     * Replacing the client rebuilds repository, so both load methods use the new client on their
     * next call.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.repository = httpClient.create(AssetsService.class);
    }

    /**
     * Passes type, status, start and end to fetchCouponList in that order; with no view attached
     * nothing is sent and the refreshing indicator is left as it is.
     */
    @Override
    public void exeZzq(String type,String status,String start,String end) {
        if (getView() != null) {
            repository.fetchCouponList(type, status, start, end)
                    .enqueue(new RequestFailureCallback<HttpResponse<CouponListEntity>>() {
                @Override
                public void onRequestSuccess(HttpResponse<CouponListEntity> response) {
                    if (getView() != null) {
                        // Refreshing stops before the result check, so it ends even when the
                        // result is null.
                        getView().showRefreshing(false);
                        Logger.d((Object) ("------MineCouponResult----onRequestSuccess---------- " + response));
                        // A null result shows no new coupons.
                        if (response.getResult() != null) {
                            CouponListEntity result = response.getResult();
                            getView().showCoupons(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response errorResponse) {
                    super.onRequestFailure(errorResponse);
                    if (getView() != null && errorResponse != null) {
                        // The error view replaces the content and refreshing stops; if
                        // errorResponse is null, neither happens.
                        getView().showErrorView();
                        getView().showRefreshing(false);
                        Logger.e("------MineCouponResult----" + errorResponse.body().toString());
                        // The raw failure body is read as the HttpResponse wrapper to surface the
                        // server's message.
                        HttpResponse response = (HttpResponse) errorResponse.body();
                        if (response != null) {
                            Logger.e("----MineCouponResult-httpResponse-----" + response.getStatus());
                            Logger.e("----MineCouponResult-httpResponse-----" + response.getResult());
                            Logger.e("----MineCouponResult-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                // Refreshing stops, the empty view shows and a fixed network prompt appears;
                // errorType and message are not used.
                @Override
                public void onRequestError(int errorType, String message) {
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        getView().showEmptyView();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    public void loadZzq() {
        // Same handling as exeZzq, except that success goes to showRedCoupons.
        if (getView() != null) {
            // Takes no parameters, unlike fetchCouponList, so the red-coupon data is not filtered
            // by type, status or range here.
            repository.fetchMineCouponsRed()
                    .enqueue(new RequestFailureCallback<HttpResponse<MineCouponsRed>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MineCouponsRed> response) {
                    if (getView() != null) {
                        // Stopped first, so the indicator clears whatever the result is.
                        getView().showRefreshing(false);
                        Logger.d((Object) ("------MineCouponsRed---------- " + response));
                        if (response.getResult() != null) {
                            MineCouponsRed result = response.getResult();
                            getView().showRedCoupons(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response errorResponse) {
                    // The base handler runs here too, before the error view and the refreshing
                    // update.
                    super.onRequestFailure(errorResponse);
                    if (getView() != null && errorResponse != null) {
                        getView().showErrorView();
                        getView().showRefreshing(false);
                        Logger.e("------MineCouponsRed----" + errorResponse.body().toString());
                        HttpResponse response = (HttpResponse) errorResponse.body();
                        if (response != null) {
                            Logger.e("----MineCouponsRed-httpResponse-----" + response.getStatus());
                            Logger.e("----MineCouponsRed-httpResponse-----" + response.getResult());
                            Logger.e("----MineCouponsRed-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                @Override
                public void onRequestError(int errorType, String message) {
                    // Same fallback as exeZzq: refreshing off, empty view, fixed network prompt.
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        getView().showEmptyView();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
