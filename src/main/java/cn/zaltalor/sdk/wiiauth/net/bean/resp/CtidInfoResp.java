/*
 * Holds the response to the terminal info submission, read-only and filled by JSON parsing; it has
 * only a code and a message.
 */
package cn.zaltalor.sdk.wiiauth.net.bean.resp;

/**
 * 认证信息提交的应答：结果码（0 为已受理）和说明
 */
public class CtidInfoResp {
    private int retCode;
    private String retMessage;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }
}
