/*
 * Click handler that forwards any click to the held JhmpPageActivity's onBackPressed, so an
 * on-screen back button behaves like the system back key.
 */
package app.weex.jhmp;

import android.view.View;

import com.eldero.android.weex.jhmp.JhmpPageActivity;

public final class JhmpBackClickListener implements View.OnClickListener {
    public final JhmpPageActivity activity;

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public JhmpBackClickListener(JhmpPageActivity activity) {
        this.activity = activity;
    }
}
