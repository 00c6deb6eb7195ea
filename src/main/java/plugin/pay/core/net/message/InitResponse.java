/*
 * Init answer with an error code, text and a sessionId. isValid passes only for "0000", and
 * getSummary returns "code text", with a null part shown as "null".
 */
package plugin.pay.core.net.message;

import app.risk.model.ParcelableModel;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class InitResponse extends ParcelableModel {
    public String errCode;
    public String errInfo;
    public String sessionId;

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
