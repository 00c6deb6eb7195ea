package sdk.pay.core.data;

/**
 * One way to pay offered to the POS over NFC: the user id and mobile it pays from, and whether it is chosen.
 */
public class PayTypeInfo {
    public String mobileNum;
    public boolean selected;
    public String userId;
}
