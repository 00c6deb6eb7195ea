package app.user.callback;

import android.view.View;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;
import com.eldero.android.product.databinding.ActivityJsUserLicenceBinding;

/**
 * Switches to the Gr tab, page 0, reversing LicenceFrTabClickListener; the two must stay in step.
 */
public final class LicenceGrTabClickListener implements View.OnClickListener {

    public final JSUserLicenceActivity activity;

    public LicenceGrTabClickListener(JSUserLicenceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((ActivityJsUserLicenceBinding) activity.binding).pager.setCurrentItem(0);
        ((ActivityJsUserLicenceBinding) activity.binding).tvGr.setTextColor(activity.getResources().getColor(R.color.actionsheet_blue));
        ((ActivityJsUserLicenceBinding) activity.binding).tvFr.setTextColor(activity.getResources().getColor(R.color.color_07));
        ((ActivityJsUserLicenceBinding) activity.binding).viewGr.setVisibility(View.VISIBLE);
        ((ActivityJsUserLicenceBinding) activity.binding).viewFr.setVisibility(View.GONE);
        ((ActivityJsUserLicenceBinding) activity.binding).tvMsg.setVisibility(View.VISIBLE);
        // Runs after tvMsg is made visible and before tvTips is shown.
        activity.isShowAllLicence();
        ((ActivityJsUserLicenceBinding) activity.binding).tvTips.setVisibility(View.VISIBLE);
    }
}
