/*
 * RxJava consumer for a permission-request result. True starts recording through
 * ChooseImagePlugin.intentVideo; false shows a short toast saying permission was refused and the
 * shooting component cannot be used.
 */
package app.jssdk.plugin.camera;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.jssdklib.camera.ChooseImagePlugin;

import io.reactivex.functions.Consumer;

public final class VideoPermissionConsumer implements Consumer<Boolean> {

    public final ChooseImagePlugin plugin;

    public VideoPermissionConsumer(ChooseImagePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void accept(Boolean it) {
        if (it) {
            plugin.intentVideo();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
        }
    }

}
