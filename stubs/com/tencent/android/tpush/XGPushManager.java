/* Stand-in for com.tencent.android.tpush.XGPushManager, Tencent's XG push SDK, which no registry serves.
 * The push service is not rebuilt: a tag is kept only on this device, so nothing is pushed to it. */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class XGPushManager {

    private static final Set<String> TAGS = new HashSet<>();

    public static void deleteTag(Context context, String tag) {
        TAGS.remove(tag);
    }
}
