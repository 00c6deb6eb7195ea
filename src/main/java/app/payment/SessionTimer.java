package app.payment;

import android.content.Context;
import android.os.Handler;

import app.env.LocationHolder;
import app.env.LocationService;

import java.util.Timer;
import java.util.TimerTask;

// Requests a location fix and, once the delay has passed, sends message 9012 to
// the handler and stops the location client.
public final class SessionTimer {

    /**
     * This listener replaces the service's current one when start() runs.
     */
    public LocationHolder listener = new LocationHolder(new LocationService.LocationCallback() {
    });

    public synchronized void start() {
        // Needs LocationService.init() to have created the client.
        LocationService.getInstance().setListener(listener);
        // the delay is the time-interval before the timer is kicked off.
        long delay = timeoutMillis;
        // Only one timer is pending at a time. Calling start() again before the timeout keeps the
        // first deadline.
        if (timer == null) {
            timer = new Timer();
            // the task runs once after the delay.
            timer.schedule(new TimeoutTask(), delay);
        }
    }

    /** the pending timeout timer, null when none. */
    public Timer timer;
    /** receives the timeout message. */
    public Handler handler;
    /** the delay before the timeout, in milliseconds. */
    public long timeoutMillis;

    /**
     * Sends the timeout message and stops the location client and the timer.
     */
    public final class TimeoutTask
            extends TimerTask {

        @Override
        public void run() {
            // stop getting locations and drop the timer.
            synchronized (SessionTimer.this) {
                if (timer != null) {
                    // timer is cleared after cancel(), so a later start() can schedule again.
                    LocationService.getInstance().stop();
                    timer.cancel();
                    timer = null;
                }
            }

            // send the timeout message to the handler.
            if (handler != null)
                handler.sendEmptyMessage(9012);
        }
    }

    public SessionTimer(Context context, Handler h, long millReserved) {
        timeoutMillis = millReserved;
        this.handler = h;
    }
}
