/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It has no Baidu
 * positioning: requestLocation hands the phone's last known fix (GPS when the option allows it, else network)
 * to the registered listeners, in the phone's own coordinates. */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final LocationClientOption option;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context.getApplicationContext();
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!started || manager == null) {
            return;
        }
        Location fix = null;
        try {
            fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        if (fix != null) {
            BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAltitude());
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
