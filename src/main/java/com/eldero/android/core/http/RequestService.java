package com.eldero.android.core.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 网页发起的请求：任意地址，表单参数，可带请求头
 */
public interface RequestService {

    @FormUrlEncoded
    @POST
    Call<String> request(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> params);

    /**
     * Same post without extra headers.
     */
    @FormUrlEncoded
    @POST
    Call<String> request(@Url String url, @FieldMap Map<String, String> params);
}
