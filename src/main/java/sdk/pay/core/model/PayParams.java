package sdk.pay.core.model;

/**
 * The pay parameters of the coupon choice: amount, security module number, POS version and discount.
 */
public class PayParams {
    public String payAmount;
    public String posVersionNum;
    public String salesDiscountInfo;
    public String securityModuleNum;

}
