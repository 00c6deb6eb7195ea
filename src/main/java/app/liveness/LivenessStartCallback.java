/*
 * Handles an identity auth result before a liveness check. On code C0000000, it starts CloudWalk
 * liveness for the stored activity with the returned name, ID number and business ID. The outcome
 * goes to a TokenCheckCallback holding the owner, business type, result callback and activity. On
 * code C0412002, it routes to the identity authentication page. On any other code, it reports
 * failure through resultCallback.
 */
package app.liveness;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.TokenCheckCallback;

import identity.auth.api.AuthCallback;
import identity.auth.api.model.AuthInfo;
import identity.auth.api.model.AuthResult2;

import java.util.Objects;

import org.json.JSONObject;

public final class LivenessStartCallback implements AuthCallback {

    @Override
    public final void onResult(AuthResult2 authResult2) {
        // The null check on owner runs before the code is read, so owner must be non-null even on
        // the paths that never use it.
        Objects.requireNonNull(owner);
        if (authResult2.code.equals("C0000000")) {
            CloudWalk instance = CloudWalk.getInstance();
            AuthInfo authInfo = authResult2.info;
            instance.startLive(activity, authInfo.name, authInfo.idNumber, bizId, new TokenCheckCallback(owner, bizType, resultCallback, activity));
        } else if (authResult2.code.equals("C0412002")) {
            // Opens the identity authentication page.
            ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", AppConfig.IDENTITY_AUTH_URL).navigation();
        } else {
            // Failure is always reported with code 0 and the server's message, whatever the actual
            // result code was.
            resultCallback.onFail(0, authResult2.message);
        }
    }

    public LivenessStartCallback(RequestCallBack<JSONObject> owner, Activity activity, String bizId, String bizType, RequestCallBack requestCallBack) {
        this.owner = owner;
        this.activity = activity;
        this.bizId = bizId;
        this.bizType = bizType;
        this.resultCallback = requestCallBack;
    }

    public final RequestCallBack<JSONObject> owner;

    public final Activity activity;

    public final String bizId;

    public final String bizType;

    public final RequestCallBack resultCallback;
}
