/*
 * Runs a one-shot network-provider location request and reports to the caller's Handler either a
 * success message or a timeout message with no data. start arms a ten-second main-looper timer and
 * subscribes. Whichever comes first, the first fix or the timer, calls stop, which removes the
 * other. If subscribing throws, the timeout message is sent at once.
 */
package com.eldero.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.UtilsInit;

import java.util.List;

/**
 * 单次定位：成功发 456（latitude、longitude、addrStr、city、district），10 秒无结果发 123
 */
public class LocationHelper implements LocationListener {

    private static final long TIMEOUT = 10000;

    private final Handler handler;
    private final LocationManager manager;
    private final Handler timeout = new Handler(Looper.getMainLooper());
    /**
     * This posts to the main looper after 10000 ms. It stops updates first, so a late fix cannot
     * send a second message.
     */
    private final Runnable timeoutTask = () -> {
        stop();
        send(AMapLocationUtils.MSG_TIMEOUT, null);
    };

    public LocationHelper(Handler handler) {
        this.handler = handler;
        this.manager = (LocationManager) UtilsInit.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // The timer is armed before subscribing, so that the failure path can cancel it through
        // stop.
        timeout.postDelayed(timeoutTask, TIMEOUT);
        try {
            // A minimum time and distance of 0 take the first available update. Callbacks run on
            // the main looper, the same looper as the timer.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, Looper.getMainLooper());
        } catch (Exception e) {
            // Any failure here, such as a SecurityException when location permission is missing,
            // is reported as a timeout instead of being thrown.
            stop();
            send(AMapLocationUtils.MSG_TIMEOUT, null);
        }
    }

    public void stop() {
        timeout.removeCallbacks(timeoutTask);
        manager.removeUpdates(this);
    }

    public void destroy() {
        stop();
    }

    /**
     * 两点间距离，单位公里
     */
    public double calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // distanceBetween writes metres into results[0]. Dividing by 1000 gives kilometres, so
        // 2500 m returns 2.5.
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0] / 1000.0;
    }

    @Override
    public void onLocationChanged(Location location) {
        stop();
        Bundle data = new Bundle();
        data.putDouble("latitude", location.getLatitude());
        data.putDouble("longitude", location.getLongitude());
        try {
            // Reverse geocoding runs synchronously on this thread. On failure or an empty list,
            // success is still sent, carrying only latitude and longitude.
            List<Address> list = new Geocoder(UtilsInit.getApp()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                data.putString("addrStr", address.getAddressLine(0));
                data.putString("city", address.getLocality());
                data.putString("district", address.getSubLocality());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(AMapLocationUtils.MSG_SUCCESS, data);
    }

    private void send(int what, Bundle data) {
        Message msg = handler.obtainMessage(what);
        if (data != null) {
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
