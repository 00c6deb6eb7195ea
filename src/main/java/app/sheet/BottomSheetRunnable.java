/*
 * When run, calls JsBottomSheetDialog.access$201 on the dialog that encloses the stored listener.
 * Any Exception from that call is caught and its stack trace is printed instead of propagating.
 */
package app.sheet;

import com.eldero.android.product.weight.JsBottomSheetDialog;
import com.eldero.android.product.weight.JsBottomSheetDialog$1;

import java.util.Objects;

public final class BottomSheetRunnable implements Runnable {

    @Override
    public final void run() {
        JsBottomSheetDialog$1 animationListener = this.listener;
        // This null check sits outside the try block, so a null listener still throws out of run.
        Objects.requireNonNull(animationListener);
        try {
            JsBottomSheetDialog.access$201(animationListener.this$0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public BottomSheetRunnable(JsBottomSheetDialog$1 loadUrl) {
        this.listener = loadUrl;
    }

    public final JsBottomSheetDialog$1 listener;
}
