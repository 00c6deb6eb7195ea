package com.eldero.android.jmeeting.config;

/**
 * Base address of the meeting HTTP API (ApiClient, ApiRequest); set by MeetingConfig.initMeetingBaseUrl.
 */
public final class ApiConfig {
    public static String BASE_URL = "";

    private ApiConfig() {
    }
}
