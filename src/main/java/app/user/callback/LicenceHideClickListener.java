/*
 * Handles a hide request from a licence list row by showing a confirmation dialog inflated from
 * licence_dialog_item. Cancel only dismisses the dialog. Confirm passes the row's entity, its
 * position, the dialog and the clicked view to the fragment's onHideConfirmClick. That method owns
 * whatever follows, including the open dialog.
 */
package app.user.callback;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.complat.DensityUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.MyLicenceAdapter;
import com.eldero.android.product.appproject.user.activity.JSNewLicenceFragment;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;

public final class LicenceHideClickListener implements MyLicenceAdapter.OnHideClickListener {
    public final JSNewLicenceFragment activity;

    public LicenceHideClickListener(JSNewLicenceFragment activity) {
        this.activity = activity;
    }

    @Override
    public void clickHide(UserCertificateEntity entity, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getActivity());
        // Inflating with a null parent means the root's layout parameters are not applied; the
        // size is set on the dialog window below instead.
        View view = LayoutInflater.from(activity.getActivity()).inflate(R.layout.licence_dialog_item, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Width is fixed at 300 dp converted to pixels for the device density, and height wraps
        // the content; the window is sized only after show().
        dialog.getWindow().setLayout(DensityUtils.dp2px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel id comes from another module's R class than the confirm id, so the inflated
        // layout must contain both ids.
        TextView cancelView = view.findViewById(com.eldero.android.main.R.id.tv_cancel);
        TextView sureView = view.findViewById(R.id.tv_sure);
        cancelView.setOnClickListener(new LicenceDialogDismissListener(dialog));
        // The dialog is handed on instead of being dismissed here, so closing it after confirm is
        // up to the fragment.
        sureView.setOnClickListener(v -> activity.onHideConfirmClick(entity, position, dialog, v));
    }
}
