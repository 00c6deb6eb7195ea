package plugin.pay.core.model;

import java.io.Serializable;

import lib.pay.core.model.CardInfo;

/**
 * The card the user pays with by default, as saved on the phone and handed between the pay screens (quick pay
 * pays with it as its CardInfo).
 */
public class DefaultPayInfo extends CardInfo implements Serializable {
    public String accountNo;
    public String bankCode;
    public String expDate;
    public String extra1;
    public String extra2;
    public String mobile;
    public String obfuscatedId;
    public String rawSeed;
    public String savedTime;
    public String seedSource;
    public String unionCardId;
    public String unionToken;
    public String userId;
}
