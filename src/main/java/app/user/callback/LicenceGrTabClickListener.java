/*
 * Switches the licence screen to the tab at pager index 0. It highlights that tab's label, greys
 * the other label, swaps the underline views and restores the info texts.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;

public final class LicenceGrTabClickListener implements View.OnClickListener {

    public final JSUserLicenceActivity activity;

    public LicenceGrTabClickListener(JSUserLicenceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Index 0 belongs to this tab; LicenceFrTabClickListener selects index 1.
        activity.binding.pager.setCurrentItem(0);
        activity.binding.tvGr.setTextColor(activity.getResources().getColor(R.color.actionsheet_blue));
        activity.binding.tvFr.setTextColor(activity.getResources().getColor(R.color.color_07));
        activity.binding.viewGr.setVisibility(View.VISIBLE);
        activity.binding.viewFr.setVisibility(View.GONE);
        activity.binding.tvMsg.setVisibility(View.VISIBLE);
        // tvShow's visibility is not set directly; isShowAllLicence is called in its place,
        // between the two visibility changes.
        activity.isShowAllLicence();
        activity.binding.tvTips.setVisibility(View.VISIBLE);
    }
}
