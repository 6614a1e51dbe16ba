package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.presenter.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.MineInvestBorrowView;
import com.drarilix.finance.entity.MineInvestBorrowResult;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.orhanobut.logger.e;

/**
 * Loads the user's borrow-type investment records for one status and pushes them to a
 * MineInvestBorrowView.
 */
public class InvestBorrowPresenter extends BasePresenter<MineInvestBorrowView> implements MineInvestBorrowContract {
    private static final String TAG = "ItemInvestBorrowPresenter";

    private HttpFactory httpClient = new HttpFactory.Builder()
            //自定义拦截器
            .addInterceptor(new RequestInterceptor())
            .build();
    /**
     * Must be declared after httpClient, because initializers run top to bottom and this one reads
     * that field.
     */
    private AssetsService repository = httpClient.create(AssetsService.class);

    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadRecords(String status) {
        // Nothing is requested unless a view is attached.
        if (getView() != null) {
            repository.fetchMineInvestBorrow(status)
                    .a(new RequestFailureCallback<HttpResponse<MineInvestBorrowResult>>() {
                @Override
                public void onRequestSuccess(HttpResponse<MineInvestBorrowResult> response) {
                    // Checked again because the view can be gone by the time the asynchronous
                    // reply arrives.
                    if (getView() != null) {
                        e.a((Object) ("------MineInvestBorrowResult----onRequestSuccess---------- " + response));
                        // A null result on success changes nothing on screen.
                        if (response.getResult() != null) {
                            MineInvestBorrowResult result = response.getResult();
                            getView().showInvestBorrow(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.l errorResponse) {
                    super.onRequestFailure(errorResponse);
                    // Failure with a response: switch to the failure view and show the server's
                    // msg if the body parses as HttpResponse.
                    if (getView() != null && errorResponse != null) {
                        getView().showFailureView();
                        e.c("------MineInvestBorrowResult----" + errorResponse.f().toString());
                        HttpResponse response = (HttpResponse) errorResponse.f();
                        if (response != null) {
                            e.c("----MineInvestBorrowResult-httpResponse-----" + response.getStatus());
                            e.c("----MineInvestBorrowResult-httpResponse-----" + response.getResult());
                            e.c("----MineInvestBorrowResult-httpResponse-----" + response.getMsg());
                            getView().showMessage(response.getMsg());
                        }
                    }
                }

                @Override
                public void onRequestError(int errorType, String message) {
                    // Network-level error: show the no-data view plus the fixed network hint.
                    if (getView() != null) {
                        getView().showNoDataView();
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
