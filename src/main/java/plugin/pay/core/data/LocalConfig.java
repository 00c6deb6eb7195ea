package plugin.pay.core.data;

/**
 * The pay account saved on the phone: account id and token.
 */
public class LocalConfig {
    public String accountId;
    public String accountToken;

}
