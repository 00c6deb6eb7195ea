/*
 * Handles an identity auth result in a QR code flow. On code C0000000, it starts a CloudWalk
 * liveness check with the returned name and ID number. The liveness result goes to a
 * QRCodeNewModule$5$1 built from the same module, session ID, business name, auth result and
 * business type. On code C0412002, it routes to the identity authentication web page. On any other
 * code, it shows the result message as a toast.
 */
package app.dialog.listeners;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.weexlib.QRCodeNewModule$5;
import com.eldero.android.product.appproject.weexlib.QRCodeNewModule$5$1;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CloudWalk;

import identity.auth.api.AuthCallback;
import identity.auth.api.model.AuthInfo;
import identity.auth.api.model.AuthResult2;

import java.util.Objects;

public final class QrCodeLiveResultCallback implements AuthCallback {

    @Override
    public final void onResult(AuthResult2 authResult2) {
        QRCodeNewModule$5 qRCodeModule$5 = this.qrCodeModule;
        String sessionId = this.sessionId;
        String bizName = this.bizName;
        String bizType = this.bizType;
        Objects.requireNonNull(qRCodeModule$5);
        // The code is compared by calling equals on it, so both authResult2 and its code must be
        // non-null.
        if (authResult2.code.equals("C0000000")) {
            CloudWalk instance = CloudWalk.getInstance();
            // The Activity is taken from the Weex instance of the module that encloses
            // qrCodeModule. The cast throws if that context is not an Activity.
            Activity activity = (Activity) qRCodeModule$5.this$0.mWXSDKInstance.getContext();
            AuthInfo authInfo = authResult2.info;
            instance.startLive(activity, authInfo.name, authInfo.idNumber, sessionId, new QRCodeNewModule$5$1(qRCodeModule$5, bizName, authResult2, sessionId, bizType));
        } else if (authResult2.code.equals("C0412002")) {
            // Opens the identity authentication page.
            ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", AppConfig.IDENTITY_AUTH_URL).navigation();
        } else {
            // Any code other than the two handled above ends here, so the user only sees the
            // server's message.
            ToastUtils.showShort(authResult2.message);
        }
    }

    public QrCodeLiveResultCallback(QRCodeNewModule$5 onClick$5, String sessionId, String bizName, String bizType) {
        this.qrCodeModule = onClick$5;
        this.sessionId = sessionId;
        this.bizName = bizName;
        this.bizType = bizType;
    }

    public final QRCodeNewModule$5 qrCodeModule;

    public final String sessionId;

    public final String bizName;

    public final String bizType;
}
