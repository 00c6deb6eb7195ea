package plugin.pay.core.model;

/**
 * A bank card of the user as the card lists show it.
 */
public class CardItem {
    public String bankCode;
    public String bankName;
    public String cardNum;
    public String cardType;
    public String expDate;
    public String extra1;
    public String extra2;
    public String obfuscatedId;
    public String paymentMedium;
    public String seedSource;
    public String rawSeed;
    public String unionCardId;
    public String unionToken;
    public String accBalance;
    public String mobile;
}
