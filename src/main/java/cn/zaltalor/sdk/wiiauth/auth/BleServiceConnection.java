/*
 * Connects Auth79BleActivity to the local BleDeviceService. On connect it stores the service and
 * its scanner and installs the activity's scan and card callbacks on the service. On disconnect
 * only the service reference is cleared; the scanner reference stays.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.fri.BleDeviceService.BleDeviceService;

final class BleServiceConnection implements ServiceConnection {
    private final Auth79BleActivity activity;

    BleServiceConnection(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        activity.bleService = ((BleDeviceService.LocalBinder) binder).getService();
        activity.bleScanner = activity.bleService.getScanner();
        activity.bleService.d = activity.scanCallback;
        activity.bleService.b = activity.bleCallback;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.bleService = null;
    }
}
