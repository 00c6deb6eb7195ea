package app.set.listeners;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Click handler that routes through ARouter to the write-off tip screen with no extras.
 */
public final class WriteOffTipClickListener implements View.OnClickListener {

    public static final WriteOffTipClickListener INSTANCE = new WriteOffTipClickListener();

    @Override
    public final void onClick(View v) {
        ARouter.getInstance().build("/product/set/activity/WriteOffTipActivity").navigation();
    }
}
