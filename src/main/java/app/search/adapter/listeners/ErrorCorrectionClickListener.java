/*
 * Click handler that opens the counting web view route with AppConfig.zixunH5url and a fixed
 * title. It ignores rapid repeat taps.
 */
package app.search.adapter.listeners;

import android.view.View;

import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.ScreenOperationUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public final class ErrorCorrectionClickListener implements View.OnClickListener {

    public static final ErrorCorrectionClickListener INSTANCE = new ErrorCorrectionClickListener();

    @Override
    public final void onClick(View v) {
        // A second tap within the fast-double-click window returns here, so two web views are not
        // pushed on top of each other.
        if (ScreenOperationUtil.isFastDoubleClick()) return;
        ARouter.getInstance()
                .build("/jssdk/WebviewCountActivity")
                .withString("url", AppConfig.zixunH5url)
                .withString("title", "我要纠错").navigation();
    }
}
