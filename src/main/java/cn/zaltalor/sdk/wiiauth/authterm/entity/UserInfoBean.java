/*
 * Mutable holder for what the user enters and captures during multi-terminal auth, with plain
 * accessors and no validation.
 */
package cn.zaltalor.sdk.wiiauth.authterm.entity;

/**
 * 多终端认证中用户填写和采集的信息
 */
public class UserInfoBean {
    private String rzm;
    private String mobile;
    /**
     * Has a setter but no getter in this class.
     */
    private String identifyCode;
    /**
     * The setter stores the caller's array reference itself, so later changes to that array show
     * up here.
     */
    private byte[] portrait;

    public String getRzm() {
        return rzm;
    }

    public void setRzm(String rzm) {
        this.rzm = rzm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public byte[] getPortrait() {
        return portrait;
    }

    public void setPortrait(byte[] portrait) {
        this.portrait = portrait;
    }
}
