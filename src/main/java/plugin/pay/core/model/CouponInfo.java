package plugin.pay.core.model;

/**
 * A coupon of the user: its number (also as hex), title, value and validity, as the coupon lists show it.
 */
public class CouponInfo {
    public String id;
    public String couponNo;
    public String couponHexNo;
    public String couponSubtitle;
    public String text;
}
