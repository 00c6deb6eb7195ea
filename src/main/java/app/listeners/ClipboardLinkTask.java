/*
 * Runnable that reads the main activity's clipboard and, when it holds a marked web link, opens
 * that link through the cross-app webview route and then clears the clipboard.
 */
package app.listeners;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.main.MainActivity;
import com.eldero.android.product.utils.ClipBoardUtil;

import java.util.Objects;

public final class ClipboardLinkTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        String clipStr = ClipBoardUtil.paste(activity);
        if (clipStr.startsWith("acrossApp")) {
            clipStr = clipStr.replace("acrossApp", "");
            if (!StringUtils.isEmpty(clipStr) && (clipStr.startsWith("http://") || clipStr.startsWith("https://"))) {
                ARouter.getInstance().build("/product/webview/WebviewAcrossAppActivity").withString("url", clipStr).navigation();
                // Clearing happens only after navigating, so a later run finds no marker and does
                // not open the same link again.
                ClipBoardUtil.clear(activity);
            }
        }
    }

    public ClipboardLinkTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
