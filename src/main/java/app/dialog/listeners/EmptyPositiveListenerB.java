package app.dialog.listeners;

import com.eldero.android.widget.dialog.JmDialog;

public final class EmptyPositiveListenerB implements JmDialog.Builder.OnPositiveListener {

    /**
     * Stateless no-op: a positive-button click is accepted and nothing else happens.
     */
    @Override
    public final void onClick(int i2, String str, String str2) {
    }

    public static final EmptyPositiveListenerB INSTANCE = new EmptyPositiveListenerB();
}
