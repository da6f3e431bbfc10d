/*
 * Declares the Retrofit endpoints, each resolved against the base URL of the Retrofit instance
 * that builds it. Two are form-encoded POSTs that take a map of fields, and two are GETs with no
 * parameters. Each returns a Call to execute or enqueue.
 */
package com.pritedex.countyoursteps.API;

import com.pritedex.countyoursteps.responseModel.CommonResponse;
import com.pritedex.countyoursteps.responseModel.GellaryResponse;
import com.pritedex.countyoursteps.responseModel.LoginResponse;
import com.pritedex.countyoursteps.responseModel.YogaResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * Each map entry is sent as one name=value form field in the request body.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("userdata")
    Call<CommonResponse> userdata(@FieldMap HashMap<String, String> params);

    @GET("yogadata")
    Call<YogaResponse> yogadata();

    @GET("imageaudio")
    Call<GellaryResponse> imageaudio();
}
