/*
 * Provides a second shared, stateless positive-button listener for JmDialog builders; its onClick
 * ignores the button index, text and tag and does nothing.
 */
package app.agreement;

import com.eldero.android.agreement.BaseWebViewClient;
import com.eldero.android.widget.dialog.JmDialog;

public final class SecondEmptyPositiveListener implements JmDialog.Builder.OnPositiveListener {

    public static final SecondEmptyPositiveListener instance = new SecondEmptyPositiveListener();

    @Override
    public final void onClick(int which, String text, String tag) {
        int defaultValue = BaseWebViewClient.defaultValue;
    }
}
