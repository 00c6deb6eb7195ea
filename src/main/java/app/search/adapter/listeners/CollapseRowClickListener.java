/*
 * Collapses a three-part row on click, undoing what ExpandRowClickListener shows.
 */
package app.search.adapter.listeners;

import android.view.View;
import android.widget.LinearLayout;

public final class CollapseRowClickListener implements View.OnClickListener {

    /**
     * The three layouts are fixed at construction, and every click applies the same visibilities,
     * so a second click in a row changes nothing further.
     */
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public CollapseRowClickListener(
            LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    /**
     * Inverse of ExpandRowClickListener: removes first and third (GONE takes no space) and
     * shows only the second.
     */
    @Override
    public final void onClick(View v) {
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.GONE);
    }
}
