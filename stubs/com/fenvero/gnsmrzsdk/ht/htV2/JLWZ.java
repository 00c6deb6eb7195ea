/* Stand-in for com.fenvero.gnsmrzsdk.ht.htV2.JLWZ, the entry of a government real-name (identity + liveness) SDK
 * that no registry serves. The identity service is not rebuilt: toUserInfo answers on the UI thread with the
 * code "-1" (the check could not be made); "0" would be a passed check. */
package com.fenvero.gnsmrzsdk.ht.htV2;

import android.app.Activity;

public class JLWZ {

    public interface Callback {
        void onResult(String code);
    }

    public static void toUserInfo(Activity activity, String userInfo, Callback callback) {
        activity.runOnUiThread(() -> callback.onResult("-1"));
    }
}
