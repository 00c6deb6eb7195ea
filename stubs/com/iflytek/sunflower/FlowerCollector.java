/* Stand-in for com.iflytek.sunflower.FlowerCollector (iFlytek's usage statistics), which no registry serves.
 * The statistics service is not rebuilt: events are not collected. */
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }
}
