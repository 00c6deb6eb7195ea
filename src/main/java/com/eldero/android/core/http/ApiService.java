package com.eldero.android.core.http;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 文件上传：设备标识、时间戳、签名和文件一起以 multipart 提交
 */
public interface ApiService {

    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part("udid") String udid, @Part("uniquecode") String uniquecode,
                        @Part("tokenuuid") String tokenuuid, @PartMap Map<String, RequestBody> files);

    /**
     * Same request shape as upload under another name.
     */
    @Multipart
    @POST
    Call<String> uploadFile(@Url String url, @Part("udid") String udid, @Part("uniquecode") String uniquecode,
                            @Part("tokenuuid") String tokenuuid, @PartMap Map<String, RequestBody> files);
}
