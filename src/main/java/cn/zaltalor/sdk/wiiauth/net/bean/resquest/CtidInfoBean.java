/*
 * Holds the multi-terminal submission as a write-only request bean: setters fill the fields, and
 * only serialization reads them back.
 */
package cn.zaltalor.sdk.wiiauth.net.bean.resquest;

/**
 * 多终端认证提交的认证信息：认证码、手机号、终端令牌、加密的人像开头和人像其余部分
 */
public class CtidInfoBean {
    private String password;
    private String tel;
    private String ctidToken;
    private String ctidData;
    private String photo;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setCtidToken(String ctidToken) {
        this.ctidToken = ctidToken;
    }

    public void setCtidData(String ctidData) {
        this.ctidData = ctidData;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
