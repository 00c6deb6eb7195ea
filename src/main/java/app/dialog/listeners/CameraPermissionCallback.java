/*
 * Receives the Boolean result of a camera permission request from an RxJava stream. When
 * permission is granted, it starts a CloudWalk liveness session from the Weex instance's context,
 * passing the stored business ID and name. When permission is refused, it shows a short toast.
 */
package app.dialog.listeners;

import android.app.Activity;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.weexlib.AlertModule;
import com.eldero.android.product.utils.CloudWalk;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class CameraPermissionCallback implements Consumer {

    @Override
    public final void accept(Object obj) {
        // The emitted value must be a Boolean, and the if statement unboxes it, so a null value
        // throws a NullPointerException.
        Boolean granted = (Boolean) obj;
        Objects.requireNonNull(alertModule);
        if (granted) {
            // The Weex instance's context is cast to Activity, so this throws a ClassCastException
            // if that context is not an Activity.
            CloudWalk.getInstance().startLiveNew((Activity) alertModule.mWXSDKInstance.getContext(), bizId, bizName, "1", "alert");
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
        }
    }

    public CameraPermissionCallback(AlertModule alertModule, String bizId, String bizName) {
        this.alertModule = alertModule;
        this.bizId = bizId;
        this.bizName = bizName;
    }

    public final AlertModule alertModule;

    public final String bizId;

    public final String bizName;
}
