/*
 * Holds the result code and text, the interest-free amount and the offered instalment plans.
 * isValid accepts only "0000", getSummary joins code and text, and getCacheKey returns null.
 */
package lib.pay.core.net.message;

import app.risk.model.ParcelableModel;
import lib.pay.core.model.InstallmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay-plugin answer, read from the server's JSON.
 */
public class InstallmentQueryResponse extends ParcelableModel {
    public String errCode;
    public String errInfo;
    public String interestFreeAmt;
    /**
     * Starts as an empty list rather than null.
     */
    public List<InstallmentInfo> installmentList = new ArrayList<>();

    @Override
    public boolean isValid() {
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
