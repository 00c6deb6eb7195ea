/*
 * Switches the licence screen to the tab at pager index 1. It highlights that tab's label, greys
 * the other label, swaps the underline views and hides the three info texts.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;

public final class LicenceFrTabClickListener implements View.OnClickListener {

    public final JSUserLicenceActivity activity;

    public LicenceFrTabClickListener(JSUserLicenceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Index 1 belongs to this tab; LicenceGrTabClickListener selects index 0.
        activity.binding.pager.setCurrentItem(1);
        activity.binding.tvFr.setTextColor(activity.getResources().getColor(R.color.actionsheet_blue));
        activity.binding.tvGr.setTextColor(activity.getResources().getColor(R.color.color_07));
        activity.binding.viewFr.setVisibility(View.VISIBLE);
        activity.binding.viewGr.setVisibility(View.GONE);
        // All three info texts are hidden on this tab. The other tab shows tvMsg and tvTips again
        // and calls isShowAllLicence instead of setting tvShow.
        activity.binding.tvMsg.setVisibility(View.GONE);
        activity.binding.tvShow.setVisibility(View.GONE);
        activity.binding.tvTips.setVisibility(View.GONE);
    }
}
