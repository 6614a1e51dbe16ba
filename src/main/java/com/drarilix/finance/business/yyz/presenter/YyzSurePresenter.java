/*
 * Drives an InvestView through the invest-confirmation requests: investment page, recharge,
 * purchase, purchase status by code key, and preferential quote. Each method returns at once if no
 * view is attached, otherwise enqueues one BorrowApi call and re-checks the view in every callback
 * because it may detach meanwhile. Recharge, buy and status use HttpErrorCallback, whose
 * onRequestError receives the parsed error reply, so the view gets the result and full response on
 * both outcomes; the page and preferential requests use RequestFailureCallback and only show
 * non-null results. In all five, onError only hides the loader.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.business.yyz.view.InvestView;
import com.drarilix.finance.callback.HttpErrorCallback;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.BorrowBuyEntity;
import com.drarilix.finance.entity.BorrowInvestPageEntity;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.RechargeResult;

import retrofit2.Response;

public class YyzSurePresenter extends BasePresenter<InvestView> implements YyzSureContract {
    private static final String TAG = "YyzSurePresenter";

    /**
     * Default factory with RequestInterceptor, shared by all five requests until setClient
     * replaces it; Calls already enqueued are unaffected.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();

    public void setClient(HttpFactory client) {
        this.client = client;
    }

    @Override
    public void loadBorrowInvestPage(String borrowId) {
        // This request never calls showLoading(true); each of its callbacks only hides the loader.
        if (getView() != null) {
            client.create(BorrowApi.class).borrowInvestPage(borrowId)
                .enqueue(new RequestFailureCallback<HttpResponse<BorrowInvestPageEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowInvestPageEntity> response) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // A null result hides the loader without calling showInvestPage.
                            if (response.getResult() != null) {
                                BorrowInvestPageEntity result = response.getResult();
                                getView().showInvestPage(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // Base failure handling runs before the loader is hidden.
                        super.onRequestFailure(error);
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }
                });
        }
    }

    @Override
    public void recharge() {
        // The loader is turned on before the request is enqueued, and each of the three callbacks
        // below turns it off.
        if (getView() != null) {
            getView().showLoading(true);
            client.create(BorrowApi.class).clickRecharge()
                .enqueue(new HttpErrorCallback<HttpResponse<RechargeResult>, HttpResponse<RechargeResult>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // On success a null result skips showRechargeResult, so the view is
                            // not called.
                            if (response.getResult() != null) {
                                RechargeResult result = (RechargeResult) response.getResult();
                                getView().showRechargeResult(result, response);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse errorResponse) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // On an error reply the result is cast without a null check and passed
                            // to the same showRechargeResult as on success, together with the
                            // whole error response.
                            RechargeResult result = (RechargeResult) errorResponse.getResult();
                            getView().showRechargeResult(result, errorResponse);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // In onError only the loader is hidden; the view receives no result.
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }
                });
        }
    }

    @Override
    public void buyBorrow(String borrowId, String joinAmount, String ticketFlag, String isPass) {
        // No view means no purchase request is sent.
        if (getView() != null) {
            getView().showLoading(true);
            // The four arguments go straight into the borrowBuy form fields under the same names.
            client.create(BorrowApi.class).borrowBuy(borrowId, joinAmount, ticketFlag, isPass)
                .enqueue(new HttpErrorCallback<HttpResponse<BorrowBuyEntity>, HttpResponse<BorrowBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // Unlike recharge, a success result is passed to showBuyResult even
                            // when null, and the response goes along with it.
                            BorrowBuyEntity result = (BorrowBuyEntity) response.getResult();
                            getView().showBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse errorResponse) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            BorrowBuyEntity result = (BorrowBuyEntity) errorResponse.getResult();
                            // Error replies reach the same showBuyResult as successes, so the view
                            // has to tell them apart from the response it receives.
                            getView().showBuyResult(result, errorResponse);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }
                });
        }
    }

    @Override
    public void loadBorrowBuyStatus(String codeKey) {
        if (getView() != null) {
            getView().showLoading(true);
            // Parses into the same BorrowBuyEntity shape as borrowBuy, through the same callback
            // type.
            client.create(BorrowApi.class).borrowBuyStatus(codeKey)
                .enqueue(new HttpErrorCallback<HttpResponse<BorrowBuyEntity>, HttpResponse<BorrowBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            BorrowBuyEntity result = (BorrowBuyEntity) response.getResult();
                            // Both a successful and an error reply are routed to showBuyError,
                            // each with its result and full response.
                            getView().showBuyError(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse errorResponse) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            BorrowBuyEntity result = (BorrowBuyEntity) errorResponse.getResult();
                            getView().showBuyError(result, errorResponse);
                        }
                    }

                    // In onError only the loader is hidden; no status is shown.
                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }
                });
        }
    }

    @Override
    public void loadInvestPreferential(String investAmount, String projectId, String templateId, String type) {
        // Reaches the view only through showPreferential with a non-null result; failures and
        // errors just hide the loader.
        if (getView() != null) {
            getView().showLoading(true);
            client.create(BorrowApi.class).investPreferential(investAmount, projectId, templateId, type)
                .enqueue(new RequestFailureCallback<HttpResponse<InvestPreferentialEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<InvestPreferentialEntity> response) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            if (response.getResult() != null) {
                                InvestPreferentialEntity result = response.getResult();
                                getView().showPreferential(result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // Base failure handling runs before the loader is hidden.
                        super.onRequestFailure(error);
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                    }
                });
        }
    }
}
