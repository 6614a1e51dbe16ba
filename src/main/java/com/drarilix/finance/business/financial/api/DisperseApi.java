/*
 * Retrofit endpoints for the financial screens: a POST without a body for the finance index and a
 * form-encoded POST for one page of borrow listings, both wrapped in HttpResponse.
 */
package com.drarilix.finance.business.financial.api;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.entity.DisperseListEntity;
import com.drarilix.finance.entity.FinancialEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DisperseApi {

    @POST("finance/index")
    Call<HttpResponse<FinancialEntity>> fetchFinancial();

    /**
     * DisperseFragment's sort field arrives here as order and its sort direction as purpose,
     * through the presenter.
     */
    @FormUrlEncoded
    @POST("borrow/borrowList")
    Call<HttpResponse<DisperseListEntity>> fetchDisperseList(
            @Field("order") String order, @Field("pageNum") String pageNum, @Field("purpose") String purpose);
}
