/*
 * Positive-button listener for JmDialog whose handler ignores all of its arguments and does
 * nothing. A single shared instance is exposed.
 */
package app.dialog.listeners;

import com.eldero.android.widget.dialog.JmDialog;

public final class EmptyPositiveListenerB implements JmDialog.Builder.OnPositiveListener {

    @Override
    public final void onClick(int which, String text, String content) {
    }

    public static final EmptyPositiveListenerB INSTANCE = new EmptyPositiveListenerB();
}
