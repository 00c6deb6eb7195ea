/*
 * GET sends the map as query parameters and POST as form fields, both to an absolute @Url with
 * extra headers; Observable returns need the RxJava2 call adapter that HttpUtils.custom adds.
 */
package com.eldero.android.http.api;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用请求：任意地址、请求头和参数，返回响应文本
 */
public interface RequestService {

    @GET
    Observable<String> getRequest(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<String> postRequest(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> params);
}
