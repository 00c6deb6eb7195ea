package pay.plugin.core.data;

/**
 * The card whose SMS check runs: bank name, number and type.
 */
public class CardInfo {
    public String bankName;
    public String cardNum;
    public String cardType;

}
