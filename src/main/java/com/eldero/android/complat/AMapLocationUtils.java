/*
 * Runs a single AMap location fix and reports it through the given Handler. startLocation posts a
 * delayed timeout message. A successful fix removes that timeout, stores province, city and
 * district in static fields, and sends a success message with the three values in a Bundle. A fix
 * with an error sends nothing, so the timeout arrives after 10 s.
 */
package com.eldero.android.complat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德定位：定位成功发消息 456（province、city、district），超时发消息 123
 */
public class AMapLocationUtils {

    public static final int MSG_SUCCESS = 456;
    public static final int MSG_TIMEOUT = 123;
    private static final long TIMEOUT = 10000;

    /**
     * Static and shared by all instances: they hold the last successful fix and stay "" until the
     * first one.
     */
    public static String province = "";
    public static String locationCity = "";
    public static String district = "";

    private final Handler handler;
    private AMapLocationClient client;

    public AMapLocationUtils(Handler handler) {
        this.handler = handler;
    }

    public void startLocation() {
        client = new AMapLocationClient(UtilsInit.getApp());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once mode: the client delivers a single result, and the address option makes province,
        // city and district available in it.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location == null || location.getErrorCode() != 0) {
                return;
            }
            // Removing the pending timeout first means a fix within 10 s leaves no timeout message
            // behind.
            handler.removeMessages(MSG_TIMEOUT);
            province = location.getProvince();
            locationCity = location.getCity();
            district = location.getDistrict();
            Message msg = handler.obtainMessage(MSG_SUCCESS);
            Bundle data = new Bundle();
            data.putString("province", province);
            data.putString("city", locationCity);
            data.putString("district", district);
            msg.setData(data);
            handler.sendMessage(msg);
        });
        client.startLocation();
        // Timeout after 10 000 ms, cleared by a successful fix or by stopLocation.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT);
    }

    public void stopLocation() {
        handler.removeMessages(MSG_TIMEOUT);
        if (client != null) {
            client.stopLocation();
        }
    }

    public void destroyLocation() {
        // Stops first so any pending timeout is removed. The client is then set to null, so
        // repeated calls only clear messages.
        stopLocation();
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }
}
