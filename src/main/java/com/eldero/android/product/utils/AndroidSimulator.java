package com.eldero.android.product.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.UtilsInit;

/**
 * 模拟器检测：按设备的蓝牙、系统标识和硬件判断当前是否运行在模拟器上
 */
public class AndroidSimulator {

    /**
     * 没有蓝牙适配器或适配器没有名称
     */
    public static boolean notHasBlueTooth() {
        // The default adapter is null on a device with no Bluetooth hardware.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || StringUtils.isEmpty(adapter.getName());
    }

    /**
     * 系统标识是模拟器镜像的标识
     */
    public static boolean isFeatures() {
        // Any single match is enough. Only the vbox test ignores case. The other tests compare
        // case-sensitively.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /**
     * 不像真机：处理器是 x86 模拟器镜像，或者没有光线传感器、没有相机
     */
    public static boolean checkIsNotRealPhone() {
        // Only the first, most preferred ABI is examined. An empty list gives "", which is not
        // x86, so the check falls through to the sensor and camera tests.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("x86")) {
            return true;
        }
        // Uses the application context from UtilsInit.getApp(). A missing sensor service counts
        // the same as a missing light sensor.
        SensorManager sensorManager = (SensorManager) UtilsInit.getApp().getSystemService(android.content.Context.SENSOR_SERVICE);
        PackageManager pm = UtilsInit.getApp().getPackageManager();
        return sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null
                || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
