package com.eldero.android.core.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 应用验证：按应用编码和页面地址取统计用的 key、secret 和各组件开关
 */
public interface AppConfigService {

    /**
     * The relative path "appconfig" resolves against the Retrofit base URL, which Retrofit
     * requires to end in a slash; all five values go as form fields.
     */
    @FormUrlEncoded
    @POST("appconfig")
    Call<String> requestAppConfig(@Field("appCode") String appCode, @Field("url") String url, @Field("clientId") String clientId,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign);
}
