package plugin.pay.core.util;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.chinaums.pppay.WelcomeActivity;

/**
 * The "open settings" button of the location dialog: opens the location settings; the next onResume checks again.
 */
public class LocationSettingsListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public LocationSettingsListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.settingsOpened = true;
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
