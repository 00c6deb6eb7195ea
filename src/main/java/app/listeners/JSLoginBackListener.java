/*
 * Shared top-bar left-click handler that pops the top entry from the RouterTracker singleton;
 * INSTANCE is built once when the class loads.
 */
package app.listeners;

import com.eldero.android.weex.navigator.RouterTracker;
import com.eldero.android.widget.JmTopBar;

public final class JSLoginBackListener implements JmTopBar.OnLeftClickListener {
    public static final JSLoginBackListener INSTANCE;

    @Override
    public final void onClick() {
        RouterTracker.getInstance().pop();
    }

    static {
        INSTANCE = new JSLoginBackListener();
    }

}
