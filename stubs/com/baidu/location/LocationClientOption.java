/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the request options.
 * Only the GPS switch changes what the stand-in's client asks the phone for. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    boolean openGps;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
    }

    public void setProdName(String name) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean need) {
    }
}
