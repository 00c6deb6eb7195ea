/*
 * Builds the authentication application, which is serialized to JSON. It has a top-level version
 * and client type, an authData part with the mode and control versions, the authorizInfo token
 * pair, and sdkVerifInfo describing the calling app and device. Every type here is write-only, so
 * all values must be set through the setters before posting.
 */
package cn.zaltalor.sdk.wiiauth.net.bean.resquest;

import cn.zaltalor.sdk.wiiauth.net.bean.AuthorizInfoBean;

/**
 * 认证申请：接口版本、客户端类型、认证模式及控件版本、授权信息和 SDK 校验信息
 */
public class IDAuthApplBean {
    private String apiVersion;
    private String clientType;
    private AuthDataBean authData;
    private AuthorizInfoBean authorizInfo;
    private SdkVerifInfoBean sdkVerifInfo;

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setAuthData(AuthDataBean authData) {
        this.authData = authData;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setSdkVerifInfo(SdkVerifInfoBean sdkVerifInfo) {
        this.sdkVerifInfo = sdkVerifInfo;
    }

    /**
     * A different class from IDAuthApplResp.AuthDataBean: this one carries what the client sends.
     */
    public static class AuthDataBean {
        private int authMode;
        private String lvdtCtrlVersion;
        private String readerCtrlVersion;

        public void setAuthMode(int authMode) {
            this.authMode = authMode;
        }

        public void setLvdtCtrlVersion(String lvdtCtrlVersion) {
            this.lvdtCtrlVersion = lvdtCtrlVersion;
        }

        public void setReaderCtrlVersion(String readerCtrlVersion) {
            this.readerCtrlVersion = readerCtrlVersion;
        }
    }

    /**
     * Describes the calling app and device; ErrorReporter offers getAppSignature and getDeviceId,
     * which give a signing-certificate SHA-1 and ANDROID_ID.
     */
    public static class SdkVerifInfoBean {
        private String appId;
        private String appSignature;
        private String deviceId;
        private String platform;
        private String additionalVerif;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSignature(String appSignature) {
            this.appSignature = appSignature;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setAdditionalVerif(String additionalVerif) {
            this.additionalVerif = additionalVerif;
        }
    }
}
