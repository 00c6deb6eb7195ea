/*
 * Click handler that opens the page at AppConfig.SUKANGMA_URL through ARouter's
 * "/jssdk/WebviewCountActivity" route. It passes fixed title and groupName extras, with isClick
 * set to true.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.config.AppConfig;

import com.alibaba.android.arouter.launcher.ARouter;

public final class SukangmaWebviewClickListener implements View.OnClickListener {
    public static final SukangmaWebviewClickListener INSTANCE = new SukangmaWebviewClickListener();

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build("/jssdk/WebviewCountActivity")
            .withString("url", AppConfig.SUKANGMA_URL).withString("title", "苏康码")
            .withBoolean("isClick", true).withString("groupName", "江苏省卫建委、江苏省疾控中心")
            .navigation();
    }
}
