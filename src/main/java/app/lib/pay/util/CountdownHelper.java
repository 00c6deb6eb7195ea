package app.lib.pay.util;

import android.content.Context;

/**
 * Kept by a TimerButton once a countdown clears its code field; holds the context it was made with.
 */
public class CountdownHelper {
    public final Context context;

    public CountdownHelper(Context context) {
        this.context = context;
    }
}
