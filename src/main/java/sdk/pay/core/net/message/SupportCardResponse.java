package sdk.pay.core.net.message;

import app.risk.model.ParcelableModel;
import plugin.pay.core.model.CardItem;

import java.util.ArrayList;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class SupportCardResponse extends ParcelableModel {
    public String errCode;
    public String errInfo;
    /** The banks and card types that can be bound */
    public ArrayList<CardItem> supportCardList;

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
