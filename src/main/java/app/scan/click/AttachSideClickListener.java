/*
 * Forwards view clicks to the main activity's attachSideService. The field is read at click time,
 * so a service set after construction is still used, and while it is null a click does nothing.
 */
package app.scan.click;

import android.view.View;

import com.eldero.android.main.MainActivity;

public final class AttachSideClickListener implements View.OnClickListener {
    public final MainActivity activity;



    public AttachSideClickListener(MainActivity activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View v) {
        if (activity.attachSideService != null) {
            activity.attachSideService.onClick(v);
        }
    }
}
