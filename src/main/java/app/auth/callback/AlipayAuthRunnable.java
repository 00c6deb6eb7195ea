/*
 * Runs the Alipay authorization and posts its result to the module's handler as message what 2,
 * with the result map as obj; authV2 blocks until the Alipay flow ends.
 */
package app.auth.callback;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.eldero.android.product.appproject.user.model.JisLoginModule;

import java.util.Map;

// 支付宝授权
public final class AlipayAuthRunnable implements Runnable {
    public final JisLoginModule module;
    public final String authInfo;
    public AlipayAuthRunnable(JisLoginModule module, String authInfo) {
        this.module = module;
        this.authInfo = authInfo;
    }
    @Override
    public final void run() {
        // The WXSDK instance's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        AuthTask authTask = new AuthTask((Activity) module.mWXSDKInstance.getContext());
        Map<String, String> authResult = authTask.authV2(authInfo, true);
        Message msg = new Message();
        // The receiving handler tells this Alipay result apart by what equals 2.
        msg.what = 2;
        msg.obj = authResult;
        module.mHandler.sendMessage(msg);
    }
}
