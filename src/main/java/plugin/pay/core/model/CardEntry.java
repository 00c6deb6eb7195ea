package plugin.pay.core.model;

/**
 * One card entry of the card service's table: AID, card key, key value, tag and flag.
 */
public class CardEntry {
    public String tagValue;

    public String aid;
    public String cardKey;
    public String keyValue;
    public String tag;
    public String flag;

    public CardEntry(String aid, String cardKey, String keyValue, String tag, String flag) {
        this.aid = aid;
        this.cardKey = cardKey;
        this.keyValue = keyValue;
        this.tagValue = keyValue;
        this.tag = tag;
        this.flag = flag;
    }
}
