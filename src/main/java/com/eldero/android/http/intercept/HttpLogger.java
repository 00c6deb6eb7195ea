package com.eldero.android.http.intercept;

import com.eldero.android.complat.JLog;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes HTTP log lines under the "complat_http" tag.
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public static final HttpLogger INSTANCE = new HttpLogger();

    @Override
    public final void log(String message) {
        // Every line goes under one fixed tag, so HTTP output can be filtered.
        JLog.dTag("complat_http", message);
    }
}
