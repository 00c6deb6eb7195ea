/*
 * Provides a third shared, stateless positive-button listener for JmDialog builders; its onClick
 * ignores the button index, text and tag and does nothing.
 */
package app.agreement;

import com.eldero.android.agreement.BaseWebViewClient;
import com.eldero.android.widget.dialog.JmDialog;

public final class ThirdEmptyPositiveListener implements JmDialog.Builder.OnPositiveListener {

    public static final ThirdEmptyPositiveListener instance = new ThirdEmptyPositiveListener();

    @Override
    public final void onClick(int which, String text, String tag) {
        int defaultValue = BaseWebViewClient.defaultValue;
    }
}
