package plugin.pay.core.model;

import java.io.Serializable;

/**
 * The card the user pays with by default, as saved on the phone and handed between the pay screens.
 */
public class DefaultPayInfo implements Serializable {
    public String accountNo;
    public String bankCode;
    public String bankName;
    public String cardNum;
    public String cardType;
    public String expDate;
    public String extra1;
    public String extra2;
    public String mobile;
    public String obfuscatedId;
    public String paymentMedium;
    public String rawSeed;
    public String savedTime;
    public String seedSource;
    public String unionCardId;
    public String unionToken;
    public String userId;
}
