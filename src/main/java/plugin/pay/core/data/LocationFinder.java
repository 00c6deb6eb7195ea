/*
 * Polls the shared LocationService on the handler's thread every 500 ms until a location is held
 * or the timeout passes. start sets the deadline, then initialises the service client or clears
 * its listener, and posts the first run. Each run sends 9010 on a location or 9011 past the
 * deadline; otherwise it requests a fix and reposts itself.
 */
package plugin.pay.core.data;

import android.content.Context;
import android.os.Handler;

import app.env.LocationService;

/**
 * Looks for the phone's location with the location service: message 9010 to the handler once one is
 * held, 9011 when none came within the time allowed.
 */
public class LocationFinder implements Runnable {
    public final Context context;
    public final Handler handler;
    public final long timeout;
    public long deadline;

    public LocationFinder(Context context, Handler handler, long timeout) {
        // The application context is kept so no activity is held beyond its life.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.timeout = timeout;
    }

    public void start() {
        // Must be set before the first post, since run compares against it.
        deadline = System.currentTimeMillis() + timeout;
        LocationService service = LocationService.getInstance();
        if (service.client == null) {
            service.init(context);
        } else {
            service.setListener(null);
        }
        handler.post(this);
    }

    @Override
    public void run() {
        if (LocationService.getInstance().hasLocation()) {
            handler.sendEmptyMessage(9010);
        } else if (System.currentTimeMillis() >= deadline) {
            handler.sendEmptyMessage(9011);
        } else {
            LocationService.getInstance().client.requestLocation();
            handler.postDelayed(this, 500);
        }
    }
}
