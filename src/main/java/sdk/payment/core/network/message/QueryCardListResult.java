/*
 * Carries the card-list answer's code, text and cards; validity depends only on errCode equalling
 * "0000", not on the list.
 */
package sdk.payment.core.network.message;

import app.risk.model.ParcelableModel;
import plugin.pay.core.model.CardItem;

import java.util.ArrayList;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class QueryCardListResult extends ParcelableModel {
    public String errCode;
    public String errInfo;
    /** The user's bound cards */
    public ArrayList<CardItem> cardList;

    @Override
    public boolean isValid() {
        return "0000".equals(errCode);
    }

    @Override
    public String getSummary() {
        // Code and text joined by one space; null fields print as null.
        return errCode + " " + errInfo;
    }

    @Override
    public String getCacheKey() {
        return null;
    }
}
