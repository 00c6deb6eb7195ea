package lib.pay.core.model;

import java.io.Serializable;

/**
 * An instalment plan offered for a quick payment: its id, number of periods and amount per period.
 */
public class InstallmentInfo implements Serializable {
    public String installmentId;
    public String liquidatedAmt;
    public String periods;
}
