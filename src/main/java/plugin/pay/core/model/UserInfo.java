package plugin.pay.core.model;

/**
 * The card user the card service pays for at the POS.
 */
public class UserInfo {
    public String accountNo;
    public String bankCode;
    public String cardAttr;
    public String cardName;
    public String cardNo;
    public String cardSign;
    public String cardStatus;
    public String cardType;
    public String productType;
    public String timestamp;
    public String usrSysId;

}
