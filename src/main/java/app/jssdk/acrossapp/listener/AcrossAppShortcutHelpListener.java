/*
 * On the tip dialog's positive button, opens the web view routed at /jssdk/WebviewActivity with
 * the add-shortcut help page, titled "How to add to desktop".
 */
package app.jssdk.acrossapp.listener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.ShortcutTipDialog;

/**
 * app.jssdk.acrossapp.listener.AcrossAppShortcutHelpListener
 */
public final class AcrossAppShortcutHelpListener
        implements ShortcutTipDialog.OnPositiveListener {
    /**
     * The listener holds no state, so this one instance can be shared by every dialog.
     */
    public static final AcrossAppShortcutHelpListener INSTANCE = new AcrossAppShortcutHelpListener();

    public AcrossAppShortcutHelpListener() {
    }

    //如何添加到桌面
    @Override
    public final void onClick(int id, String action) {
        ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", AppConfig.ADD_SHORTCUT).withString("title",
                "如何添加到桌面").navigation();
    }
}
