/*
 * Fetches financial data through a DisperseApi and passes the result to a FinancialView. The
 * service is created from client on every load, so a factory set through setClient takes effect
 * from the next loadFinancial call. A success with a result is shown, and a failed call shows the
 * error state with a fixed network message.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.financial.api.DisperseApi;
import com.drarilix.finance.business.main.view.FinancialView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.FinancialEntity;

import retrofit2.Response;

/**
 * 理财P
 */

public class FinancialPresenter extends BasePresenter<FinancialView> implements FinancialContract {

    private static final String TAG = "FinancialPresenter";

    private HttpFactory client = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    public void setClient(HttpFactory httpClient) {
        client = httpClient;
    }

    @Override
    public void loadFinancial() {
        if (getView() != null) {
            // Creating the service here, not in a field, is what lets setClient work without
            // rebuilding anything.
            client.create(DisperseApi.class).fetchFinancial().enqueue(new RequestFailureCallback<HttpResponse<FinancialEntity>>() {
                @Override
                public void onRequestSuccess(HttpResponse<FinancialEntity> financialEntityHttpResponse) {
                    // A success with a null result leaves the view unchanged.
                    if (getView() != null && financialEntityHttpResponse.getResult() != null) {
                        FinancialEntity entity = financialEntityHttpResponse.getResult();
                        getView().showFinancial(entity);
                    }
                }

                @Override
                public void onRequestFailure(Response httpResponse) {
                    // An error response gets only the base class handling, and the view is not
                    // told about it.
                    super.onRequestFailure(httpResponse);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (getView() != null) {
                        getView().showError();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
