/*
 * Builds an ApiService proxy from Retrofit over a newly configured OkHttpClient, and also exposes
 * a lazily supplied GsonParser and a helper that reads a Retrofit response body as a string.
 * createApi first touches SslConfig's lazy value. It then adds timeouts, an SSL socket factory
 * with a hostname verifier, and a logging interceptor to one builder, and finally binds that
 * builder to ApiConfig.BASE_URL. Every call to createApi builds a new client and a new Retrofit
 * instance.
 */
package app.network;

import com.eldero.android.jmeeting.http.api.ApiService;

import common.json.parser.GsonParser;
import common.util.lazy.LazyFactory;

import com.eldero.android.jmeeting.config.ApiConfig;

import http.ApiHostnameVerifier;
import http.ApiLogger;
import http.SslConfig;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiClient {
    public final Lazy lazyClient = LazyFactory.create(ClientInitializer.INSTANCE);

    public final ApiService createApi() {
        // Forces SslConfig's lazy value to be created; the returned value is discarded.
        SslConfig.lazyInstance.getValue();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient.Builder timeoutBuilder = clientBuilder.connectTimeout(30L, timeUnit).writeTimeout(30L, timeUnit)
                .readTimeout(30L, timeUnit).retryOnConnectionFailure(true);
        SSLSocketFactory socketFactory;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            SslConfig.TrustManagerImpl[] trustManagers = {new SslConfig.TrustManagerImpl()};
            sslContext.init(null, trustManagers, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
            Intrinsics.checkNotNullExpressionValue(socketFactory, "{\n            val sslCon\u2026t.socketFactory\n        }");
        } catch (Exception e) {
            // Failures while creating or initializing the context are rethrown unchecked, so
            // createApi declares no checked exception.
            throw new RuntimeException(e);
        }
        OkHttpClient.Builder sslBuilder = timeoutBuilder.sslSocketFactory(socketFactory, new SslConfig.TrustManagerImpl())
                .hostnameVerifier(ApiHostnameVerifier.INSTANCE);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(ApiLogger.INSTANCE);
        // BODY logs request and response lines, headers and full bodies through ApiLogger.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient build = sslBuilder.addInterceptor(httpLoggingInterceptor).build();
        // Retrofit rejects a base URL whose path does not end in a slash.
        Retrofit retrofit = retrofitBuilder.client(build).baseUrl(ApiConfig.BASE_URL).build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "client\n            .base\u2026Url)\n            .build()");
        return retrofit.create(ApiService.class);
    }

    public final GsonParser getClient() {
        return (GsonParser) this.lazyClient.getValue();
    }

    public final String readBodyString(Response<ResponseBody> response) throws IOException {
        Intrinsics.checkNotNullParameter(response, "<this>");
        ResponseBody body = response.body();
        // This is null when Retrofit supplied no body, as for unsuccessful responses. Otherwise
        // string() reads the whole body and closes it, so call it only once per response.
        return body != null ? body.string() : null;
    }
}
