package app.set.listeners;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Click handler that routes through ARouter to the safety-code change screen. It passes safetyFrom
 * set to "changeSafety" so that screen can tell which flow opened it.
 */
public final class SafetyCodeChangeClickListener implements View.OnClickListener {

    public static final SafetyCodeChangeClickListener INSTANCE = new SafetyCodeChangeClickListener();

    @Override
    public final void onClick(View v) {
        ARouter.getInstance()
                .build("/product/set/activity/JSSafetyCodeChangeActivity")
                .withString("safetyFrom", "changeSafety")
                .navigation();
    }
}
