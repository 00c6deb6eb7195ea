package lib.pay.core.model;

import java.io.Serializable;

/**
 * An instalment plan offered for a quick payment: its id, number of periods, amount per period and fee per
 * period (liquidatedAmt), in fen.
 */
public class InstallmentInfo implements Serializable {
    public String installmentId;
    public String liquidatedAmt;
    public String periods;
    public String periodAmt;
}
