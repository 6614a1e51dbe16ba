/*
 * Fetches three asset screens from the server through one AssetsService built on an HttpFactory
 * with a RequestInterceptor, and hands each result to the attached AssetsView. Each load checks
 * that a view is attached before sending, and each callback checks again because the view can
 * detach while the request runs. Every request uses an HttpErrorCallback with three outcomes:
 * onRequestSuccess and onRequestError each receive the response, while onRequestFailure receives a
 * code and message. setClient swaps the factory and rebuilds the service, so it must run before a
 * load for that load to use the new client.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.main.view.AssetsView;
import com.drarilix.finance.callback.HttpErrorCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.AssetsHomeResult;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.entity.WithdrawResult;
import com.orhanobut.logger.Logger;

/**
 * 资产持有数据P
 */

public class AssetsHomePresenter extends BasePresenter<AssetsView> implements AssetsHomeContract {

    /**
     * Default factory. Both fields are built at construction, so assetsApi matches client until
     * setClient replaces both together.
     */
    private HttpFactory client = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private AssetsService assetsApi = client.create(AssetsService.class);

    /**
     * Replacing only client would leave assetsApi bound to the old factory, so the service is
     * recreated from the new one here.
     */
    public void setClient(HttpFactory httpClient) {
        client = httpClient;
        assetsApi = client.create(AssetsService.class);
    }

    @Override
    public void loadAssetsHome() {
        // With no view there is nothing to render, so the request is not sent at all.
        if (getView() != null) {
            assetsApi.fetchAssetsHome().enqueue(new HttpErrorCallback<HttpResponse<AssetsHomeResult>, HttpResponse<AssetsHomeResult>>() {
                @Override
                public void onRequestSuccess(HttpResponse<AssetsHomeResult> goodsEntity) {
                    // The view may have been detached while the request was in flight, so it is
                    // checked again before use.
                    if (getView() != null) {
                        Logger.d("----------AssetsHomeResult---------- " + goodsEntity);
                        // A success with no result leaves the screen as it is rather than passing
                        // null to showAssetsHome.
                        if (goodsEntity.getResult() != null) {
                            AssetsHomeResult entity = goodsEntity.getResult();
                            getView().showAssetsHome(entity);
                        }
                    }
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (getView() != null) {
                        // A failed call shows a fixed network message and then switches the view
                        // to its error state.
                        getView().showMessage("暂时无法获得数据，请检查网络");
                        getView().showError();
                    }
                }

                @Override
                public void onRequestError(HttpResponse<AssetsHomeResult> response) {
                    if (getView() != null) {
                        // showEmpty runs for every error response first, even when status 30 then
                        // draws refreshed assets over it.
                        getView().showEmpty();
                        Logger.d("----------AssetsHomeResult---------- " + response);
                        if (response != null) {
                            int status = response.getStatus();
                            AssetsHomeResult result = response.getResult();
                            // Status 30 with a result goes to showRefreshedAssets, status 30
                            // without a result shows nothing more, and any other status shows the
                            // server's message. For example, status 30 with a result calls
                            // showRefreshedAssets(result), and status 5 calls
                            // showMessage(response.getMsg()).
                            if (status == 30) {
                                if (response.getResult() != null) {
                                    getView().showRefreshedAssets(result);
                                }
                            } else {
                                getView().showMessage(response.getMsg());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadWithdraw() {
        if (getView() != null) {
            // Each of the three callbacks hides this indicator again when it finds a view, so it
            // closes on every outcome.
            getView().showLoading(true);
            assetsApi.fetchWithdrawHome().enqueue(new HttpErrorCallback<HttpResponse<WithdrawResult>, HttpResponse<WithdrawResult>>() {
                @Override
                public void onRequestSuccess(HttpResponse goodsEntity) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        if (goodsEntity.getResult() != null) {
                            WithdrawResult entity = (WithdrawResult) goodsEntity.getResult();
                            // Both the entity and the whole response are passed, so the view can
                            // also read status or message.
                            getView().showWithdrawResult(entity, goodsEntity);
                        }
                    }
                }

                @Override
                public void onRequestError(HttpResponse response) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        // Unlike the success path, the result is passed without a null check, so
                        // the view receives whatever the error response carried.
                        WithdrawResult result = (WithdrawResult) response.getResult();
                        getView().showWithdrawResult(result, response);
                    }
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (getView() != null) {

                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    public void loadRecharge() {
        // Same flow as loadWithdraw with RechargeResult, written with early returns instead of
        // nested checks.
        if (getView() == null) return;
        getView().showLoading(true);
        assetsApi.fetchRechargeHome().enqueue(new HttpErrorCallback<HttpResponse<RechargeResult>, HttpResponse<RechargeResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse goodsEntity) {
                if (getView() == null) return;
                getView().showLoading(false);
                if (goodsEntity.getResult() != null) {
                    RechargeResult entity = (RechargeResult) goodsEntity.getResult();

                    getView().showRechargeResult(entity, goodsEntity);
                }
            }

            @Override
            public void onRequestError(HttpResponse response) {
                if (getView() == null) return;
                getView().showLoading(false);

                // As in loadWithdraw, an error response's result goes to the view even when it is
                // null.
                RechargeResult result = (RechargeResult) response.getResult();
                getView().showRechargeResult(result, response);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showMessage("暂时无法获得数据，请检查网络");
            }
        });

    }
}
