/*
 * Implements the MineCouponsContract calls for a UseCouponView with two asynchronous AssetsService
 * requests. loadCoupons passes the wallet type and paging values to fetchUseCouponList and shows a
 * non-null result through showUseCoupon. loadCouponsFiltered forwards its four arguments to
 * executeAssignment and hands the whole untyped envelope to showHttpError. Both show loading first
 * and hide it in each callback that passes its null checks; they report failure messages from the
 * envelope and fall back to a fixed network text on error. There is no setter for the factory or
 * service.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.UseCouponView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.UseCouponResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class UseCouponPresenter extends BasePresenter<UseCouponView> implements MineCouponsContract {

    /**
     * assetsApi below is initialised from this factory, so this field must stay declared first.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private AssetsService assetsApi = httpClient.create(AssetsService.class);

    @Override
    public void loadCoupons(String walletType, String page, String pageSize) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        assetsApi.fetchUseCouponList(walletType, page, pageSize).enqueue(new RequestFailureCallback<HttpResponse<UseCouponResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<UseCouponResult> httpResponse) {
                if (getView() == null)return;
                getView().showLoading(false);
                Logger.d("------UseCouponResult----onRequestSuccess---------- "+httpResponse);
                // A null result hides loading and shows nothing.
                if (httpResponse.getResult()!=null) {
                    UseCouponResult transactionDetailsResult = httpResponse.getResult();
                    getView().showUseCoupon(transactionDetailsResult);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                // Base handling runs first.
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showLoading(false);
                Logger.e("------UseCouponResult----------onRequestFailure------" + response.body().toString());
                // The body is read as the envelope; if present, its status, result and message are
                // logged and the message is shown.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----UseCouponResult-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----UseCouponResult-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----UseCouponResult-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // The error code and message are dropped in favour of a fixed network-error text.
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }
    /**
     * Sends status, id, uid and loanNo to executeAssignment; the reply is not typed with a result
     * class.
     */
    @Override
    public void loadCouponsFiltered(String status, String id, String uid, String loanNo) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // The callback uses the raw HttpResponse type, so no result object is extracted.
        assetsApi.executeAssignment(status, id, uid, loanNo).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (getView() == null)return;
                getView().showLoading(false);
                Logger.d("------exeZzq----onRequestSuccess---------- "+httpResponse);
                // On success the whole envelope goes to showHttpError, whatever its result holds.
                if (httpResponse!=null) {
                    getView().showHttpError(httpResponse);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showLoading(false);
                Logger.e("------exeZzq----------onRequestFailure------" + response.body().toString());
                // Same envelope handling as in loadCoupons, under the exeZzq log label.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----exeZzq-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----exeZzq-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----exeZzq-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // Network-level errors again show only the fixed text.
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }

}
