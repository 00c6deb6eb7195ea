/*
 * Receives an authentication result and branches on its status string. One code starts the live
 * step through CloudWalk.startLive. Another opens the identity-authentication web page. Any other
 * code answers the JavaScript caller with a failure object. The session id, extra info and extra
 * data captured at construction go on to the live step.
 */
package app.jssdk.wiiauth.listener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.product.appproject.jssdklib.wiiauth.WiiauthPlugin$3;
import com.eldero.android.product.appproject.jssdklib.wiiauth.WiiauthPlugin$3$1;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CloudWalk;

import h.b.a.a;
import h.b.a.e.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app.jssdk.wiiauth.listener.WiiauthResultCallback
 */
public final class WiiauthResultCallback implements a {
    public final WiiauthPlugin$3 owner;
    public final String extraData;
    public final String sessionId;
    public final String extraInfo;

    public WiiauthResultCallback(WiiauthPlugin$3 handler, String sessionId, String extraInfo, String extraData) {
        this.owner = handler;
        this.sessionId = sessionId;
        this.extraInfo = extraInfo;
        this.extraData = extraData;
    }

    @Override
    public final void a(b_2 authResult) {
        WiiauthPlugin$3 callback = this.owner;
        String sessionId = this.sessionId;
        String extraInfo = this.extraInfo;
        String extraData = this.extraData;
        // For C0000000, two values from the result's a_4 object, the session id, and a
        // WiiauthPlugin$3$1 holding the captured strings and the whole result are passed to
        // startLive.
        if (authResult.b.equals("C0000000")) {
            CloudWalk.getInstance().startLive(callback.this$0.cordova.getActivity(), authResult.a_4.b, authResult.a_4.a_4, sessionId, new WiiauthPlugin$3$1(callback, extraInfo, extraData, authResult, sessionId));
        } else if (authResult.b.equals("C0412002")) {
            ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", AppConfig.IDENTITY_AUTH_URL).navigation();
        } else {
            // Other codes resolve the callback through success, not error, with a string such as
            // {"result":"false","errMsg":...}, where errMsg is the result's c field.
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("result", "false");
                jSONObject.put("errMsg", authResult.c);
                callback.this$0.mCallbackContext.success(jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
