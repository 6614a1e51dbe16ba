/*
 * Drives an AssignmentDebtView through two asynchronous AssetsService requests. loadAssignmentDebt
 * fetches debt data for a loan and hands it to showDebt. loadAssignmentDebtNext sends the loan id
 * with the new-user flag and red title and hands the reply to showNextDebt. Both follow the same
 * shape: show loading, enqueue, then on success, failure or error hide loading and show the result
 * or a message. Failure bodies are logged field by field before the message reaches the view, and
 * both loads share the assetsApi field, which setHttpClient rebuilds together with the factory.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.AssignmentDebtView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.AssignmentDebtNextResult;
import com.drarilix.finance.entity.AssignmentDebtResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class DebtTransferPresenter extends BasePresenter<AssignmentDebtView> implements DebtTransferContract {

    private static final String TAG = DebtTransferPresenter.class.getSimpleName();
    /**
     * Default factory carrying a RequestInterceptor; assetsApi is created from it during field
     * initialisation, so the declaration order of these two fields matters.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private AssetsService assetsApi = httpClient.create(AssetsService.class);

    /**
     * Keeps the two fields consistent: the service proxy is rebuilt from the new factory, so later
     * loads go through it.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.assetsApi = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadAssignmentDebt(String loanId) {
        // Without a view, the request is not sent at all.
        if (getView() == null) {
            return;
        }
        // Loading is switched on here, and each callback that gets past its null checks switches
        // it off again.
        getView().showLoading(true);
        assetsApi.fetchAssignmentDebtResult(loanId).enqueue(new RequestFailureCallback<HttpResponse<AssignmentDebtResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<AssignmentDebtResult> httpResponse) {
                if (getView() == null)return;
                getView().showLoading(false);
                // The whole envelope is logged before its result is checked.
                Logger.d("------AssignmentDebtResult----onRequestSuccess---------- "+httpResponse);
                // A missing result hides loading without calling showDebt, so the view gets
                // neither data nor an error.
                if (httpResponse.getResult()!=null) {
                    AssignmentDebtResult rechargeResult = httpResponse.getResult();
                    getView().showDebt(rechargeResult);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                // Base handling runs before any local check.
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showLoading(false);
                Logger.e("------AssignmentDebtResult----" + response.body().toString());
                // The body is read as the HttpResponse envelope; when present, its status, result
                // and message are logged, and only the message is passed to showError.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----AssignmentDebtResult-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----AssignmentDebtResult-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----AssignmentDebtResult-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if (getView() == null) return;
                getView().showLoading(false);
                // The code and message from the error path are not used; the view gets a fixed
                // network-error text.
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }

    /**
     * Same flow as loadAssignmentDebt, but the three arguments go to fetchAssignmentDebtNext and a
     * non-null result goes to showNextDebt.
     */
    @Override
    public void loadAssignmentDebtNext(String loanId,String isNewUser,String redTitle) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        assetsApi.fetchAssignmentDebtNext(loanId,isNewUser,redTitle).enqueue(new RequestFailureCallback<HttpResponse<AssignmentDebtNextResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<AssignmentDebtNextResult> httpResponse) {
                if (getView() == null)return;
                getView().showLoading(false);
                Logger.d("------AssignmentDebtNextResult----onRequestSuccess---------- "+httpResponse);
                // As in the first load, a null result leaves the view with loading hidden and
                // nothing else shown.
                if (httpResponse.getResult()!=null) {
                    AssignmentDebtNextResult rechargeResult = httpResponse.getResult();
                    getView().showNextDebt(rechargeResult);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                super.onRequestFailure(response);
                if (getView() == null || response ==null) return;
                getView().showLoading(false);
                Logger.e("------AssignmentDebtNextResult----" + response.body().toString());
                // Failure body handling mirrors the first load, under the AssignmentDebtNextResult
                // log label.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse!=null) {
                    Logger.e("----AssignmentDebtNextResult-httpResponse-----"+ httpResponse.getStatus());
                    Logger.e("----AssignmentDebtNextResult-httpResponse-----"+httpResponse.getResult());
                    Logger.e("----AssignmentDebtNextResult-httpResponse-----"+httpResponse.getMsg());
                    getView().showError(httpResponse.getMsg());
                }
            }
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // Checked again because the view may have been detached while the request was in
                // flight.
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showError("暂时无法获得数据，请检查网络");
            }
        });
    }
}
