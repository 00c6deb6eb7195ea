package com.eldero.android.jmeeting.utils;

import java.util.Locale;

/**
 * The meeting's elapsed time as it is shown on screen.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Seconds as "mm:ss", with hours in front ("h:mm:ss") once the meeting runs an hour. */
    public static String format(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
