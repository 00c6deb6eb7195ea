/*
 * Turns the Boolean camera permission result into one of two outcomes. If granted, it starts a
 * CloudWalk liveness session for the sweep-face flow from the module's Weex context. If refused,
 * it shows a short toast. A null emitted value throws when it is unboxed.
 */
package app.dialog.listeners;

import android.app.Activity;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.weexlib.SweepFaceModule;
import com.eldero.android.product.utils.CloudWalk;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class SweepFacePermissionCallback implements Consumer {

    @Override
    public final void accept(Object obj) {
        Boolean granted = (Boolean) obj;
        Objects.requireNonNull(sweepFaceModule);
        if (granted) {
            // The business ID and the last two arguments are fixed for this flow. The stored user
            // name fills the position where CameraPermissionCallback passes its business name.
            CloudWalk.getInstance().startLiveNew((Activity) sweepFaceModule.mWXSDKInstance.getContext(), "khdxcxyy", userName, "1", "sweepFace");
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
        }
    }

    public SweepFacePermissionCallback(SweepFaceModule sweepFaceModule, String userName) {
        this.sweepFaceModule = sweepFaceModule;
        this.userName = userName;
    }

    public final SweepFaceModule sweepFaceModule;

    public final String userName;
}
