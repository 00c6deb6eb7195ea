/*
 * Click handler that passes the clicked view on to the main activity's side service.
 */
package app.listeners;

import android.view.View;

import com.eldero.android.product.appproject.main.MainActivity;
import com.eldero.android.service.AttachSideService;

public final class MainSideServiceClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        AttachSideService attachSideService = this.activity.attachSideService;
        // The field is read at click time, so a service set after construction is used; while it
        // is null the click is dropped.
        if (attachSideService != null) {
            attachSideService.onClick(view);
        }
    }

    public MainSideServiceClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
