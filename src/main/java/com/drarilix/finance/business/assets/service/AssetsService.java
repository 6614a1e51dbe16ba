/*
 * Declares the HTTP endpoints for the assets screens as a Retrofit interface. HttpFactory.create
 * turns it into a working service, as the presenters do. Each method returns a Call that is sent
 * only when execute or enqueue runs, and a Call can be sent once. Paths are relative and resolve
 * against the base URL of the client that built the service. Methods marked FormUrlEncoded send
 * their Field parameters as a form body; the others post an empty body. Replies are parsed into
 * HttpResponse, typed with the result class where one is declared.
 */
package com.drarilix.finance.business.assets.service;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.AssetsDetailsResult;
import com.drarilix.finance.entity.AssetsEarningsEntity;
import com.drarilix.finance.entity.AssetsHomeResult;
import com.drarilix.finance.entity.AssignmentDebtNextResult;
import com.drarilix.finance.entity.AssignmentDebtResult;
import com.drarilix.finance.entity.CgtDataEntity;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.entity.EarlyExitResult;
import com.drarilix.finance.entity.FilterByMonthEntity;
import com.drarilix.finance.entity.InvestDetailsResult;
import com.drarilix.finance.entity.MakeEverydayHomeResult;
import com.drarilix.finance.entity.MineCouponsRed;
import com.drarilix.finance.entity.MineInvestAllResult;
import com.drarilix.finance.entity.MineInvestBorrowResult;
import com.drarilix.finance.entity.MineInvestPlanResult;
import com.drarilix.finance.entity.MyRepaymentEntity;
import com.drarilix.finance.entity.RechargeCallBackResult;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.entity.RepaymentByMonthEntity;
import com.drarilix.finance.entity.TransactionDetailsResult;
import com.drarilix.finance.entity.TransferOutHomeResult;
import com.drarilix.finance.entity.TransferOutResult;
import com.drarilix.finance.entity.UseCouponResult;
import com.drarilix.finance.entity.WithdrawCallBack;
import com.drarilix.finance.entity.WithdrawResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Java parameter name does not have to match the form key. For example, startCount is sent as
 * pageNum and isTransferred as isDebtOut. Retrofit leaves out a Field whose value is null, so the
 * server does not receive that key at all.
 */
public interface AssetsService {
    // 资产主页
    @POST("assets/index")
    Call<HttpResponse<AssetsHomeResult>> fetchAssetsHome();

    /**
     * EverydayHomePresenter.loadZzqStatus uses this to fill the everyday home screen; it takes no
     * parameters.
     */
    @POST("current/index")
    Call<HttpResponse<MakeEverydayHomeResult>> fetchEverydayHome();

    /**
     * Sends desc, discount and investId as form fields, in the order they are declared.
     */
    @FormUrlEncoded
    @POST("invest/assignmentDebtNext")
    Call<HttpResponse<AssignmentDebtNextResult>> fetchAssignmentDebtNext(@Field("desc") String desc,
                                                                      @Field("discount") String discount,
                                                                      @Field("investId") String investId);

    /**
     * The reply is a raw HttpResponse, so any result payload is not parsed into a typed class.
     */
    @FormUrlEncoded
    @POST("invest/changePlanStatus")
    Call<HttpResponse> changePlanStatus(@Field("tdprId") String tdprId,
                                     @Field("type") String type);

    // 登录确认
    @FormUrlEncoded
    @POST("user/confirmlongin")
    Call<HttpResponse> confirmLogin(@Field("code") String code);

    // 计划退出页面
    @FormUrlEncoded
    @POST("assets/planExitPage")
    Call<HttpResponse<EarlyExitResult>> fetchEarlyExitPage(@Field("investId") String investId);

    // 我的红券页面
    @POST("assets/couponRed")
    Call<HttpResponse<MineCouponsRed>> fetchMineCouponsRed();

    // 资产明细
    @FormUrlEncoded
    @POST("assets/transactionList")
    Call<HttpResponse<TransactionDetailsResult>> fetchTransactionList(@Field("type") String type,
                                                                   @Field("pageNum") String startCount);

    // 我的投资(所有)
    @FormUrlEncoded
    @POST("assets/myInvestAll")
    Call<HttpResponse<MineInvestAllResult>> fetchMineInvestAll(@Field("pageNum") String startCount);

    // 我的投资（计划）
    @FormUrlEncoded
    @POST("assets/myInvestPlan")
    Call<HttpResponse<MineInvestPlanResult>> fetchMineInvestPlan(@Field("pageNum") String startCount);

    /**
     * Takes the same discount and investId fields as fetchAssignmentDebtNext but without desc. It
     * is parsed into CgtDataEntity.
     */
    @FormUrlEncoded
    @POST("invest/assignmentDebt")
    Call<HttpResponse<CgtDataEntity>> fetchAssignmentDebt(@Field("discount") String discount, @Field("investId") String investId);

    // 我的投资（借款）
    @FormUrlEncoded
    @POST("assets/myInvestBorrow")
    Call<HttpResponse<MineInvestBorrowResult>> fetchMineInvestBorrow(@Field("pageNum") String startCount);

    /**
     * Sends only investId; the reply is parsed into AssignmentDebtResult.
     */
    @FormUrlEncoded
    @POST("invest/clickAssignmentDebt")
    Call<HttpResponse<AssignmentDebtResult>> fetchAssignmentDebtResult(@Field("investId") String investId);

    // 点击充值
    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> fetchRechargeHome();

    // 点击提现
    @POST("assets/clickWithdraw")
    Call<HttpResponse<WithdrawResult>> fetchWithdrawHome();

    // 确认充值
    @FormUrlEncoded
    @POST("assets/recharge")
    Call<HttpResponse<RechargeCallBackResult>> submitRecharge(@Field("amount") String amount);

    // 确认提现
    @FormUrlEncoded
    @POST("assets/withdraw")
    Call<HttpResponse<WithdrawCallBack>> submitWithdraw(@Field("amount") String amount);

    // 转出主页数据
    @POST("current/outMoneyIndex")
    Call<HttpResponse<TransferOutHomeResult>> fetchTransferOutHome();

    // 转出确认
    @FormUrlEncoded
    @POST("current/outMoney")
    Call<HttpResponse<TransferOutResult>> submitTransferOut(@Field("money") String money);

    // 回款记录
    @POST("assets/myRepayment")
    Call<HttpResponse<MyRepaymentEntity>> fetchMyRepayment();

    // 根据日期进行回款查询
    @FormUrlEncoded
    @POST("assets/filterRepayment")
    Call<HttpResponse<FilterByMonthEntity>> fetchRepaymentByDateRange(@Field("startDate") String startDate,
                                                                   @Field("endDate") String endDate);

    // 获取某段时间返回金额
    @FormUrlEncoded
    @POST("assets/repaymentByMonth")
    Call<HttpResponse<RepaymentByMonthEntity>> fetchRepaymentByMonth(@Field("startDate") String startDate);

    /**
     * The id argument goes out under the key vId, next to investId, prizeType and proType. The
     * reply is untyped.
     */
    @FormUrlEncoded
    @POST("assets/exeZzq")
    Call<HttpResponse> executeAssignment(@Field("investId") String investId,
                                      @Field("prizeType") String prizeType,
                                      @Field("proType") String proType,
                                      @Field("vId") String id);

    //卡券列表
    @FormUrlEncoded
    @POST("assets/assetsCouponListNew")
    Call<HttpResponse<CouponListEntity>> fetchCouponList(@Field("cardtype") String cardtype, @Field("isused") String isused,
                                                      @Field("pageNum") String pageNum,@Field("tempId")String tempId);

    /**
     * Posts with no body and no typed result; callers can read only status and msg.
     */
    @POST("checkEncodeStatus")
    Call<HttpResponse> checkEncodeStatus();

    /**
     * The reply is a raw HttpResponse, so the bank limit data must be read from the untyped
     * result.
     */
    @POST("assets/bankLimitsList")
    Call<HttpResponse> fetchBankLimits();

    /**
     * 投资详情
     */
    @FormUrlEncoded
    @POST("assets/userInvestDetail")
    Call<HttpResponse<InvestDetailsResult>> fetchInvestDetails(@Field("investId") String investId, @Field("investType") String investType, @Field("isDebtOut") String isTransferred);

    /**
     * 资产详情
     */
    @POST("assets/userAssetDetail")
    Call<HttpResponse<AssetsDetailsResult>> fetchAssetsDetail();

    /**
     * 资产收益详情
     */
    @POST("assets/detail")
    Call<HttpResponse<AssetsEarningsEntity>> fetchAssetsEarnings();


    /**
     * 项目卡券使用
     */
    @FormUrlEncoded
    @POST("assets/myArticleProjectList")
    Call<HttpResponse<UseCouponResult>> fetchUseCouponList(@Field("pageNum") String pageNum,@Field("prizeType")String prizeType,@Field("vId")String id);
}
