/*
 * Stateless positive-button handler, shared through one instance, that routes through ARouter to
 * the in-app web page at AppConfig.ADD_SHORTCUT with a "how to add to desktop" title; type and
 * message are ignored.
 */
package app.webview.listener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.ShortcutTipDialog;

/**
 * 快捷方式提示窗监听
 */
public final class ShortcutPromptAltListener implements ShortcutTipDialog.OnPositiveListener {
    public static final ShortcutPromptAltListener instance = new ShortcutPromptAltListener();

    @Override
    public void onClick(int type, String message) {
        ARouter arouter = ARouter.getInstance();
        arouter.build("/jssdk/WebviewActivity").withString("url", AppConfig.ADD_SHORTCUT).withString("title", "如何添加到桌面").navigation();
    }
}
