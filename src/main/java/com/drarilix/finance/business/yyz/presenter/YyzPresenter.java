/*
 * Loads one page of the borrow list for a BorrowListView. Loading is shown before the request is
 * enqueued and hidden when it ends, and every callback re-checks the view, which may detach
 * meanwhile. Of the failure paths, only onError shows a network error state and message; an HTTP
 * failure goes to the base class and then hides the loader.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.business.yyz.view.BorrowListView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BorrowListEntity;

import retrofit2.Response;

public class YyzPresenter extends BasePresenter<BorrowListView> implements YyzContract {
    private static final String TAG = "YyzPresenter";

    /**
     * Default factory with RequestInterceptor; setClient swaps it for requests made afterwards.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();

    public void setClient(HttpFactory client) {
        this.client = client;
    }

    @Override
    public void loadBorrowList(String pageNum) {
        if (getView() != null) {
            getView().showLoading(true);
            client.create(BorrowApi.class).borrowList(pageNum)
                .enqueue(new RequestFailureCallback<HttpResponse<BorrowListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowListEntity> response) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // A null result hides the loader but leaves the displayed list
                            // unchanged.
                            if (response.getResult() != null) {
                                BorrowListEntity result = response.getResult();
                                getView().showBorrowList(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // Base failure handling runs first, then the loader is hidden.
                        super.onRequestFailure(error);
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Shows the network error state and a fixed message asking the user to
                        // check the network, then hides the loader; errorCode and message are not
                        // used.
                        if (getView() != null) {
                            getView().showNetError();
                            getView().showMessage("暂时无法获得数据，请检查网络");
                            getView().showLoading(false);
                        }
                    }
                });
        }
    }


}
