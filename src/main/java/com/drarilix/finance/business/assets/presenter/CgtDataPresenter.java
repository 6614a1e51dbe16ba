/*
 * Fetches data for an AssetsMessageView through AssetsService.fetchAssignmentDebt and sends the
 * outcome back to that view. loadCgtData turns the loading indicator on and enqueues the
 * asynchronous request. Each of the three callback branches turns the indicator off again, then
 * shows the entity's getCgtData() value or an error message. The HTTP factory and the service
 * proxy it creates are per-instance fields, and setHttpClient replaces them together.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.AssetsMessageView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.CgtDataEntity;

import retrofit2.Response;

public class CgtDataPresenter extends BasePresenter<AssetsMessageView> implements CgtDataContract {

    private static final String TAG = "WithdrawPresenter";
    /**
     * Default factory, built with a RequestInterceptor added; assetsApi below is created from it
     * during field initialisation, so this field must stay declared first.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private AssetsService assetsApi = httpClient.create(AssetsService.class);

    /**
     * Replaces the factory and rebuilds assetsApi from it in the same call; reassigning only
     * httpClient would leave requests going through the service made by the old factory.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.assetsApi = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadCgtData(String status, String redPktId) {
        // With no view attached, nothing is requested and the loading state is left untouched.
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        assetsApi.fetchAssignmentDebt(status, redPktId).enqueue(new RequestFailureCallback<HttpResponse<CgtDataEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<CgtDataEntity> httpResponse) {
                // The view may have been detached between enqueue and this callback, so it is
                // checked again before use.
                if (getView() == null)return;
                getView().showLoading(false);
                // A null result still clears the loading indicator but shows nothing to the view.
                if (httpResponse.getResult()!=null) {
                    CgtDataEntity rechargeCallBackResult = httpResponse.getResult();
                    getView().showMessage(rechargeCallBackResult.getCgtData());
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                // The base failure handling runs first; the view and response checks come after
                // it.
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showLoading(false);
                // The raw body is read as the HttpResponse envelope so its message can be shown; a
                // null body leaves only the loading indicator cleared.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if (getView() == null) return;
                getView().showLoading(false);
                // errorCode and errorMessage are ignored; the user always sees the same fixed
                // network-error text.
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }
}
