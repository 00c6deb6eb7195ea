/*
 * Small string helpers: wrap text in a new builder, append two strings to a given builder and
 * answer its whole content, or join two strings.
 */
package app.util;

/**
 * String-building helpers of the TLV builder.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
