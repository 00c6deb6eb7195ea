/*
 * Confirm handler of a delete dialog on the ShoucangCheckListActivity screen. It asks the
 * activity's presenter to delete the entry named by the stored request key and the entity's
 * getSxbm() value, then closes the dialog.
 */
package app.user.callback;

import android.app.AlertDialog;
import android.view.View;

import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.user.activity.ShoucangCheckListActivity;

public final class ShoucangDeleteClickListener implements View.OnClickListener {
    public final ShoucangCheckListActivity activity;
    /**
     * All four fields are captured when the dialog is built, so the delete always targets the
     * entity chosen at that moment.
     */
    public final String requestKey;
    public final BanshiEntity entity;
    public final AlertDialog dialog;

    public ShoucangDeleteClickListener(ShoucangCheckListActivity activity, String requestKey,
        BanshiEntity entity, AlertDialog dialog) {
        this.activity = activity;
        this.requestKey = requestKey;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The presenter and the entity must be non-null by click time, or this throws before the
        // dialog is dismissed.
        activity.presenter.requestDelete(requestKey, entity.getSxbm());
        // Dismissal runs only after requestDelete returns, so if that call throws the dialog stays
        // open.
        dialog.dismiss();
    }
}
