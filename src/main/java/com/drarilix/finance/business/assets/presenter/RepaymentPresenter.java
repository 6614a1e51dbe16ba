/*
 * Loads repayment data for a RepaymentView through AssetsService. loadMyRepayment fetches the
 * overall repayment entity with no progress indicator, and switches the view to its error or empty
 * state when the request fails. loadRepaymentByMonth fetches one month's data and drives the
 * refresh indicator instead. Both share one default factory and service proxy, and this class has
 * no setter to replace them.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.RepaymentView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.MyRepaymentEntity;
import com.drarilix.finance.entity.RepaymentByMonthEntity;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class RepaymentPresenter extends BasePresenter<RepaymentView> implements RepaymentContract {

    /**
     * Field order matters: assetsApi below is created from this factory during initialisation.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private AssetsService assetsApi = httpClient.create(AssetsService.class);

    @Override
    public void loadMyRepayment() {
        // No view means no request.
        if (getView() == null) {
            return;
        }
        // No loading or refresh indicator is shown for this load, so the callbacks have nothing to
        // switch off.
        assetsApi.fetchMyRepayment().enqueue(new RequestFailureCallback<HttpResponse<MyRepaymentEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<MyRepaymentEntity> httpResponse) {
                if (getView() == null)return;
                Logger.d("------MyRepaymentEntity----onRequestSuccess---------- "+httpResponse);
                // A null result is dropped; the view keeps whatever it showed before.
                if (httpResponse.getResult()!=null) {
                    MyRepaymentEntity myRepaymentEntity = httpResponse.getResult();
                    getView().showMyRepayment(myRepaymentEntity);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                // Neither failure handler in this class calls the base onRequestFailure; both go
                // straight to the view and response checks.
                if (getView() == null || response ==null) return;
                // The error view is shown before the body is examined, so it appears even when the
                // body carries no message.
                getView().showErrorView();
                Logger.e("------MyRepaymentEntity----" + response.body().toString());
                // When the body is an HttpResponse envelope, its fields are logged and its message
                // is shown on top of the error view.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----MyRepaymentEntity-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----MyRepaymentEntity-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----MyRepaymentEntity-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if (getView() == null) return;
                // A transport-level error shows the empty view rather than the error view used on
                // failure, plus the fixed network text.
                getView().showEmptyView();
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }

    /**
     * The month string is passed unchanged to fetchRepaymentByMonth; its format is not checked
     * here.
     */
    @Override
    public void loadRepaymentByMonth(String month) {
        if (getView() == null) {
            return;
        }
        // The refresh indicator, not showLoading, marks this load; each branch that gets past its
        // checks turns it off.
        getView().showRefreshing(true);
        assetsApi.fetchRepaymentByMonth(month).enqueue(new RequestFailureCallback<HttpResponse<RepaymentByMonthEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<RepaymentByMonthEntity> httpResponse) {
                if (getView() == null)return;
                getView().showRefreshing(false);

                Logger.d("------RepaymentByMonthEntity----onRequestSuccess---------- "+httpResponse);
                // Without a result the refresh ends, but showRepaymentByMonth is not called.
                if (httpResponse.getResult()!=null) {
                    RepaymentByMonthEntity rechargeResult = httpResponse.getResult();
                    getView().showRepaymentByMonth(rechargeResult);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null || response ==null) return;
                getView().showRefreshing(false);
                Logger.e("------MyRepaymentEntity----" + response.body().toString());
                // Unlike the failure path of loadMyRepayment, no error view is shown here: only
                // the refresh stops, and the envelope message, if any, is displayed.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----RepaymentByMonthEntity-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----RepaymentByMonthEntity-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----RepaymentByMonthEntity-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if (getView() == null) return;
                getView().showRefreshing(false);
                // Error codes are discarded here too; the same fixed text is shown.
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }
}
