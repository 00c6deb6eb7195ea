package app.search.adapter.listeners;

import android.view.View;
import android.widget.LinearLayout;

public final class ExpandRowClickListener implements View.OnClickListener {
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public ExpandRowClickListener(
            LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    /**
     * Shows the first and third layouts (0 is VISIBLE) and removes the second (8 is GONE);
     * CollapseRowClickListener does the exact inverse.
     */
    @Override
    public final void onClick(View v) {
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.VISIBLE);
    }
}
