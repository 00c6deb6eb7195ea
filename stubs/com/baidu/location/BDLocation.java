/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one location fix. */
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private double altitude;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }
}
