/*
 * Checks that the old network-state service passes each connectivity broadcast to its bound
 * listener as a boolean. The service is set up, its binder returns the service itself, and the
 * listener is a list that collects each state. The shadow connectivity manager is switched to
 * disconnected Wi-Fi and then to connected Wi-Fi, with a broadcast after each switch. Waiting
 * between the two keeps the order, so the list must read false and then true.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Network watch (old): a bound client hears each connectivity change, with the state it finds.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderNetworkWatchTest extends HostTest {

    @Test
    public void forwardsConnectivityChanges() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkStateService service = Robolectric.setupService(NetworkStateService.class);
        // Each call from the service appends its state here; the binder gives the service the
        // listener exactly as a bound client would.
        List<Boolean> states = new ArrayList<>();
        ((NetworkStateService.LocalBinder) service.onBind(new Intent())).getService().setListener(states::add);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The service reads the active network when the broadcast arrives, so the state is set
        // before sending.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waiting here makes sure the first state is delivered before the network changes again;
        // otherwise both broadcasts could read the connected state.
        Host.runUntil(() -> states.size() == 1);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runUntil(() -> states.size() == 2);
        assertEquals(List.of(false, true), states);
    }
}
