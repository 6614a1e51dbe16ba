/*
 * Drives a purchase-confirmation screen through five asynchronous PlanApi requests: plan detail,
 * recharge, purchase, purchase-status query and the discount preview for an amount. Each public
 * method follows the same order: return early if no view is attached, turn the loading indicator
 * on, build the API from the shared httpClient, then enqueue a callback. Every callback checks the
 * view again before using it, because the response can arrive after the view has detached, and
 * every outcome turns the loading indicator off. Two callback styles are used. Detail and discount
 * lookups ignore error bodies, while recharge, purchase and status results reach the view whether
 * the server reports success or an error body.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.view.DtbSureView;
import com.drarilix.finance.callback.HttpErrorCallback;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.PlanBuyEntity;
import com.drarilix.finance.entity.PlanInvestDetailEntity;
import com.drarilix.finance.entity.RechargeResult;

import retrofit2.Response;

public class DtbSurePresenter extends BasePresenter<DtbSureView> implements DtbSurePresenterContract{

    private static final String TAG = DtbSurePresenter.class.getSimpleName();

    /**
     * Each presenter instance builds its own client with a RequestInterceptor attached, and every
     * request below is created from it.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    /**
     * Replaces the client used by later calls; requests already enqueued keep the calls built from
     * the previous client.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Fetches a plan's investment detail by product id and shows it only when the response carries
     * a non-null result.
     */
    @Override
    public void loadInvestDetail(String productId) {
        if(getView() != null){
            getView().showLoading(true);

            // PlanApi is created from the client on every call, so a client swapped in through
            // setHttpClient takes effect on the next request.
            httpClient.create(PlanApi.class)
                    .getPlanInvestDetail(productId)
                    .enqueue(new RequestFailureCallback<HttpResponse<PlanInvestDetailEntity>>(){

                        @Override
                        public void onRequestSuccess(HttpResponse<PlanInvestDetailEntity> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                // A successful response with no result hides the loading indicator
                                // but leaves the previously shown detail on screen.
                                if(response.getResult() != null){
                                    PlanInvestDetailEntity entity = response.getResult();

                                    getView().showPlanDetail(entity);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(final Response t) {
                            // The base class's failure handling runs first, then the indicator is
                            // cleared, so a failed call never leaves the spinner running.
                            super.onRequestFailure(t);
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }

                        // Status-and-message errors only stop the loading indicator; nothing else
                        // is reported to the view from here.
                        @Override
                        public void onRequestError(int status, String errorMsg) {
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }

    /**
     * Requests recharge information and hands both the result and the full response to the view,
     * so the view can read status fields beyond the result.
     */
    @Override
    public void loadRecharge() {
        if(getView() != null){
            getView().showLoading(true);

            httpClient.create(PlanApi.class)
                    .clickRecharge()
                    .enqueue(new HttpErrorCallback<HttpResponse<RechargeResult>, HttpResponse<RechargeResult>>(){

                        @Override
                        public void onRequestSuccess(HttpResponse<RechargeResult> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                // On success a null result is filtered out, but the error-body
                                // branch below passes its result to the view without this check.
                                if(response.getResult() != null){
                                    RechargeResult result = response.getResult();

                                    getView().showRechargeResult(result, response);
                                }
                            }
                        }

                        // The error body is treated like a normal answer, so the view renders the
                        // server's failure through the same showRechargeResult path.
                        @Override
                        public void onRequestError(HttpResponse<RechargeResult> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                RechargeResult result = response.getResult();

                                getView().showRechargeResult(result, response);
                            }
                        }

                        @Override
                        public void onRequestError(int status, String errorMsg) {
                            if(getView() != null){
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }

    /**
     * Submits a purchase with the chosen product, amount, investment source, bonus id and bank
     * name.
     */
    @Override
    public void buyPlan(String productId, String amount, String investwith, String bonusId, String bankName) {
        if(getView() != null){
            getView().showLoading(true);

            httpClient.create(PlanApi.class)
                    .buyPlan(productId, amount, investwith, bonusId, bankName)
                    .enqueue(new HttpErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>(){

                        @Override
                        public void onRequestSuccess(HttpResponse<PlanBuyEntity> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                // The result may be null here, and showBuyResult receives it
                                // together with the response on both success and error-body paths.
                                PlanBuyEntity entity = response.getResult();

                                getView().showBuyResult(entity, response);
                            }
                        }

                        @Override
                        public void onRequestError(HttpResponse<PlanBuyEntity> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                PlanBuyEntity entity = response.getResult();

                                getView().showBuyResult(entity, response);
                            }
                        }

                        @Override
                        public void onRequestError(int status, String errorMsg) {
                            if(getView() != null){
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }

    /**
     * Queries the purchase status for the given value via queryBuyPlanStatus and reports every
     * answer through showBuyError.
     */
    @Override
    public void redeemPlan(String status) {
        if(getView() != null){
            getView().showLoading(true);

            httpClient.create(PlanApi.class)
                    .queryBuyPlanStatus(status)
                    .enqueue(new HttpErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>(){

                        @Override
                        public void onRequestSuccess(HttpResponse<PlanBuyEntity> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                PlanBuyEntity entity = response.getResult();

                                // Success and error bodies reach the same view method, so
                                // showBuyError has to tell them apart from the response it
                                // receives.
                                getView().showBuyError(entity, response);
                            }
                        }

                        @Override
                        public void onRequestError(HttpResponse<PlanBuyEntity> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                PlanBuyEntity entity = response.getResult();

                                getView().showBuyError(entity, response);
                            }
                        }

                        @Override
                        public void onRequestError(int status, String errorMsg) {
                            if(getView() != null){
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server for the discount that applies to an amount, plan, period and bonus ticket,
     * and shows it when present.
     */
    @Override
    public void loadInvestPreferential(String amount, String planId,String period, String bonusTicketId) {
        if(getView() != null){
            getView().showLoading(true);

            httpClient.create(PlanApi.class)
                    .getInvestPreferential(amount, planId, period, bonusTicketId)
                    .enqueue(new RequestFailureCallback<HttpResponse<InvestPreferentialEntity>>(){

                        @Override
                        public void onRequestSuccess(HttpResponse<InvestPreferentialEntity> response) {
                            if(getView() != null){
                                getView().showLoading(false);

                                // As in the other lookups, an empty result keeps any previous
                                // discount on screen rather than clearing it.
                                if(response.getResult() != null){
                                    InvestPreferentialEntity entity = response.getResult();

                                    getView().showPreferential(entity);
                                }
                            }
                        }

                        // Failure runs the inherited handling before stopping the indicator,
                        // matching the detail lookup above.
                        @Override
                        public void onRequestFailure(final Response t) {
                            super.onRequestFailure(t);
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }

                        @Override
                        public void onRequestError(int status, String errorMsg) {
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }
}
