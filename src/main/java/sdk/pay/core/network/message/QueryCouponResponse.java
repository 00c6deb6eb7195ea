/*
 * Holds the coupon query's code and text plus three coupon lists split into enabled, expired and
 * used; validity only checks errCode against "0000".
 */
package sdk.pay.core.network.message;

import java.util.ArrayList;

import app.risk.model.ParcelableModel;
import plugin.pay.core.model.CouponInfo;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class QueryCouponResponse extends ParcelableModel {
    public String errCode;
    public String errInfo;
    public ArrayList<CouponInfo> enableCouponList;
    public ArrayList<CouponInfo> expiredCouponList;
    public ArrayList<CouponInfo> usedCouponList;

    @Override
    public boolean isValid() {
        // The lists play no part in validity, so a "0000" answer with no lists still counts as
        // valid.
        return "0000".equals(errCode);
    }

    @Override
    public String getSummary() {
        return errCode + " " + errInfo;
    }

    @Override
    public String getCacheKey() {
        return null;
    }
}
