package com.eldero.android.http.intercept;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.utils.GetRegionUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the region city code header to each request when a city code is set.
 */
public final class RegionHeaderInterceptor implements Interceptor {
    public static final RegionHeaderInterceptor INSTANCE = new RegionHeaderInterceptor();

    /**
     * The city code is read on every request, so a change applies to the next call.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When the city code is empty the request goes out unchanged. Otherwise header() replaces
        // any value already set under that name.
        return StringUtils.isEmpty(GetRegionUtils.citycode) ? chain.proceed(request) : chain.proceed(request.newBuilder().header("eco_gray_cookie_code", GetRegionUtils.citycode).build());
    }
}
