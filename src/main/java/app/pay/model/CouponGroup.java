package app.pay.model;

/**
 * The coupon group chosen for an NFC payment.
 */
public class CouponGroup {
    public String groupNo;

}
