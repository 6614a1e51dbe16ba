/*
 * Fetches repayments for a date range and shows them in FilterByMonthView. The range arrives
 * through onResult of the DataCallback this class implements. The request follows the same pattern
 * as the other asset presenters but drives the view's refreshing indicator rather than a loading
 * one. setClient can swap the service field before later requests.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.FilterByMonthView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.FilterByMonthEntity;
import com.orhanobut.logger.Logger;

public class RepaymentFilterPresenter extends BasePresenter<FilterByMonthView> implements DataCallback {

    private static final String TAG = "RepaymentFilterPresenter";
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private AssetsService service = client.create(AssetsService.class);

    // Replaces the client and rebuilds the service from it.
    public void setClient(HttpFactory client) {
        this.client = client;
        // Requests already enqueued stay on the previous service.
        this.service = client.create(AssetsService.class);
    }

    @Override
    public void onResult(String startDate, String endData) {
        // With no view the range is dropped, and no request is sent.
        if (getView() != null) {
            getView().showRefreshing(true);
            service.fetchRepaymentByDateRange(startDate, endData).enqueue(new RequestFailureCallback<HttpResponse<FilterByMonthEntity>>() {

                @Override
                public void onSuccess(HttpResponse<FilterByMonthEntity> result) {
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        Logger.d("------FilterByMonthEntity----onRequestSuccess---------- " + result);
                        // showFilterByMonth is called only with a non-null FilterByMonthEntity; a
                        // null payload just stops the refreshing indicator.
                        if (result.getResult() != null) {
                            FilterByMonthEntity filterByMonthEntity = result.getResult();
                            getView().showFilterByMonth(filterByMonthEntity);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // The base failure handling runs before the null-response check, so it sees
                    // every failure.
                    super.onRequestFailure(response);
                    if (response == null) return;
                    // When a view is present, the refreshing indicator is turned off and, if there
                    // is a body, its msg is shown.
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        Logger.e("------FilterByMonthEntity----" + response.body());
                        HttpResponse httpResponse = (HttpResponse) response.body();
                        if (httpResponse != null) {
                            Logger.e("----FilterByMonthEntity-httpResponse-----" + httpResponse.getStatus());
                            Logger.e("----FilterByMonthEntity-httpResponse-----" + httpResponse.getResult());
                            Logger.e("----FilterByMonthEntity-httpResponse-----" + httpResponse.getMsg());
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The callback's code and msg are not used, and the same fixed network message
                    // appears.
                    if (getView() != null) {
                        getView().showRefreshing(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

}
