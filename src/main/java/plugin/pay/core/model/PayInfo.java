package plugin.pay.core.model;

/**
 * The pay info the POS sends: amount, security module number, POS version, discount and park card.
 */
public class PayInfo {
    public String parkCardNo;
    public String parkCardSign;
    public String payAmount;
    public String posVersionNum;
    public String salesDiscountInfo;
    public String securityModuleNum;

}
