/*
 * Shows a fixed short toast on any click.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.complat.ToastUtils;

public final class ContinuousUpdateToastClickListener implements View.OnClickListener {

    /**
     * The listener has no fields, so this one shared instance can serve every view.
     */
    public static final ContinuousUpdateToastClickListener INSTANCE = new ContinuousUpdateToastClickListener();

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ToastUtils.showShort("持续更新中");
    }
}
