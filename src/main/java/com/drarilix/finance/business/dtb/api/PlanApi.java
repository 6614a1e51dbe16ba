/*
 * Declares the Retrofit endpoints for plan listing, plan details and FAQ, join records, coupons,
 * investment preferences, plan purchase, recharge and purchase status. Each method returns an
 * unexecuted Call for a relative POST path with its body wrapped in HttpResponse; the base URL and
 * interceptors come from the HttpFactory that creates the interface, as the presenters do with
 * create(PlanApi.class) followed by enqueue.
 */
package com.drarilix.finance.business.dtb.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.InvestmentEntity;
import com.drarilix.finance.entity.PlanBuyEntity;
import com.drarilix.finance.entity.PlanInvestDetailEntity;
import com.drarilix.finance.entity.PlanListEntity;
import com.drarilix.finance.entity.ProblemEntity;
import com.drarilix.finance.entity.ProjectDetailsEntity;
import com.drarilix.finance.entity.RechargeResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PlanApi {

    @POST("finance/planList")
    Call<HttpResponse<PlanListEntity>> getPlanList(
    );

    @FormUrlEncoded
    @POST("finance/planInvestDetail")
    Call<HttpResponse<PlanInvestDetailEntity>> getPlanInvestDetail(@Field("planId") String planId);

    /**
     * Both values go as form fields; pageNum is a String, so callers pass the page number already
     * formatted as text.
     */
    @FormUrlEncoded
    @POST("finance/planJoinRecord")
    Call<HttpResponse<InvestmentEntity>> getPlanJoinRecord(@Field("pageNum") String pageNum, @Field("planId") String planId);


    /**
     * Used by CouponListPresenter; the three strings are passed through unchanged as form fields.
     */
    @FormUrlEncoded
    @POST("assets/assetsCouponListNew")
    Call<HttpResponse<CouponListEntity>> getCouponList(
            @Field("cardtype") String cardtype,
            @Field("isused") String isused,
            @Field("tempId") String tempId);

    @FormUrlEncoded
    @POST("assets/investPreferential")
    Call<HttpResponse<InvestPreferentialEntity>> getInvestPreferential(
            @Field("investAmount") String investAmount,
            @Field("projectId") String projectId,
            @Field("templateId") String templateId,
            @Field("type") String type);


    /**
     * The Java parameter investmentAmount is sent under the form name joinAmount; the result type
     * is shared with queryBuyPlanStatus.
     */
    @FormUrlEncoded
    @POST("finance/planBuy")
    Call<HttpResponse<PlanBuyEntity>> buyPlan(
            @Field("joinAmount") String investmentAmount,
            @Field("planId") String planId,
            @Field("ticketFlag") String ticketFlag,
            @Field("voucherId") String voucherId,
            @Field("isPass") String isPass
    );


    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> clickRecharge(
    );


    /**
     * 查询计划详情
     *
     * @param planId 计划id
     * @return 计划详情，计划详情描述Entity
     */
    @FormUrlEncoded
    @POST("finance/planDetail")
    Call<HttpResponse<ProjectDetailsEntity>> getPlanDetail(
            @Field("planId") String planId
    );


    /**
     * 查询计划常见问题
     *
     * @param templateId 模板id
     * @return 常见问题
     */
    @FormUrlEncoded
    @POST("finance/planFQA")
    Call<HttpResponse<ProblemEntity>> getPlanFaq(
            @Field("templateId") String templateId
    );

    /**
     * 查询投资结果
     *
     * @param codeKey 投资code
     * @return 投资结果
     */
    @FormUrlEncoded
    @POST("finance/queryBuyPlanStatus")
    Call<HttpResponse<PlanBuyEntity>> queryBuyPlanStatus(
            @Field("codeKey") String codeKey
    );
}
