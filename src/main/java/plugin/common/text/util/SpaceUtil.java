package plugin.common.text.util;

/**
 * Builder helper of the pay-code text.
 */
public final class SpaceUtil {

    private SpaceUtil() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
