/*
 * Holds the code, text and the free-password setting the server reports. isValid is true only for
 * "0000", getSummary joins code and text, and getCacheKey returns null.
 */
package plugin.pay.core.message.action;

import app.risk.model.ParcelableModel;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class FreePwdSetResponse extends ParcelableModel {
    public String errCode;
    public String errInfo;
    public String userFreePwdValue;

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
