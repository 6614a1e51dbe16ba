/*
 * Declares the Retrofit endpoints for the debt screens. Each call POSTs to a path relative to the
 * base URL of the HttpFactory that creates it, and its body is parsed into an HttpResponse
 * wrapping the named entity. Every method except recharge sends form-encoded fields, and ids and
 * page numbers travel as strings. Presenters create this interface from their factory and enqueue
 * the calls.
 */
package com.drarilix.finance.business.zqxm.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.BuyDebtEntity;
import com.drarilix.finance.entity.FindDebtDetailEntity;
import com.drarilix.finance.entity.FindDebtInfoEntity;
import com.drarilix.finance.entity.FindDebtListEntity;
import com.drarilix.finance.entity.FindRepaymentHistoryEntity;
import com.drarilix.finance.entity.RechargeResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DebtApi {



    /**
     * 债权详情
     * @param borrowId
     */
    @FormUrlEncoded
    @POST("debt/findDebtInfo")
    Call<HttpResponse<FindDebtInfoEntity>> findDebtInfo(@Field("id") String borrowId);

    /**
     * 债权回款历史
     * @param borrowId
     * @param pageNum
     */
    @FormUrlEncoded
    @POST("debt/findRepaymentHistory")
    Call<HttpResponse<FindRepaymentHistoryEntity>> findRepaymentHistory(@Field("borrowId") String borrowId, @Field("pageNum") String pageNum);


    /**
     * 债权列表
     * @param pageNum  页码
     */
    @FormUrlEncoded
    @POST("debt/findDebtList")
    Call<HttpResponse<FindDebtListEntity>> findDebtList(@Field("filed")String filed, @Field("pageNum") String pageNum, @Field("purpose") String purpose);


    /**
     * 债券详情信息
     * @param debtId
     */
    @FormUrlEncoded
    @POST("debt/findDebtDetail")
    Call<HttpResponse<FindDebtDetailEntity>> findDebtDetail(@Field("id") String debtId);


    /**
     * 购买债权
     */
    @FormUrlEncoded
    @POST("debt/buyDebt")
    Call<HttpResponse<BuyDebtEntity>> buyDebt(@Field("auctionHighPrice") String auctionHighPrice,@Field("id") String debtId);

    /**
     * 点击充值
     */
    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> recharge();
}
