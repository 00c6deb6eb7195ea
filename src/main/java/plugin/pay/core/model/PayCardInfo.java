package plugin.pay.core.model;

/**
 * The park card the POS asks about: number, signature, attributes, state, type and product type.
 */
public class PayCardInfo {
    public String bankCode;
    public String cardAttr;
    public String cardName;
    public String cardNo;
    public String cardSign;
    public String cardStatus;
    public String cardType;
    public String productType;

}
