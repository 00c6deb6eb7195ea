package lib.pay.core.model;

/**
 * A card of a quick payment, with the instalment plan and pay channel chosen for it.
 */
public class CardInfo {
    public String bankName;
    public String cardNum;
    public String cardType;
    public String installmentPlanId;
    public String payChannel;
    public String paymentMedium;

}
