/*
 * A single shared, stateless JmDialog positive-button listener whose onClick ignores its index,
 * url and title arguments.
 */
package com.eldero.android.jssdk;

import com.eldero.android.widget.dialog.JmDialog;

public final class DefaultPositiveListenerB implements JmDialog.Builder.OnPositiveListener {
    public static final DefaultPositiveListenerB INSTANCE = new DefaultPositiveListenerB();

    @Override
    public final void onClick(int i, String url, String title) {
        // Intentionally does nothing.
    }
}
