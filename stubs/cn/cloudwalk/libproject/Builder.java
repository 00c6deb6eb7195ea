/* Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject), which the Maven registry does not serve.
 * A camera device with a licence check: neither can run here, so LiveStartActivity refuses every session
 * (LICENCE_REFUSED to the detect callback). The result the app hands back is passed on as the SDK does:
 * setFaceLiveResult (server-side check) as the LocalBroadcast "action.broadcast.server" with int extra "result"
 * (10 = passed), and both result calls to the ResultCallBack. */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.callback.FrontLiveCallback;
import cn.cloudwalk.libproject.callback.ResultCallBack;

import java.util.ArrayList;

public class Builder {

    public static int liveLevel = 1;

    /** Code of this stand-in: the licence cannot be checked, the session is refused. */
    public static final int LICENCE_REFUSED = -1;

    static Builder current;

    FrontDetectCallback frontDetectCallback;

    private ResultCallBack resultCallBack;

    public Builder setLicence(String licence) {
        return this;
    }

    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        frontDetectCallback = callback;
        return this;
    }

    public Builder setFrontLiveFace(FrontLiveCallback callback) {
        return this;
    }

    public Builder isServerLive(boolean serverLive) {
        return this;
    }

    public Builder isFrontHack(boolean frontHack) {
        return this;
    }

    public Builder isResultPage(boolean resultPage) {
        return this;
    }

    public Builder setPublicFilePath(String path) {
        return this;
    }

    public Builder setLives(ArrayList<Integer> lives, int count, boolean random, boolean repeat, int level) {
        return this;
    }

    public Builder setLiveTime(int seconds) {
        return this;
    }

    public Builder setLogImagePath(String path) {
        return this;
    }

    public void startActivity(Activity activity, Class<? extends Activity> cls) {
        current = this;
        activity.startActivity(new Intent(activity, cls));
    }

    public void setResultCallBack(ResultCallBack callBack) {
        resultCallBack = callBack;
    }

    public void setFaceResult(Activity activity, int result, double score, String sessionId, String msg) {
        if (resultCallBack != null) {
            resultCallBack.result(false, false, msg, score, result, null, null, null);
        }
    }

    public void setFaceLiveResult(Activity activity, int result, int faceResult) {
        Intent intent = new Intent("action.broadcast.server");
        intent.putExtra("result", result);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        setFaceResult(activity, faceResult, 0, "", "");
    }
}
