/*
 * Two string helpers: concat starts a StringBuilder with two strings, and joinRange puts a
 * separator between two strings.
 */
package sdk.common.text.util;

/**
 * String helpers of the pay screens.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * A null first argument makes the StringBuilder constructor throw NullPointerException.
     */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * For example, ("1", "-", "9") gives "1-9".
     */
    public static String joinRange(String from, String separator, String to) {
        return from + separator + to;
    }
}
