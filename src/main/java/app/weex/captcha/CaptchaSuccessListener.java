/*
 * Reports a passed captcha to script: when the dialog's positive button fires, the stored Weex
 * callback receives a success with a fixed success message.
 */
package app.weex.captcha;

import com.eldero.android.weex.WeexCallback;
import com.eldero.android.widget.dialog.JmCaptchaDialog;
import com.taobao.weex.bridge.JSCallback;

public final class CaptchaSuccessListener implements JmCaptchaDialog.Builder.OnPositiveListener {
    public final JSCallback callback;

    @Override
    public final void onClick() {
        WeexCallback.success(callback, "", "验证成功");
    }

    public CaptchaSuccessListener(JSCallback callback) {
        this.callback = callback;
    }
}
