/*
 * Posts request beans as JSON to the gateway through one shared OkHttpClient and gives typed
 * responses back on the UI thread. post serializes the body with Gson and enqueues the call. Each
 * outcome (network failure, non-2xx status, unreadable body or parsed object) goes through
 * runOnUiThread to onError with code 10003 or to onSuccess. The typed helpers only choose the path
 * and the response class.
 */
package cn.zaltalor.sdk.wiiauth.net;

import android.app.Activity;

import com.eldero.android.product.config.AppConfig;
import com.google.gson.Gson;

import java.io.IOException;

import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthDataResp;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDAuthDataBean;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDCPDLDataBean;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 认证服务接口：以 JSON 提交，应答按类型解析后在界面线程交给回调；服务地址取应用的网关设置
 */
public class AuthHttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One shared client, so all calls reuse its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ResultCallback<T> {
        void onSuccess(T resp);

        void onError(int code, String message);
    }

    public static String url(String path) {
        // Plain concatenation, so no slash is added between the gateway and the path.
        return AppConfig.GATEWAY + path;
    }

    public static <T> void post(Activity activity, String url, Object body, Class<T> type, ResultCallback<T> callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, new Gson().toJson(body))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // All transport failures, such as no connection or a timeout, map to 10003 with
                // the network message.
                activity.runOnUiThread(() -> callback.onError(10003, "网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T resp = null;
                try {
                    // A non-2xx status, a parse exception, or an empty body that Gson reads as
                    // null all leave resp null, which becomes the service error below.
                    resp = response.isSuccessful() ? new Gson().fromJson(response.body().string(), type) : null;
                } catch (Exception e) {
                    resp = null;
                } finally {
                    // Closed in finally so that the connection is released even when reading or
                    // parsing throws.
                    response.close();
                }
                // Copied into an effectively final local so that the lambda can capture it.
                T result = resp;
                activity.runOnUiThread(() -> {
                    if (result == null) {
                        callback.onError(10003, "服务异常，请稍后重试");
                    } else {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    public static void postAuthData(Activity activity, IDAuthDataBean body, ResultCallback<IDAuthDataResp> callback) {
        post(activity, url("idauthdata"), body, IDAuthDataResp.class, callback);
    }

    public static void submitAuthData(Activity activity, IDAuthDataBean body, ResultCallback<IDAuthDataResp> callback) {
        // Makes the same call as postAuthData.
        postAuthData(activity, body, callback);
    }

    public static void postCpdlData(Activity activity, IDCPDLDataBean body, ResultCallback<IDAuthDataResp> callback) {
        post(activity, url("idcpdldata"), body, IDAuthDataResp.class, callback);
    }
}
