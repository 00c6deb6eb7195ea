/*
 * Seeds the emulated LocationManager with a fix and starts SessionTimer with a delay of 200. It
 * checks that LocationService reports that fix at once, that the handler later gets one message,
 * and that locating has stopped.
 */
package app.payment;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.env.LocationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay SDK's location: the session timer asks the location service for a fix (the phone's last known one),
 * and after its delay tells its handler 9012 and stops locating.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySessionTimerTest extends HostTest {

    @Test
    public void timerTakesTheFixThenTimesOut() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.274085);
        fix.setLongitude(120.15507);
        // The simulated fix becomes the provider's last known location, which LocationService
        // reads after init.
        shadowOf(manager).simulateLocation(fix);
        LocationService.getInstance().init(RuntimeEnvironment.getApplication());
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> messages.add(message.what));

        SessionTimer timer = new SessionTimer(RuntimeEnvironment.getApplication(), handler, 200);
        timer.start();
        // Longitude comes first, then latitude and a third value, each to six decimals, then the
        // coordinate type.
        assertEquals("120.155070,30.274085,0.000000,bd09ll", LocationService.getLocationString());

        Host.runUntil(() -> !messages.isEmpty());
        // Exactly one message arrives, and its what is 9012.
        assertEquals(List.of(9012), messages);
        assertFalse(LocationService.getInstance().client.isStarted());
    }
}
