/*
 * Scan callback that keeps the strongest-signal device seen so far on the activity. It holds the
 * activity lock, which ScanTask also takes before it reads the chosen device.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.bluetooth.BluetoothDevice;

/**
 * 搜索到认证徽章：留下信号最强的一个
 */
final class BleScanCallback implements cn.com.fri.a.i {
    private final Auth79BleActivity activity;

    BleScanCallback(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BluetoothDevice device, int rssi) {
        activity.lock.lock();
        try {
            // The comparison is strictly greater, so when two devices have the same RSSI the first
            // one seen is kept.
            if (rssi > activity.signalStrength) {
                activity.signalStrength = rssi;
                activity.bluetoothDevice = device;
            }
        } finally {
            activity.lock.unlock();
        }
    }
}
