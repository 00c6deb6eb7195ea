/* Stand-in for the SenseTime silent-liveness SDK's device helper (see SilentLivenessApi): the screen size. */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

public class DeviceUtil {

    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
