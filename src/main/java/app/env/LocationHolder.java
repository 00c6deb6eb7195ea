package app.env;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// Location listener holding the BDLocation that the LocationService getters read.
public final class LocationHolder implements BDLocationListener {
    /**
     * Starts as an empty BDLocation, so the getters never dereference null before a fix arrives.
     */
    public BDLocation location = new BDLocation();

    // The callback argument is not used.
    public LocationHolder(LocationService.LocationCallback object) {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        this.location = location;
    }
}
