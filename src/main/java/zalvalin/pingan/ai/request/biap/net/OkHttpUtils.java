/*
 * Creates one client on the first call, with a 15 s connect and 30 s read timeout; synchronized,
 * so concurrent first calls share it.
 */
package zalvalin.pingan.ai.request.biap.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttp 客户端
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
