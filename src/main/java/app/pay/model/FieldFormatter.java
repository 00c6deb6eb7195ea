package app.pay.model;

/**
 * Field helpers of the TLV builder.
 */
public final class FieldFormatter {
    /** The coupon group number used when none is saved. */
    public static String defaultValue = "";

    private FieldFormatter() {
    }

    /** Hex digits as the text of their bytes (ASCII). */
    public static String hexToText(String hex) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return text.toString();
    }
}
