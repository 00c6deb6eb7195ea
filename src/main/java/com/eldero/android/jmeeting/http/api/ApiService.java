/*
 * Declares the Retrofit endpoints for generic HTTP calls: GET with a query map, form POST,
 * raw-body POST, multipart upload and streamed download. Each method ends with a Continuation
 * parameter, so Retrofit treats it as a Kotlin suspend function. Each call yields the raw
 * Response<ResponseBody>, and the caller does any parsing.
 */
package com.eldero.android.jmeeting.http.api;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface ApiService {

    /**
     * encoded = true inserts path unescaped, so a multi-segment relative path keeps its slashes.
     */
    @GET("{path}")
    Object get(
            @Path(value = "path", encoded = true) String path,
            @HeaderMap HashMap<String, String> headerMap,
            @QueryMap HashMap<String, Object> params,
            Continuation<? super Response<ResponseBody>> continuation
    );

    @FormUrlEncoded
    @POST("{path}")
    Object post(
            @Path(value = "path", encoded = true) String path,
            @HeaderMap HashMap<String, String> headerMap,
            @FieldMap HashMap<String, Object> params,
            Continuation<? super Response<ResponseBody>> continuation
    );

    @POST("{path}")
    Object postBody(
            @Path(value = "path", encoded = true) String path,
            @HeaderMap HashMap<String, String> headerMap,
            @Body RequestBody body,
            Continuation<? super Response<ResponseBody>> continuation
    );

    @Multipart
    @POST
    Object upload(
            @Url String url,
            @HeaderMap HashMap<String, String> headerMap,
            @QueryMap Map<String, Object> params,
            @PartMap Map<String, RequestBody> fileParams,
            Continuation<? super Response<ResponseBody>> continuation);

    @Streaming
    @GET
    Object downloadFile(
            @Header("RANGE") String start,
            @Url String url,
            Continuation<? super Response<ResponseBody>> continuation);

}
