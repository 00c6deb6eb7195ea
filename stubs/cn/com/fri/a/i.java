/* Stand-in for the BLE ID-card reader SDK's scan callback (see BleDeviceService). */
package cn.com.fri.a;

import android.bluetooth.BluetoothDevice;

public interface i {
    void a(BluetoothDevice device, int rssi);
}
