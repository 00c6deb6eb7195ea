package app.user.callback;

import android.view.View;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;
import com.eldero.android.product.databinding.ActivityJsUserLicenceBinding;

/**
 * Switches to the Fr tab, page 1. LicenceGrTabClickListener selects page 0 and reverses these
 * colour and visibility changes, so both must stay in step.
 */
public final class LicenceFrTabClickListener implements View.OnClickListener {

    public final JSUserLicenceActivity activity;

    public LicenceFrTabClickListener(JSUserLicenceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((ActivityJsUserLicenceBinding) activity.binding).pager.setCurrentItem(1);
        ((ActivityJsUserLicenceBinding) activity.binding).tvFr.setTextColor(activity.getResources().getColor(R.color.actionsheet_blue));
        ((ActivityJsUserLicenceBinding) activity.binding).tvGr.setTextColor(activity.getResources().getColor(R.color.color_07));
        ((ActivityJsUserLicenceBinding) activity.binding).viewFr.setVisibility(View.VISIBLE);
        ((ActivityJsUserLicenceBinding) activity.binding).viewGr.setVisibility(View.GONE);
        ((ActivityJsUserLicenceBinding) activity.binding).tvMsg.setVisibility(View.GONE);
        ((ActivityJsUserLicenceBinding) activity.binding).tvShow.setVisibility(View.GONE);
        ((ActivityJsUserLicenceBinding) activity.binding).tvTips.setVisibility(View.GONE);
    }
}
