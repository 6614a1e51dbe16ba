/*
 * Declares the Retrofit login call: a form-encoded POST to user/login where the mobile argument is
 * sent as loginName and passWord as password.
 */
package com.drarilix.finance.business.login.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.LoginEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    @FormUrlEncoded
    @POST("user/login")
    Call<HttpResponse<LoginEntity>> login(
            @Field("loginName") String mobile,
            @Field("password") String passWord
    );
}
