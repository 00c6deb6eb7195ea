/*
 * Holds the body for AuthHttpClient.postCpdlData: the authorizInfo token pair and a cpdlData part
 * with the auth code, card-reader data and ID info. Everything is set through setters and read
 * only by serialization.
 */
package cn.zaltalor.sdk.wiiauth.net.bean.resquest;

import cn.zaltalor.sdk.wiiauth.net.bean.AuthorizInfoBean;
import cn.zaltalor.sdk.wiiauth.net.bean.IdInfoBean;

/**
 * 证件数据（CPDL）上传：认证码或读卡所得的证件数据，及证件信息
 */
public class IDCPDLDataBean {
    private AuthorizInfoBean authorizInfo;
    private CpdlDataBean cpdlData;

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setCpdlData(CpdlDataBean cpdlData) {
        this.cpdlData = cpdlData;
    }

    public static class CpdlDataBean {
        private String authCode;
        private String idAuthData;
        private IdInfoBean idInfo;

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setIdAuthData(String idAuthData) {
            this.idAuthData = idAuthData;
        }

        public void setIdInfo(IdInfoBean idInfo) {
            this.idInfo = idInfo;
        }
    }
}
