package lib.pay.core.model;

import java.io.Serializable;

/**
 * A card of a quick payment, with the instalment plan and pay channel chosen for it.
 */
public class CardInfo implements Serializable {
    public String bankName;
    public String cardNum;
    public String cardType;
    public String installmentPlanId;
    public String payChannel;
    public String paymentMedium;

}
