/*
 * Holds the cert token and its signature as a plain bean that Gson maps, under authorizInfo, both
 * into application requests and out of application responses.
 */
package cn.zaltalor.sdk.wiiauth.net.bean;

/**
 * 授权信息：证书 Token 及其签名
 */
public class AuthorizInfoBean {
    private String certToken;
    private String certTokenSignature;

    public String getCertToken() {
        return certToken;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public String getCertTokenSignature() {
        return certTokenSignature;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }
}
