/*
 * Left-button handler for a JmTopBar that pops the top entry from the shared RouterTracker; one
 * stateless instance serves every bar.
 */
package app.user.callback;

import com.eldero.android.weex.navigator.RouterTracker;
import com.eldero.android.widget.JmTopBar;

public final class TopBarBackListener implements JmTopBar.OnLeftClickListener {
    public static final TopBarBackListener INSTANCE = new TopBarBackListener();

    @Override
    public void onClick() {
        RouterTracker.getInstance().pop();
    }
}
