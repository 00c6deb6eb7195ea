/*
 * Liveness result callback that logs the error code under the appcore tag. Only when that code is
 * -8 does it open LivenessFailActivity from the stored activity. Every other result, including
 * passes, is only logged.
 */
package app.liveness;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.JLog;

import cn.cloudwalk.libproject.LivenessFailActivity;
import cn.cloudwalk.libproject.callback.ResultCallBack;

import java.util.HashMap;

public final class FaceResultHandler implements ResultCallBack {

    @Override
    public final void result(boolean livePass, boolean verifyPass, String msg, double score, int errorCode, byte[] bestFace, byte[] clipFace, HashMap map) {
        JLog.dTag("appcore", "扫脸是否成功标识：" + errorCode);
        // The pass flags, score and face images are not read, so only the error code decides
        // whether the fail screen opens.
        if (errorCode == -8) {
            activity.startActivity(new Intent(activity, LivenessFailActivity.class));
        }
    }

    public FaceResultHandler(Activity activity) {
        this.activity = activity;
    }

    public final Activity activity;
}
