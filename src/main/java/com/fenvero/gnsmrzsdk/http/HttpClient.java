/*
 * Uses one shared instance to post a form with a fixed channel value, the encoded parameter string
 * and the Base64 image to the given URL. The shared request tag lets pending calls be cancelled
 * together through OkHttpUtils, and results go to the callback passed in.
 */
package com.fenvero.gnsmrzsdk.http;

import com.fenvero.gnsmrzsdk.http.callback.HttpCallback;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 人像上传：编码后的参数和 Base64 人像以表单提交
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void postImage(String param, String imageBase64, String url, HttpCallback callback) {
        OkHttpUtils.post().tag(RequestContext.getInstance()).url(url)
                .addParam("channel", "11")
                .addParam("param", param)
                .addParam("image", imageBase64)
                .build().execute(callback);
    }
}
