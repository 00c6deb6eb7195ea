package app.model;

/**
 * The POS pay info of an NFC payment: amount, security module number and POS version.
 */
public class CardInfo {
    public String payAmount;
    public String posVersionNum;
    public String securityModuleNum;

}
