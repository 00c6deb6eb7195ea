package app.env;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

// Wraps the Baidu location client: sets up the location request, owns the
// listener holding the location, and exposes text getters for longitude,
// latitude, altitude and the combined location string.
public final class LocationService implements Lifecycle {

    /**
     * Set only by getInstance(). The static text getters read this field directly, so
     * getInstance() must have run before them.
     */
    public static LocationService instance = null;

    public static LocationClientOption clientOption = new LocationClientOption();

    public LocationHolder listener = new LocationHolder(new LocationCallback() {});

    // The Baidu location client; null until init() runs.
    public LocationClient client = null;

    /**
     * Six-decimal format for the coordinate texts.
     */
    public DecimalFormat formatter = new DecimalFormat("0.000000");

    /**
     * Tells whether a location is held, judged by a latitude away from zero.
     *
     * @return true if the latitude is at least 0.001 away from zero
     */
    public boolean hasLocation()
    {
        // Any latitude within 0.001 of zero counts as no location, e.g. 0.0005.
        if (Math.abs(listener.location.getLatitude()) < 0.001)
            return false;
        return true;
    }

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    /** set getting location request
     *
     */
    @Override
    public void init(Context context) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // open gps，定位过程中开启GPS
        option.setCoorType("bd09ll"); // 使用百度经纬度
        option.setProdName("mpos"); // set product name
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // set hight accuracy
        option.setIsNeedAddress(true); // return address

        // The listener is registered before start(), so the first fix reaches it.
        client = new LocationClient(context, option); // new a location client with context
        client.registerLocationListener(listener); // register listener with it
        client.start(); // start the client
        client.requestLocation(); // request location
    }


    /**
     *
     * This is used to set listener of this location client,
     * which is going to monitor any coordination change.
     * @param listener is the new listener to override what's existed
     */
    public void setListener(LocationHolder listener)
    {
        // Unregisters the old listener before registering the new one, so only one listener
        // receives fixes. A null argument keeps the current listener. The client is restarted if
        // stopped and asked for a fresh fix. Needs init() to have created the client.
        if (listener != null)
        {
            client.unRegisterLocationListener(this.listener);
            this.listener = listener;
            client.registerLocationListener(this.listener);
        }
        if (client != null)
        {
            if (!client.isStarted())
                client.start();
        }
        client.requestLocation();
    }

    /**
     * Stops the client and unregisters the listener. The client reference is kept.
     */
    @Override
    public void release()
    {
        if (client != null)
        {
            if (client.isStarted())
                client.stop();
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Unlike release(), this keeps the listener registered, so setListener() can start the client
     * again.
     */
    public void stop() {
        if (client != null && client.isStarted())
            client.stop();
    }

    /**
     * Longitude of the held location as text.
     * @return the longitude, or "" when none is held or it formats as 1
     */
    public static String getLongitudeText()
    {
        LocationService instance = LocationService.instance;
        String longitude = null;
        if (instance.hasLocation()) {
            // Six decimals, e.g. 121.4737 becomes "121.473700".
            longitude = instance.formatter.format(instance.listener.location.getLongitude());
        }
        // formatter.format(1) is "1.000000". A longitude with exactly that text is returned as "",
        // the same as no location.
        return StringUtils.isEmpty(longitude) || instance.formatter.format(1).equals(longitude) ? "" : longitude;
    }

    /**
     * Latitude of the held location as text.
     * @return the latitude, or "" when none is held or it formats as 1
     */
    public static String getLatitudeText()
    {
        LocationService instance = LocationService.instance;
        String latitude = null;
        if (instance.hasLocation()) {
            latitude = instance.formatter.format(instance.listener.location.getLatitude());
        }
        return StringUtils.isEmpty(latitude) || instance.formatter.format(1).equals(latitude) ? "" : latitude;
    }

    /**
     * Altitude of the held location as text.
     * @return the altitude, or "" when none is held
     */
    public static String getAltitudeText()
    {
        LocationService instance = LocationService.instance;
        String altitude = null;
        if (instance.hasLocation())
            altitude = instance.formatter.format(instance.listener.location.getAltitude());

        // Altitude has no check against 1, only against no location.
        return StringUtils.isEmpty(altitude) ? "" : altitude;
    }

    /**
     * Returns longitude, latitude, altitude and the coordinate type, comma separated.
     *
     * @return String the text location.
     */
    public static String getLocationString() {
        // The suffix names the coordinate type: bd09ll when a location is held, otherwise wgs84.
        // With no location all three fields are "", giving ",,,wgs84".
        LocationService instance = LocationService.instance;
        if (instance.hasLocation()) {
            return getLongitudeText() + "," + getLatitudeText() + ","
                    + getAltitudeText() + ",bd09ll";
        }
        return getLongitudeText() + "," + getLatitudeText() + ","
                + getAltitudeText() + ",wgs84";
    }

    /* passed to LocationHolder; it declares no methods. */
    public interface LocationCallback
    {}

}
