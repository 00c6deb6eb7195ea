/*
 * Holds the auth-data post that AuthHttpClient.postAuthData sends: the version, client type and
 * authorizInfo token pair, plus an authData part with the mode, ID info, Base64 portrait, auth
 * code and card-reader data. In the nested part only authCode and idAuthData have getters, so only
 * those two can be read back before sending.
 */
package cn.zaltalor.sdk.wiiauth.net.bean.resquest;

import cn.zaltalor.sdk.wiiauth.net.bean.AuthorizInfoBean;
import cn.zaltalor.sdk.wiiauth.net.bean.IdInfoBean;

/**
 * 认证数据：认证模式、证件信息、人像（Base64）、认证码和读卡数据
 */
public class IDAuthDataBean {
    private String apiVersion;
    private String clientType;
    private AuthorizInfoBean authorizInfo;
    private AuthDataBean authData;

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setAuthData(AuthDataBean authData) {
        this.authData = authData;
    }

    public static class AuthDataBean {
        private int authMode;
        /**
         * Uses the shared IdInfoBean, so the same object that the application response parsed can
         * be set here.
         */
        private IdInfoBean idInfo;
        private String portrait;
        private String authCode;
        private String idAuthData;

        public void setAuthMode(int authMode) {
            this.authMode = authMode;
        }

        public void setIdInfo(IdInfoBean idInfo) {
            this.idInfo = idInfo;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getIdAuthData() {
            return idAuthData;
        }

        public void setIdAuthData(String idAuthData) {
            this.idAuthData = idAuthData;
        }
    }
}
