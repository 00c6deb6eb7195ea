/*
 * Stateless shared top-bar left-button handler that pops the current entry from the RouterTracker
 * singleton on each click.
 */
package app.weex.order;

import com.eldero.android.weex.navigator.RouterTracker;
import com.eldero.android.widget.JmTopBar;

public final class LoginBackClickListener implements JmTopBar.OnLeftClickListener {
    public static final LoginBackClickListener INSTANCE = new LoginBackClickListener();

    @Override
    public final void onClick() {
        RouterTracker.getInstance().pop();
    }
}
