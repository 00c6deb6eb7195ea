package plugin.pay.core.net.message;

import app.risk.model.ParcelableModel;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class PasswordResponse extends ParcelableModel {
    /** After the pay-code password: the code, its token and validity in seconds, and the order it pays */
    public String payToken;
    public String paySn;
    public String payTokenInvalidTime;
    public String payOrderId;
    public String errCode;
    public String errInfo;

    @Override
    public boolean isValid() {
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
