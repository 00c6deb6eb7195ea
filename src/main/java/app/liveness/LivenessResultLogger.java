/*
 * Liveness result callback that logs the message and error code with Android Log under the appcore
 * tag. When the code is -8 or 7, it opens LivenessFailActivity from the stored activity. Any other
 * code is only logged.
 */
package app.liveness;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.cloudwalk.libproject.LivenessFailActivity;
import cn.cloudwalk.libproject.callback.ResultCallBack;

import java.util.HashMap;

public final class LivenessResultLogger implements ResultCallBack {

    @Override
    public final void result(boolean livePass, boolean verifyPass, String msg, double score, int errorCode, byte[] bestFace, byte[] clipFace, HashMap map) {
        Log.d("appcore", "信息：" + msg + "," + errorCode);
        // The pass flags, score and face images are ignored, so only these two codes open the fail
        // screen.
        if (errorCode == -8 || errorCode == 7) {
            activity.startActivity(new Intent(activity, LivenessFailActivity.class));
        }
    }

    public LivenessResultLogger(Activity activity) {
        this.activity = activity;
    }

    public final Activity activity;
}
