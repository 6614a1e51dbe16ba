/*
 * Requests borrow records for a status from AssetsService and reports the result to a
 * MineInvestBorrowView. The call is enqueued asynchronously, and every callback first checks that
 * getView() is non-null, since the view can be detached before the reply comes back. Data reaches
 * showInvestBorrow only when the response carries a non-null result. Server failures show the
 * error view plus the server message. Request errors show the empty view with a network hint.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.MineInvestBorrowView;
import com.drarilix.finance.entity.MineInvestBorrowResult;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.Logger;

public class InvestBorrowPresenter extends BasePresenter<MineInvestBorrowView> implements InvestBorrowRecordsContract {
    private static final String TAG = "ItemInvestBorrowPresenter";

    /**
     * Default client wired with the custom RequestInterceptor; setHttpClient can replace it.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            //自定义拦截器
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * Service proxy created from httpClient and kept in step with it by setHttpClient.
     */
    private AssetsService repository = httpClient.create(AssetsService.class);

    /**
     * Lets callers substitute the client; repository is recreated so the next loadBorrowRecords
     * goes through the new one.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
        this.repository = httpClient.create(AssetsService.class);
    }

    /**
     * Returns without sending a request when no view is attached.
     */
    @Override
    public void loadBorrowRecords(String status) {
        if (getView() != null) {
            repository.fetchMineInvestBorrow(status)
                    .enqueue(new RequestFailureCallback<HttpResponse<MineInvestBorrowResult>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MineInvestBorrowResult> response) {
                    // The view may have detached while the request was in flight, so it is checked
                    // again.
                    if (getView() != null) {
                        Logger.d((Object) ("------MineInvestBorrowResult----onRequestSuccess---------- " + response));
                        // With a null result nothing is shown, and the view stays in whatever
                        // state it had.
                        if (response.getResult() != null) {
                            MineInvestBorrowResult result = response.getResult();
                            getView().showInvestBorrow(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response errorResponse) {
                    // The base handler runs first, then the view is switched to its error state.
                    super.onRequestFailure(errorResponse);
                    if (getView() != null && errorResponse != null) {
                        getView().showErrorView();
                        Logger.e("------MineInvestBorrowResult----" + errorResponse.body().toString());
                        // The failure body is read as the HttpResponse wrapper so the server's own
                        // message can be shown.
                        HttpResponse response = (HttpResponse) errorResponse.body();
                        if (response != null) {
                            Logger.e("----MineInvestBorrowResult-httpResponse-----" + response.getStatus());
                            Logger.e("----MineInvestBorrowResult-httpResponse-----" + response.getResult());
                            Logger.e("----MineInvestBorrowResult-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                // The error details are not used; the user sees the empty view and a generic
                // message asking them to check the network.
                @Override
                public void onRequestError(int errorType, String message) {
                    if (getView() != null) {
                        getView().showEmptyView();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
