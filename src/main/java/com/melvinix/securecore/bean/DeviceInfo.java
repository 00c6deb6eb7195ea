package com.melvinix.securecore.bean;

/**
 * Device information of the soft key device.
 */
public class DeviceInfo {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
