/* Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView, not served by the Maven registry).
 * Shows a picker's columns in a dialog with the confirm and cancel buttons its options name; confirm reports the choice. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;

    BasePickerView(PickerOptions options) {
        this.options = options;
    }

    /** Builds the picker's columns. */
    abstract View content();

    /** Hands the confirmed choice to the listener. */
    abstract void onConfirm(View content);

    public void show() {
        View content = content();
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setView(content)
                .setPositiveButton(text(options.textContentConfirm, android.R.string.ok), (d, which) -> onConfirm(content))
                .setNegativeButton(text(options.textContentCancel, android.R.string.cancel), null)
                .show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), options.textColorConfirm);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), options.textColorCancel);
    }

    private String text(String text, int fallback) {
        return text != null ? text : options.context.getString(fallback);
    }

    private void style(Button button, int color) {
        button.setTextSize(options.textSizeSubmitCancel);
        if (color != 0) {
            button.setTextColor(color);
        }
    }
}
