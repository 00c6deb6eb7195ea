/*
 * Collects fields and files through chained setters, then execute builds one body from them and
 * posts it with the shared client. Building the body takes two steps. First, a fields map decides
 * which keys are sent: either the jpaas wrapping or the plain params, plus an optional token. Then
 * multipart, appId and bizContent pick the encoding: multipart, raw JSON or URL-encoded form. A
 * bad URL, a network failure and an unreadable response body each come back as onFail(-1,
 * MSG_REQUEST_ERROR).
 */
package com.eldero.android.http.request;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 表单或上传请求。jpaas 请求把参数合成 JSON 放在 biz_content 字段，与 app_id、interface_id 一起提交；
 * 普通请求直接提交表单字段，给了整段 JSON 文本（upForms(String)）的非上传请求只以这段 JSON 为请求体。
 * 结果在主线程回调：HTTP 2xx 回调 onSuccess(响应文本)，其余回调 onFail(状态码, 响应文本)。
 */
public class PostRequest {

    private final String url;
    private final boolean multipart;
    private String appId;
    private String interfaceId;
    private String bizContent;
    /**
     * Parameters and files keep insertion order. A repeated key replaces the earlier value but
     * keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url, boolean multipart) {
        this.url = url;
        this.multipart = multipart;
    }

    public PostRequest jpaas(String appId, String interfaceId) {
        this.appId = appId;
        this.interfaceId = interfaceId;
        return this;
    }

    public PostRequest upForms(String key, Object value) {
        // Every value is stored as text: null becomes "", 5 becomes "5", and true becomes "true".
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public PostRequest upForms(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            upForms(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * 整段业务参数（JSON 文本）
     */
    public PostRequest upForms(String bizContent) {
        // With jpaas set, this replaces the params as biz_content. In a plain form request it is
        // the whole body. In a plain multipart request it is not sent.
        this.bizContent = bizContent;
        return this;
    }

    public PostRequest addParam(String key, String value) {
        return upForms(key, value);
    }

    public PostRequest addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest addFiles(Map<String, File> fileMap) {
        // Files under a key that is already present replace the earlier file.
        files.putAll(fileMap);
        return this;
    }

    public void execute(RequestCallBack<String> callBack) {
        // A null token means no token field is sent.
        execute(null, callBack);
    }

    /**
     * token 不为空时作为 token 字段一并提交；以整段 JSON 为请求体的普通请求不带 token 和表单字段
     */
    public void execute(String token, final RequestCallBack<String> callBack) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (appId != null) {
            fields.put("app_id", appId);
            fields.put("interface_id", interfaceId);
            // The params become JSON strings. For example, {province: "A", page: 2} is sent as
            // {"province":"A","page":"2"}, because upForms has already turned every value into
            // text.
            fields.put("biz_content", bizContent != null ? bizContent : new JSONObject(params).toString());
        } else {
            fields.putAll(params);
        }
        // In plain mode, a param named "token" is overwritten here but keeps its original
        // position.
        if (token != null) {
            fields.put("token", token);
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each file becomes an octet-stream part named after File.getName. The file is
                // read while the request is written, so a missing file shows up in onFailure.
                builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(entry.getValue(), MediaType.parse("application/octet-stream")));
            }
            body = builder.build();
        } else if (appId == null && bizContent != null) {
            body = RequestBody.create(bizContent, MediaType.parse("application/json; charset=utf-8"));
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        }
        Request request;
        try {
            // OkHttp rejects a malformed URL here with IllegalArgumentException, before any call
            // is made.
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            HttpUtils.runOnMain(() -> callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR));
            return;
        }
        HttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils.runOnMain(() -> callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text;
                try {
                    // string() reads the whole body into memory. The finally block closes the
                    // response whether the read succeeds or not.
                    text = response.body().string();
                } catch (IOException e) {
                    HttpUtils.runOnMain(() -> callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR));
                    return;
                } finally {
                    response.close();
                }
                HttpUtils.runOnMain(() -> {
                    if (code >= 200 && code < 300) {
                        callBack.onSuccess(text);
                    } else {
                        // An empty error body falls back to the generic message. For example, a
                        // 500 with "" gives onFail(500, MSG_REQUEST_ERROR), while a 404 with "not
                        // found" gives onFail(404, "not found").
                        callBack.onFail(code, text.isEmpty() ? BaseConfig.MSG_REQUEST_ERROR : text);
                    }
                });
            }
        });
    }
}
