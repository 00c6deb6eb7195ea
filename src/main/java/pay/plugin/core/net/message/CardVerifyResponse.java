package pay.plugin.core.net.message;

import app.risk.model.ParcelableModel;
import pay.plugin.core.data.CardInfo;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class CardVerifyResponse extends ParcelableModel {
    public String errCode;
    public String errInfo;
    /** The verified card: its bank, number and type */
    public CardInfo cardInfo;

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
