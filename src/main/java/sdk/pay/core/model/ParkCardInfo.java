package sdk.pay.core.model;

/**
 * A park card saved on the phone, with its seed and signature.
 */
public class ParkCardInfo {
    public String bankCode;
    public String bankName;
    public String cardNum;
    public String cardType;
    public String obfuscatedId;
    public String paymentMedium;
    public String seed;
    public String signature;

}
