package com.eldero.android.widget.audioRecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers for recorded audio and captured media.
 */
public class AudioTimeUtils {

    /**
     * Duration in whole seconds, rounded, e.g. 12600 ms gives 13.
     */
    public static int convertMilliSecondToSecond(int milliSecond) {
        return Math.round(milliSecond / 1000f);
    }

    /**
     * Current time as yyyyMMddHHmmss, used to name new media files.
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
