/*
 * Parses the answer to an authentication application: the code and message, the server's authData
 * with the mode and two nonces, the authorizInfo token pair, idInfo and an optional scopeLimit.
 * Only idInfo can be replaced after parsing, while authData's mode can be changed in place through
 * its setter.
 */
package cn.zaltalor.sdk.wiiauth.net.bean.resp;

import cn.zaltalor.sdk.wiiauth.net.bean.AuthorizInfoBean;
import cn.zaltalor.sdk.wiiauth.net.bean.IdInfoBean;

/**
 * 认证申请的应答：结果码（0 为成功）、服务端定下的认证模式和随机数、授权信息、证件信息和可选的地点范围
 */
public class IDAuthApplResp {
    private int retCode;
    private String retMessage;
    private AuthDataBean authData;
    private AuthorizInfoBean authorizInfo;
    private IdInfoBean idInfo;
    /**
     * Null when the response has no scopeLimit object.
     */
    private ScopeLimitBean scopeLimit;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public AuthDataBean getAuthData() {
        return authData;
    }

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public IdInfoBean getIdInfo() {
        return idInfo;
    }

    public void setIdInfo(IdInfoBean idInfo) {
        this.idInfo = idInfo;
    }

    public ScopeLimitBean getScopeLimit() {
        return scopeLimit;
    }

    /**
     * Holds the server-side values; ErrorReporter.buildAuthCode hashes an auth code together with
     * a nonce such as these.
     */
    public static class AuthDataBean {
        private int mode;
        private String cpdlNonce;
        private String authNonce;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getCpdlNonce() {
            return cpdlNonce;
        }

        public String getAuthNonce() {
            return authNonce;
        }
    }

    /**
     * 认证地点范围：中心经纬度和允许的距离（米）
     */
    public static class ScopeLimitBean {
        /**
         * Given in degrees; a primitive field that is absent from the JSON stays 0.0.
         */
        private double longitude;
        private double latitude;
        private double distanceLimit;

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getDistanceLimit() {
            return distanceLimit;
        }
    }
}
