/*
 * Drives the invest details screen. Each of four request methods shows the view's loading
 * indicator, enqueues one AssetsService call and, when a callback arrives, hides the indicator and
 * hands either the payload or a message to InvestDetailsView. All four share the one service
 * field, so setClient decides which client later requests use. The methods keep no other state and
 * need no call order, and results arrive in whatever order the calls finish. Failure bodies are
 * read as an untyped HttpResponse only to log them and show their msg.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.InvestDetailsView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.AssignmentDebtResult;
import com.drarilix.finance.entity.EarlyExitResult;
import com.drarilix.finance.entity.InvestDetailsResult;
import com.orhanobut.logger.Logger;

public class MineInvestDetailsPresenter extends BasePresenter<InvestDetailsView> implements InvestAllContract {

    private static final String TAG = "MineInvestDetailsPresenter";
    /**
     * Every request from this presenter goes through a client built with RequestInterceptor. The
     * service below is created from this instance, and again whenever setClient replaces it.
     */
    private HttpFactory client = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    private AssetsService service = client.create(AssetsService.class);

    // Replaces the client and rebuilds the service from it.
    public void setClient(HttpFactory client) {
        this.client = client;
        // The service must be recreated because it was built from the old client. A call already
        // enqueued keeps the service it was created on, so only requests started after this use
        // the new client.
        this.service = client.create(AssetsService.class);
    }

    @Override
    public void loadAllFiltered(String investId, String assignedPlanId, String applicationId) {
        // Without a view nothing is sent and no loading state is set.
        if (getView() != null) {
            getView().showLoading(true);
            // The three ids are passed to fetchInvestDetails in the order given, and a successful
            // payload goes to showInvestDetails.
            service.fetchInvestDetails(investId, assignedPlanId, applicationId).enqueue(new RequestFailureCallback<HttpResponse<InvestDetailsResult>>() {

                @Override
                public void onSuccess(HttpResponse<InvestDetailsResult> result) {
                    // getView is read again here because the callback runs when the response
                    // arrives, not when the request was enqueued.
                    if (getView() != null) {
                        getView().showLoading(false);
                        // The string concatenation calls toString on result, so that method
                        // decides what appears in the debug log.
                        Logger.d("------InvestDetailsResult----onRequestSuccess---------- " + result);
                        // A null payload only hides the indicator, and the view gets no data and
                        // no message.
                        if (result.getResult() != null) {
                            InvestDetailsResult investDetailsResult = result.getResult();
                            getView().showInvestDetails(investDetailsResult);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // A null response returns before showLoading(false), so the indicator stays
                    // on.
                    if (response == null) return;
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.e("------InvestDetailsResult----" + response.body());
                        // The value from response.body() is cast to the untyped HttpResponse. When it
                        // is null, loading is hidden but no message is shown.
                        HttpResponse httpResponse = (HttpResponse) response.body();
                        if (httpResponse != null) {
                            Logger.e("----InvestDetailsResult-httpResponse-----" + httpResponse.getStatus());
                            Logger.e("----InvestDetailsResult-httpResponse-----" + httpResponse.getResult());
                            Logger.e("----InvestDetailsResult-httpResponse-----" + httpResponse.getMsg());
                            // The msg of the failure body is shown as the server sent it, whatever
                            // status it carried.
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The code and msg given to the callback are not shown, and the user sees the
                    // same fixed network message in every such case.
                    if (getView() != null) {
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    public void loadAllByRange(String investId, String reason) {
        if (getView() != null) {
            getView().showLoading(true);
            // changePlanStatus is typed with a raw HttpResponse, so success reads only msg and no
            // payload object.
            service.changePlanStatus(investId, reason).enqueue(new RequestFailureCallback<HttpResponse>() {

                @Override
                public void onSuccess(HttpResponse httpResponse) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------changePlanStatus----onRequestSuccess---------- " + httpResponse);
                        // With a body, its msg is shown and then showEmptyView is called; a null
                        // body hides the indicator and does nothing else.
                        if (httpResponse != null) {
                            getView().showMessage(httpResponse.getMsg());
                            getView().showEmptyView();
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // This follows the loadAllFiltered failure path: nothing happens when response
                    // is null, and otherwise loading is hidden and the body's msg is shown if
                    // there is one.
                    if (response == null) return;
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.e("------changePlanStatus----" + response.body());
                        HttpResponse httpResponse = (HttpResponse) response.body();
                        if (httpResponse != null) {
                            Logger.e("----changePlanStatus-httpResponse-----" + httpResponse.getStatus());
                            Logger.e("----changePlanStatus-httpResponse-----" + httpResponse.getResult());
                            Logger.e("----changePlanStatus-httpResponse-----" + httpResponse.getMsg());
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    public void loadAllAgain(String investId) {
        if (getView() != null) {
            getView().showLoading(true);
            // The single id goes to fetchEarlyExitPage, and a non-null EarlyExitResult is passed
            // to showEarlyExit.
            service.fetchEarlyExitPage(investId).enqueue(new RequestFailureCallback<HttpResponse<EarlyExitResult>>() {

                @Override
                public void onSuccess(HttpResponse<EarlyExitResult> result) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------EarlyExitResult----onRequestSuccess---------- " + result);
                        // As in loadAllFiltered, a null payload leaves the view without data or
                        // message.
                        if (result.getResult() != null) {
                            EarlyExitResult earlyExitResult = result.getResult();
                            getView().showEarlyExit(earlyExitResult);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    if (response == null) return;
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.e("------EarlyExitResult----" + response.body());
                        HttpResponse httpResponse = (HttpResponse) response.body();
                        if (httpResponse != null) {
                            Logger.e("----EarlyExitResult-httpResponse-----" + httpResponse.getStatus());
                            Logger.e("----EarlyExitResult-httpResponse-----" + httpResponse.getResult());
                            Logger.e("----EarlyExitResult-httpResponse-----" + httpResponse.getMsg());
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }

    /**
     * Only applicationId is used here, whereas loadAllFiltered sends it together with two other
     * ids.
     */
    @Override
    public void loadAll(String applicationId) {
        if (getView() != null) {
            getView().showLoading(true);
            // applicationId goes to fetchAssignmentDebtResult, and a non-null payload goes to
            // showDebtDetail.
            service.fetchAssignmentDebtResult(applicationId).enqueue(new RequestFailureCallback<HttpResponse<AssignmentDebtResult>>() {

                @Override
                public void onSuccess(HttpResponse<AssignmentDebtResult> result) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------AssignmentDebtResult----onRequestSuccess---------- " + result);
                        if (result.getResult() != null) {
                            AssignmentDebtResult assignmentDebtResult = result.getResult();
                            getView().showDebtDetail(assignmentDebtResult);
                        }
                    }
                }

                @Override
                public void onRequestFailure(retrofit2.Response response) {
                    // View and response are checked together here, and either being null ends the
                    // callback with the indicator left on.
                    if (getView() == null || response == null) return;
                    getView().showLoading(false);
                    Logger.e("------AssignmentDebtResult----" + response.body());
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        Logger.e("----AssignmentDebtResult-httpResponse-----" + httpResponse.getStatus());
                        Logger.e("----AssignmentDebtResult-httpResponse-----" + httpResponse.getResult());
                        Logger.e("----AssignmentDebtResult-httpResponse-----" + httpResponse.getMsg());
                        // The message comes from the server body, so an empty or null msg is
                        // passed to showMessage as it is.
                        getView().showMessage(httpResponse.getMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        getView().showMessage("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }
    }
}
