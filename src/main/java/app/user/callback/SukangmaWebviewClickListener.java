package app.user.callback;

import android.view.View;

import com.eldero.android.product.config.AppConfig;

import j.a.a.a.d.a;

public final class SukangmaWebviewClickListener implements View.OnClickListener {
    /**
     * One shared instance serves every view, since the listener keeps no state.
     */
    public static final SukangmaWebviewClickListener INSTANCE = new SukangmaWebviewClickListener();

    @Override
    public void onClick(View v) {
        // The route path and extra keys are plain strings, so a typo only shows up at runtime.
        a.b().a("/jssdk/WebviewCountActivity")
            .withString("url", AppConfig.SUKANGMA_URL).withString("title", "苏康码")
            .withBoolean("isClick", true).withString("groupName", "江苏省卫建委、江苏省疾控中心")
            .navigation();
    }
}
