/*
 * Stateless shared listener that opens the in-app web view route. It passes the page URL from
 * AppConfig, a fixed title and group name, and isClick set to true.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.config.AppConfig;

import com.alibaba.android.arouter.launcher.ARouter;

public final class SukangmaOpenClickListener implements View.OnClickListener {

    public static final SukangmaOpenClickListener INSTANCE = new SukangmaOpenClickListener();

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // ARouter resolves this path string at runtime, so the target activity must be registered
        // under exactly this path.
        ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", AppConfig.SUKANGMA_URL).withString("title", "苏康码").withBoolean("isClick", true).withString("groupName", "江苏省卫建委、江苏省疾控中心").navigation();
    }
}
