/*
 * Top-bar right-button handler that routes through ARouter to the web view activity. It loads
 * ems.html under AppConfig.HTTP_NEW_URL with a fixed title.
 */
package app.main.info.listeners;

import com.eldero.android.product.config.AppConfig;
import com.eldero.android.widget.JmTopBar;

import com.alibaba.android.arouter.launcher.ARouter;

public final class EmsHelpClickListener implements JmTopBar.OnRightClickListener {

    public static final EmsHelpClickListener INSTANCE = new EmsHelpClickListener();

    @Override
    public final void onClick() {
        // The URL is plain concatenation, so HTTP_NEW_URL has to end with a slash for the js/ path
        // to join correctly.
        ARouter.getInstance()
                .build("/jssdk/WebviewActivity")
                .withString("url", AppConfig.HTTP_NEW_URL + "js/ems.html")
                .withString("title", "说明").navigation();
    }
}
