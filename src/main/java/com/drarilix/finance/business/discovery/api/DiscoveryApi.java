/*
 * Retrofit declarations for two discovery endpoints, both POST requests returning a
 * DiscoveryEntity wrapped in HttpResponse; fetchIndex sends type as a form field.
 */
package com.drarilix.finance.business.discovery.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.DiscoveryEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DiscoveryApi {
    @POST("find/icon")
    Call<HttpResponse<DiscoveryEntity>> fetchIcon();

    @POST("find/index")
    @FormUrlEncoded
    Call<HttpResponse<DiscoveryEntity>> fetchIndex(@Field("type") int type);
}
