/*
 * Builds request objects over one shared OkHttpClient: Retrofit instances from custom(),
 * PostRequest for jpaas, form and upload calls, and DownloadRequest for downloads. The client and
 * a main-thread Handler are created lazily under the class lock. Base URLs are read from
 * BaseConfig.JPAAS_URL at call time, so it must be set before the first request.
 */
package com.eldero.android.http;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.http.request.DownloadListener;
import com.eldero.android.http.request.DownloadRequest;
import com.eldero.android.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import com.eldero.android.http.intercept.HttpLogger;
import com.eldero.android.http.intercept.RegionHeaderInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求入口：jpaas 网关请求、普通表单请求、文件上传和下载。
 * 网关地址取自 BaseConfig.JPAAS_URL（由 AppConfig.init 按设置填写）。请求头带定位得到的地区编码，日志写入 JLog。
 */
public class HttpUtils {

    private static OkHttpClient client;
    private static Handler mainHandler;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Created once; interceptors run in the order added, so the region header is added
            // before the logger sees the request, which BASIC level logs as its request line and
            // response code.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(RegionHeaderInterceptor.INSTANCE)
                    .addInterceptor(new HttpLoggingInterceptor(HttpLogger.INSTANCE).setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build();
        }
        return client;
    }

    /**
     * 回调到主线程执行，调用方会直接操作界面
     */
    public static synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // post queues the task even when called on the main thread, so it runs after the current
        // work rather than at once.
        mainHandler.post(runnable);
    }

    /**
     * 通用请求（如 RequestService），响应按文本返回
     */
    public static Retrofit custom() {
        // Each call makes a new Retrofit sharing the one client; baseUrl throws if the value does
        // not parse as an HTTP URL, and the RxJava2 adapter lets services return Observable.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static String getBaseUrl() {
        return BaseConfig.JPAAS_URL;
    }

    public static PostRequest jpaasPost(String appId, String interfaceId) {
        return new PostRequest(getBaseUrl(), false).jpaas(appId, interfaceId);
    }

    /**
     * 指定网关地址的 jpaas 请求。网关替身以明文应答，secret 和 decrypt 不参与请求。
     */
    public static PostRequest jpaasPost(String baseUrl, String appId, String interfaceId, String secret, boolean decrypt) {
        return new PostRequest(baseUrl, false).jpaas(appId, interfaceId);
    }

    public static PostRequest jpaasUpload(String appId, String interfaceId) {
        return new PostRequest(getBaseUrl(), true).jpaas(appId, interfaceId);
    }

    public static PostRequest post(String url) {
        // The second constructor argument is false for plain posts and true for the upload
        // variants.
        return new PostRequest(url, false);
    }

    public static PostRequest upload(String url) {
        return new PostRequest(url, true);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url, null);
    }

    public static DownloadRequest downLoad(String url, DownloadListener listener) {
        return new DownloadRequest(url, listener);
    }
}
