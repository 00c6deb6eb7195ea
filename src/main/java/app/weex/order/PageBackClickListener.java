/*
 * Stateless shared top-bar left-button handler that pops the current entry from the RouterTracker
 * singleton on each click.
 */
package app.weex.order;

import com.eldero.android.weex.navigator.RouterTracker;
import com.eldero.android.widget.JmTopBar;

public final class PageBackClickListener implements JmTopBar.OnLeftClickListener {
    public static final PageBackClickListener INSTANCE = new PageBackClickListener();

    @Override
    public final void onClick() {
        RouterTracker.getInstance().pop();
    }
}
