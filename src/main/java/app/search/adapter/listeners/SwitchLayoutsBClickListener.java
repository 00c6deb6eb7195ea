package app.search.adapter.listeners;

import android.view.View;
import android.widget.LinearLayout;

public final class SwitchLayoutsBClickListener implements View.OnClickListener {

    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public SwitchLayoutsBClickListener(
            LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    /**
     * Inverse of SwitchLayoutsAClickListener: removes first and third (GONE takes no space) and
     * shows only the second.
     */
    @Override
    public final void onClick(View v) {
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.GONE);
    }
}
