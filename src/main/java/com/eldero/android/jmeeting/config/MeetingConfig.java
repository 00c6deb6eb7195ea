/*
 * Holds the meeting server endpoints in static fields and exposes them through the single
 * INSTANCE, so every caller reads and writes the same values. initMeetingConfig takes hosts and
 * ports, maps null to empty, and from them derives the WebSocket URL, the domain and the RTC
 * publish and play URLs. The setters can then overwrite individual results. Until one of these
 * runs, the getters return empty strings. initMeetingBaseUrl only copies its argument into
 * ApiConfig.BASE_URL.
 */
package com.eldero.android.jmeeting.config;

import androidx.annotation.Keep;

/**
 * description:会议配置
 */
@Keep
public final class MeetingConfig {

    //获取视频会议配置地址
    public final static String MEETING_CONFIG_URL = "api-gateway/jpaas-jinspect-web-server/interface/videoConfig/find";
    /**
     * Relative path with no leading slash or host, like MEETING_CONFIG_URL above.
     */
    public final static String MEETING_SEND_DISPLAY_URL = "api-gateway/jpaas-jinspect-web-server/interface/videoConfig/send-display";

    //webSocket host
    private static String MEETING_WS_HOST = "";
    //webSocket port
    private static String MEETING_WS_PORT = "";
    //webSocket url
    private static String MEETING_WS_URL = "";

    //http host
    private static String MEETING_HTTP_HOST = "";
    //http port
    private static String MEETING_HTTP_PORT = "";
    //rtmp port
    private static String MEETING_RTMP_PORT = "";

    private static String MEETING_DOMAIN = "";

    //rtc publish url
    private static String MEETING_PUBLISH_URL = "";
    //rtc play url
    private static String MEETING_PLAY_URL = "";

    /**
     * Created eagerly; since its methods only touch static fields, all of this state is
     * effectively global.
     */
    public static final MeetingConfig INSTANCE = new MeetingConfig();
    //jags服务
    public static final String JAGS_URL = "api-gateway/jpaas-jags-server/interface/";

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private MeetingConfig() {
    }

    public final String getMEETING_PUBLISH_URL() {
        return MEETING_PUBLISH_URL;
    }

    /**
     * Stores the value as given, null included, without the null-to-empty mapping of
     * initMeetingConfig; a later initMeetingConfig call replaces it.
     */
    public final void setMEETING_PUBLISH_URL(String value) {
        MEETING_PUBLISH_URL = value;
    }

    public final String getMEETING_PLAY_URL() {
        return MEETING_PLAY_URL;
    }

    public final void setMEETING_PLAY_URL(String value) {
        MEETING_PLAY_URL = value;
    }

    public final String getMEETING_WS_URL() {
        return MEETING_WS_URL;
    }

    public final void setMEETING_WS_URL(String value) {
        MEETING_WS_URL = value;
    }

    public final String getMEETING_DOMAIN() {
        return MEETING_DOMAIN;
    }

    public final void setMEETING_DOMAIN(String value) {
        MEETING_DOMAIN = value;
    }

    public final String getMEETING_RTMP_PORT() {
        return MEETING_RTMP_PORT;
    }

    public final void setMEETING_RTMP_PORT(String value) {
        MEETING_RTMP_PORT = value;
    }

    /**
     * The domain is stored in ApiConfig.BASE_URL exactly as given. No scheme, port or trailing slash is added.
     */
    public final void initMeetingBaseUrl(String domain) {
        ApiConfig.BASE_URL = domain;
    }

    /**
     * 1.初始化视频会议webSocket配置信息
     *
     * @param webSocketHost webSocket服务域名或IP
     * @param webSocketPort webSocket 服务端口号
     * @param httpHost      http服务域名或IP
     * @param httpPort      http服务端口号
     * @param rtmpPort      rtmp 服务端口号
     */
    public final void initMeetingConfig(String webSocketHost, String webSocketPort, String httpHost, String httpPort, String rtmpPort) {
        String parseDomain = "";
        this.MEETING_WS_HOST = webSocketHost != null ? webSocketHost : "";
        this.MEETING_WS_PORT = webSocketPort != null ? webSocketPort : "";
        this.MEETING_WS_URL = "" + this.MEETING_WS_HOST + ':' + this.MEETING_WS_PORT + "/jinspect-websocket/ws";
        this.MEETING_HTTP_HOST = httpHost != null ? httpHost : "";
        this.MEETING_HTTP_PORT = httpPort != null ? httpPort : "";
        this.MEETING_RTMP_PORT = rtmpPort != null ? rtmpPort : "";
        // Only an http or https scheme yields a domain; any other host leaves parseDomain empty,
        // and that empty value still overwrites the previous domain below.
        if (this.MEETING_HTTP_HOST.startsWith("http://") || (this.MEETING_HTTP_HOST.startsWith("https://") )) {
            parseDomain = this.MEETING_HTTP_HOST.split("//", -1)[1];
        }
        this.MEETING_DOMAIN = parseDomain;
        this.MEETING_PUBLISH_URL = "" + this.MEETING_HTTP_HOST + ':' + this.MEETING_HTTP_PORT + "/rtc/v1/publish/";
        this.MEETING_PLAY_URL = "" + this.MEETING_HTTP_HOST + ':' + this.MEETING_HTTP_PORT + "/rtc/v1/play/";
    }
}
