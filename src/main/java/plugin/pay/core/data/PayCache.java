package plugin.pay.core.data;

import android.os.Bundle;

/**
 * The launch arguments of the current payment, kept for the screens that follow the entry screen.
 */
public final class PayCache {
    public static Bundle args;

    private PayCache() {
    }

    public static void init() {
        args = null;
    }

    public static void setArgs(Bundle bundle) {
        args = bundle == null ? null : new Bundle(bundle);
    }
}
