package plugin.pay.core.net.message;

import java.util.ArrayList;

import app.risk.model.ParcelableModel;
import plugin.pay.core.model.CardItem;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class CardListResponse extends ParcelableModel {
    /** The pay result of the polled order once there is one ("1" paid), with the paid and the original amount in fen */
    public String payResultFlag;
    public String orderAmt;
    public String totalAmt;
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
