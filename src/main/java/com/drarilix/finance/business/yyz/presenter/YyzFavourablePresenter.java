/*
 * Loads coupons for a YyzFavourableView by card type and used flag, passing both straight through
 * to assetsCouponList. showLoading(true) is set before the request is enqueued and
 * showLoading(false) by whichever callback finishes it; each callback re-checks the view since it
 * can detach while the request runs.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.business.yyz.view.YyzFavourableView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.YyzFavourableEntity;

import retrofit2.Response;

public class YyzFavourablePresenter extends BasePresenter<YyzFavourableView> implements YyzFavourableContract {
    private static final String TAG = "YyzFavourablePresenter";

    /**
     * Default factory with RequestInterceptor; setClient replaces it for later requests only.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();

    public void setClient(HttpFactory client) {
        this.client = client;
    }

    @Override
    public void loadCoupons(String cardType, String isUsed) {
        // Without a view nothing is sent and the loading state stays as it was.
        if (getView() != null) {
            getView().showLoading(true);
            client.create(BorrowApi.class).assetsCouponList(cardType, isUsed)
                .enqueue(new RequestFailureCallback<HttpResponse<YyzFavourableEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<YyzFavourableEntity> response) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // A null result hides the loader without calling showFavourable.
                            if (response.getResult() != null) {
                                YyzFavourableEntity result = response.getResult();
                                getView().showFavourable(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // super.onRequestFailure is not called here, so an HTTP failure only hides
                        // the loader.
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // errorCode and message are ignored; only the loader is hidden.
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }
                });
        }
    }
}
