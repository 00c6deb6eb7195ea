/*
 * Keeps the tip dialog's positive button in step with a compound button: each check change
 * repaints dialogPositiveBtn through the DialogAgreementTipBinding held by this listener.
 */
package app.agreement;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.eldero.android.agreement.databinding.DialogAgreementTipBinding;

public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DialogAgreementTipBinding binding;

    public AgreementCheckListener(DialogAgreementTipBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked and unchecked each map to one fixed color, parsed anew on every change; only the
        // text color changes here, not whether the button is enabled.
        if (isChecked) {
            this.binding.dialogPositiveBtn.setTextColor(Color.parseColor("#007aff"));
        } else {
            this.binding.dialogPositiveBtn.setTextColor(Color.parseColor("#999999"));
        }
    }
}
