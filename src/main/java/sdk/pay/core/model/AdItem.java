package sdk.pay.core.model;

/**
 * One advertisement line shown on the NFC pay dialog.
 */
public class AdItem {
    public String adText;
}
