/* Stand-in for com.mob.MobSDK (ShareSDK), which the Maven registry does not serve.
 * The share service is not rebuilt: initialising it and reporting the user's privacy choice do nothing. */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    /** The callers pass no callback (null), so its type is left open. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
