package plugin.pay.core.net.message;

import java.util.ArrayList;

import app.risk.model.ParcelableModel;
import plugin.pay.core.model.CardItem;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class CardListResponse extends ParcelableModel {
    public ArrayList<CardItem> cardList;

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
