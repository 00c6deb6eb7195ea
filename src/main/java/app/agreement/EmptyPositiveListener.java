/*
 * Provides one shared, stateless positive-button listener for JmDialog builders; its onClick
 * ignores the button index, text and tag and performs no action.
 */
package app.agreement;

import com.eldero.android.agreement.BaseWebViewClient;
import com.eldero.android.widget.dialog.JmDialog;

public final class EmptyPositiveListener implements JmDialog.Builder.OnPositiveListener {

    public static final EmptyPositiveListener instance = new EmptyPositiveListener();

    @Override
    public final void onClick(int which, String text, String tag) {
        int defaultValue = BaseWebViewClient.defaultValue;
    }
}
