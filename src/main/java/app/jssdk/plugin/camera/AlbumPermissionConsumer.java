/*
 * RxJava consumer for a permission-request result. True opens the album picker through
 * ChooseImagePlugin.intentSelectImg; false shows a short toast saying permission was refused and
 * the album component cannot be used.
 */
package app.jssdk.plugin.camera;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.jssdklib.camera.ChooseImagePlugin;

import io.reactivex.functions.Consumer;

public final class AlbumPermissionConsumer implements Consumer<Boolean> {

    public final ChooseImagePlugin plugin;

    public AlbumPermissionConsumer(ChooseImagePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void accept(Boolean it) {
        if (it) {
            plugin.intentSelectImg();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
        }
    }

}
