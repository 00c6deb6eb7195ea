package plugin.common.text.builder;

import java.util.List;

/**
 * String and list helpers of the card service.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static String concat(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    /** The element at the given place from the end (1 is the last). */
    public static <T> T getFromEnd(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
