/*
 * Declares the user-account HTTP endpoints as a Retrofit interface; the presenters get an
 * implementation from HttpFactory.create and enqueue the returned Call. Most methods are
 * form-encoded POSTs whose arguments map one-to-one to their @Field names. The reply is parsed
 * into HttpResponse, typed with an entity such as LoginEntity, MailEntity or VersionEntity when a
 * result body is expected, and left raw when only status and message are used. The SMS-code
 * requests carry an imgCode field next to the phone number, and imgCode itself returns its result
 * as a String. downloadFile is a GET to an absolute @Url marked @Streaming, so Retrofit hands back
 * the ResponseBody without buffering it in memory.
 */
package com.drarilix.finance.business.user.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.entity.MailEntity;
import com.drarilix.finance.entity.NoticeEntity;
import com.drarilix.finance.entity.ShareEntity;
import com.drarilix.finance.entity.VersionEntity;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 用户相关接口
 */
public interface UserApi {

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<HttpResponse<LoginEntity>> login(@Field("loginName") String loginName,
                                              @Field("password") String password);

    /**
     * 找回密码时,获取短信验证码
     */
    @FormUrlEncoded
    @POST("sms/findPwd")
    Call<HttpResponse> sendFindPwdCode(@Field("cellphone") String cellphone,
                                                     @Field("imgCode") String imgCode,
                                                     @Field("type") int type,
                                                     @Field("module") String module);

    /**
     * 修改手机号时,获取短信验证码
     */
    @FormUrlEncoded
    @POST("sms/modifyPhone")
    Call<HttpResponse> sendModifyPhoneCode(@Field("cellphone") String cellphone,
                                                         @Field("imgCode") String imgCode,
                                                         @Field("type") int type);


    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/findPwd")
    Call<HttpResponse> resetPwd(@Field("cellphone") String cellphone,
                                              @Field("password") String password,
                                              @Field("confirmPassword") String confirmPassword);

    /**
     * 修改新手机号时,获取短信验证码
     */
    @FormUrlEncoded
    @POST("sms/newPhone")
    Call<HttpResponse> sendNewPhoneCode(@Field("cellphone") String cellphone,
                                                      @Field("type") String type,
                                                      @Field("imgCode") String imgCode,
                                                      @Field("module") String module);

    /**
     * Sends the phone number, the SMS code, a password pair and a module string to
     * user/findPwdStepOne in one request. LoginPresenter.resetPassword calls it: it encrypts the
     * new password once, passes the same ciphertext as both password and confirmPassword, and
     * passes the literal "2" as module.
     */
    @FormUrlEncoded
    @POST("user/findPwdStepOne")
    Call<HttpResponse> resetPwdStepOne(@Field("cellphone") String cellphone,
                                                     @Field("code") String code,
                                                     @Field("password") String password,
                                                     @Field("confirmPassword") String confirmPassword,
                                                     @Field("module") String module);

    /**
     * 查阅消息
     */
    @FormUrlEncoded
    @POST("index/mailList")
    Call<HttpResponse<MailEntity>> mailList(@Field("pageNum") String pageNum);
    /**
     * 查阅公告
     */
    @FormUrlEncoded
    @POST("index/noticeList")
    Call<HttpResponse<NoticeEntity>> noticeList(@Field("pageNum") String pageNum);

    /**
     * 标记所有消息已读
     */
    @POST("index/mailReadAll")
    Call<HttpResponse> readAllMails();
    /**
     * 标记所有公告已读
     */
    @POST("index/noticeReadAll")
    Call<HttpResponse<List<Integer>>> readAllNotices();

    /**
     * Requests the registration SMS code for a phone number, passing the image-code text and an
     * integer type. Like the other sms/ endpoints it declares an untyped HttpResponse, so no
     * result type is given and callers work with the status and message.
     */
    @FormUrlEncoded
    @POST("sms/register")
    Call<HttpResponse> sendRegisterCode(@Field("cellphone") String cellphone,@Field("imgCode") String imgCode,@Field("type") int type);


    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<HttpResponse<LoginEntity>> register(@Field("register") String register);

    /**
     * 注册首页
     */
    @POST("user/registerIndex")
    Call<HttpResponse<LoginEntity>> registerIndex();

    /**
     * 文件下载
     * @param fileUrl 文件地址
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 启动页
     * @param clientVersion 客户端版本号
     */
    @FormUrlEncoded
    @POST("start/data")
    Call<HttpResponse<VersionEntity>> startData(@Field("clientVersion")String clientVersion);

    /**
     * 获取图形验证码
     * @param cellphone 手机
     */
    @FormUrlEncoded
    @POST("img/code")
    Call<HttpResponse <String>> imgCode(@Field("cellphone")String cellphone);

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("user/share")
    Call<HttpResponse<ShareEntity>> share(@Field("channel") String channel, @Field("shareId") int shareId,@Field("key") String key);
}
