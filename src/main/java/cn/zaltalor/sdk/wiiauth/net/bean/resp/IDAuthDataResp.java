/*
 * Holds the read-only response to the auth-data and CPDL posts, which AuthHttpClient parses from
 * JSON; authResult is kept as a raw string.
 */
package cn.zaltalor.sdk.wiiauth.net.bean.resp;

/**
 * 证件数据和认证数据提交的应答：结果码（0 为成功）、说明和四位认证结果串（每位 0 为该项通过）
 */
public class IDAuthDataResp {
    private int retCode;
    private String retMessage;
    private String authResult;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public String getAuthResult() {
        return authResult;
    }
}
