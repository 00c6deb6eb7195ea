package config.api;

/**
 * Base address of the meeting HTTP API (ApiClient, ApiRequest); set by MeetingConfig.initMeetingBaseUrl.
 */
public final class ApiConfig {
    public static String BASE_URL = "";

    private ApiConfig() {
    }
}
