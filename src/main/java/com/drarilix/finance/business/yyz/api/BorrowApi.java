/*
 * Declares the Retrofit endpoints behind the borrow screens: borrow list, borrow detail,
 * investment records and investment page, coupon list, preferential quotes, recharge, purchase,
 * purchase status and debt detail. Presenters get an implementation from HttpFactory.create, call
 * one method to build a Call, and enqueue it; nothing is sent before that. Each reply is parsed
 * into an HttpResponse wrapping the named entity type. All parameters are Strings, so callers
 * format numbers and flags before passing them.
 */
package com.drarilix.finance.business.yyz.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.BorrowBuyEntity;
import com.drarilix.finance.entity.BorrowDetailEntity;
import com.drarilix.finance.entity.BorrowInvestPageEntity;
import com.drarilix.finance.entity.BorrowInvestRecordsEntity;
import com.drarilix.finance.entity.BorrowListEntity;
import com.drarilix.finance.entity.FindDebtDetailEntity;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.entity.YyzFavourableEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BorrowApi {
    /**
     * Takes no arguments and has no FormUrlEncoded annotation, so this POST carries no form
     * fields.
     */
    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> clickRecharge();

    @FormUrlEncoded
    @POST("borrow/borrowList")
    Call<HttpResponse<BorrowListEntity>> borrowList(@Field("pageNum") String pageNum);

    @FormUrlEncoded
    @POST("borrow/borrowInvestRecords")
    Call<HttpResponse<BorrowInvestRecordsEntity>> borrowInvestRecords(@Field("pageNum") String pageNum, @Field("borrowId") String borrowId);

    @FormUrlEncoded
    @POST("borrow/borrowBuy")
    Call<HttpResponse<BorrowBuyEntity>> borrowBuy(@Field("borrowId") String borrowId, @Field("joinAmount") String joinAmount,
                                               @Field("ticketFlag") String ticketFlag, @Field("isPass") String isPass);

    @FormUrlEncoded
    @POST("borrow/borrowInvestPage")
    Call<HttpResponse<BorrowInvestPageEntity>> borrowInvestPage(@Field("borrowId") String borrowId);

    @FormUrlEncoded
    @POST("assets/assetsCouponList")
    Call<HttpResponse<YyzFavourableEntity>> assetsCouponList(@Field("cardtype") String cardType, @Field("isused") String isUsed);

    @FormUrlEncoded
    @POST("assets/investPreferential")
    Call<HttpResponse<InvestPreferentialEntity>> investPreferential(@Field("investAmount") String investAmount, @Field("projectId") String projectId,
                                                                 @Field("templateId") String templateId, @Field("type") String type);

    @FormUrlEncoded
    @POST("borrow/borrowDetail")
    Call<HttpResponse<BorrowDetailEntity>> borrowDetail(@Field("borrowId") String borrowId);

    @FormUrlEncoded
    @POST("debt/findDebtDetail")
    Call<HttpResponse<FindDebtDetailEntity>> findDebtDetail(@Field("id") String id);

    /**
     * Shares BorrowBuyEntity with borrowBuy, so both replies parse into the same shape; here the
     * record is looked up by codeKey.
     */
    @FormUrlEncoded
    @POST("borrow/borrowBuyStatus")
    Call<HttpResponse<BorrowBuyEntity>> borrowBuyStatus(@Field("codeKey") String codeKey);
}
