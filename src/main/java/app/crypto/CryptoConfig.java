package app.crypto;

/**
 * The character set of the pay plugin's stored and sent texts.
 */
public final class CryptoConfig {
    public static final String charset = "UTF-8";

    private CryptoConfig() {
    }
}
