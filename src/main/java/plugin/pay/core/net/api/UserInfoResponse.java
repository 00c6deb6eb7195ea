/*
 * User-info answer: the user's name, real name, real-name state and mobile, plus the error code
 * and text that isValid and getSummary read.
 */
package plugin.pay.core.net.api;

import app.risk.model.ParcelableModel;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class UserInfoResponse extends ParcelableModel {
    public String mobile;
    public String realName;
    public String realNameState;
    public String userName;

    public String errCode;
    public String errInfo;

    @Override
    public boolean isValid() {
        // Only "0000" passes. Calling equals on the literal means a null errCode gives false
        // instead of throwing.
        return "0000".equals(errCode);
    }

    @Override
    public String getSummary() {
        return errCode + " " + errInfo;
    }

    @Override
    public String getCacheKey() {
        return null;
    }
}
