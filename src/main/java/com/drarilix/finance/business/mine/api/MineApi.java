/*
 * Declares the Retrofit endpoints behind the user account screens: address and relation records,
 * bank card binding and unbinding, phone, email, username and password changes, identity checks,
 * help center, feedback, logout and avatar upload. Every method is a POST whose relative path
 * resolves against the base URL of the HttpFactory that builds the proxy, as the presenters do
 * with client.create(MineApi.class). A method only builds a Call, and no request leaves until the
 * caller enqueues or executes it. Typed responses carry their payload in the result of
 * HttpResponse, while methods returning a raw HttpResponse leave that result untyped.
 */
package com.drarilix.finance.business.mine.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.AccountInfoResult;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.AvatarUrlResult;
import com.drarilix.finance.entity.BankListResult;
import com.drarilix.finance.entity.BindBankCardResult;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.HelpCenterEntity;
import com.drarilix.finance.entity.IdentityVerifyResult;
import com.drarilix.finance.entity.InfoVerifyResult;
import com.drarilix.finance.entity.MineBankCardResult;
import com.drarilix.finance.entity.MineHomeResult;
import com.drarilix.finance.entity.ProblemEntity;
import com.drarilix.finance.entity.UnbindBankSubmitResult;
import com.drarilix.finance.entity.ViewAddressResult;
import com.drarilix.finance.entity.ViewRelationResult;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface MineApi {
    /**
     * Takes no arguments, so the POST goes out with an empty body; the same holds for every other
     * method here without parameters.
     */
    @POST("user/toAddress")
    Call<HttpResponse<ViewAddressResult>> getAddress();

    @POST("user/bankList")
    Call<HttpResponse<BankListResult>> getBankList();

    @FormUrlEncoded
    @POST("user/bindingAddress")
    Call<HttpResponse> bindAddress(@Field("address") String address,
                                    @Field("cregionName") String cregionName,
                                    @Field("pregionName") String pregionName);

    /**
     * AccountInfoPresenter.saveContactInfo calls this with bankName fixed to "1" and shows the
     * AccountInfoResult.
     */
    @FormUrlEncoded
    @POST("cgt/register")
    Call<HttpResponse<AccountInfoResult>> registerCgt(@Field("cardNo") String cardNo,
                                                       @Field("cellphone") String cellphone,
                                                       @Field("idNo") String idNo,
                                                       @Field("realName") String realName,
                                                       @Field("bankName") String bankName);

    /**
     * MineBankCardPresenter.uploadCard passes its cardFeature argument as the source field.
     */
    @FormUrlEncoded
    @POST("user/bankcard")
    Call<HttpResponse<MineBankCardResult>> getBankCard(@Field("source") String source);

    /**
     * Used by MineBankCardPresenter.scanCard, which hands the IdentityVerifyResult to
     * showIdentityVerify.
     */
    @POST("user/unbindBankCard")
    Call<HttpResponse<IdentityVerifyResult>> getUnbindBankCard();

    /**
     * Used by InfoVerifyPresenter.saveCompany with its cardNo and code arguments.
     */
    @FormUrlEncoded
    @POST("user/unbindBankCheckCard")
    Call<HttpResponse<InfoVerifyResult>> checkUnbindBankCard(@Field("cardNo") String cardNo,
                                                          @Field("code") String code);

    /**
     * The three unbindBankUploadImg methods share one path and differ only in how parts are given;
     * here each map key becomes a part name and its RequestBody the part content.
     */
    @Multipart
    @POST("user/unbindBankUploadImg")
    Call<HttpResponse> uploadUnbindBankImages(@PartMap Map<String, RequestBody> maps);

    /**
     * Each MultipartBody.Part carries its own name and headers, so any number of images can go in
     * one request.
     */
    @Multipart
    @POST("user/unbindBankUploadImg")
    Call<HttpResponse> uploadUnbindBankImages(@Part List<MultipartBody.Part> parts);

    /**
     * Single-part form of the same upload.
     */
    @Multipart
    @POST("user/unbindBankUploadImg")
    Call<HttpResponse> uploadUnbindBankImage(@Part MultipartBody.Part part);

    /**
     * The int bankId is sent as its decimal text, e.g. 42 becomes bankId=42.
     */
    @FormUrlEncoded
    @POST("user/unbindBankSubmit")
    Call<HttpResponse<UnbindBankSubmitResult>> unbindBank(@Field("bankId") int bankId);

    /**
     * InfoVerifyPresenter.selectCompany forwards its type argument here and picks its success
     * message from type and the returned status.
     */
    @FormUrlEncoded
    @POST("sms/unbind")
    Call<HttpResponse> sendUnbindCode(@Field("type") String type);

    @FormUrlEncoded
    @POST("user/modifyLoginPassword")
    Call<HttpResponse> modifyLoginPassword(@Field("newPassword") String newPassword,
                                            @Field("oldPassword") String oldPassword);


    @POST("user/toRelation")
    Call<HttpResponse<ViewRelationResult>> getRelation();

    @FormUrlEncoded
    @POST("user/bindingRelation")
    Call<HttpResponse> bindRelation(@Field("directedName") String directedName,
                                     @Field("directedRelation") String directedRelation,
                                     @Field("directedTel") String directedTel);

    @POST("user/info")
    Call<HttpResponse<AccountSecurityResult>> getAccountSecurity();

    @FormUrlEncoded
    @POST("sms/modifyPhone")
    Call<HttpResponse> sendModifyPhoneCode(@Field("type") String type);

    @FormUrlEncoded
    @POST("user/modifyCellphoneOne")
    Call<HttpResponse> verifyOldCellphone(@Field("code") String code);

    /**
     * The Java parameter modify is sent under the field name module.
     */
    @FormUrlEncoded
    @POST("sms/newPhone")
    Call<HttpResponse> sendNewPhoneCode(@Field("cellphone") String cellphone, @Field("type") String type, @Field("module") String modify);

    @FormUrlEncoded
    @POST("user/modifyCellphone")
    Call<HttpResponse> modifyCellphone(@Field("code") String code,
                                        @Field("newCellphone") String newCellphone);

    /**
     * The result is typed as a plain String rather than an entity.
     */
    @FormUrlEncoded
    @POST("user/modifyUsername")
    Call<HttpResponse<String>> modifyUsername(@Field("username") String username);



    @FormUrlEncoded
    @POST("sms/email")
    Call<HttpResponse> sendEmailCode(@Field("email") String email);

    @FormUrlEncoded
    @POST("user/bindEmail")
    Call<HttpResponse> bindEmail(@Field("code") String code,
                                  @Field("email") String email);

    @FormUrlEncoded
    @POST("user/addFeedback")
    Call<HttpResponse> addFeedback(@Field("content") String content,
                                    @Field("modules") String modules);

    // 用户登出
    @POST("user/logout")
    Call<HttpResponse> logout();

    @FormUrlEncoded
    @POST("cgt/bindBankcard")
    Call<HttpResponse<BindBankCardResult>> bindBankCard(@Field("cardNo") String cardNo,
                                                         @Field("cellphone") String cellphone);

    /**
     * Used by MineBankCardPresenter.confirmCard, which passes the CgtBeanResult to showCgtBean.
     */
    @POST("cgt/modifyBankPhone")
    Call<HttpResponse<CgtBeanResult>> modifyCgtBankPhone();

    @POST("cgt/modifyPassword")
    Call<HttpResponse<CgtBeanResult>> modifyCgtPassword();

    @POST("user/index")
    Call<HttpResponse<MineHomeResult>> getMineHome();

    @POST("help/center")
    Call<HttpResponse<HelpCenterEntity>> getHelpCenter();

    @FormUrlEncoded
    @POST("help/interlocution")
    Call<HttpResponse<ProblemEntity>> getProblem(@Field("moduleId") String moduleId);

    @FormUrlEncoded
    @POST("user/identify")
    Call<HttpResponse<CgtBeanResult>> identifyUser(@Field("idNo") String idNo,
                                                    @Field("realName") String realName);

    @POST("user/uploadAvatar")
    Call<HttpResponse> uploadAvatar(@Field("avatar") File avatar);

    /**
     * Multipart overload of uploadAvatar; the caller names the part when building it, and the
     * result of the reply is an AvatarUrlResult.
     */
    @Multipart
    @POST("user/uploadAvatar")
    Call<HttpResponse<AvatarUrlResult>> uploadAvatar(@Part MultipartBody.Part avatarPart);
}
