/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.log;

import android.util.Log;

import java.util.Arrays;

/** Writes the check's events to the log: a name and key/value pairs. */
public final class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public void recordEvent(RecordLevel level, String event, String... keyValues) {
        Log.println(level == RecordLevel.LOG_ERROR ? Log.ERROR : Log.INFO, "RecordService", event + " " + Arrays.toString(keyValues));
    }
}
