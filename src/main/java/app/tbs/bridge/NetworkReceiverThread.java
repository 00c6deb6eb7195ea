/*
 * Runs off the calling thread to record the current network state in TbsRuntime and then register
 * WebViewController.networkReceiver for connectivity changes.
 */
package app.tbs.bridge;

import android.content.Context;
import android.content.IntentFilter;

import pay.ui.misc.FieldFormatter;

public class NetworkReceiverThread extends Thread
{

    public final Context context;

    public NetworkReceiverThread(WebViewController host, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            int networkType = FieldFormatter.getNetworkType(this.context);

            // Only a network type of 3 sets isWifi; every other value clears it.
            TbsRuntime.isWifi = networkType == 3;
            TbsRuntime.lastNetworkCheckMillis = System.currentTimeMillis();

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registering on the application context ties the receiver to the application rather
            // than to a shorter-lived context. Any Throwable above is swallowed, so if the type
            // lookup fails the receiver is never registered.
            this.context.getApplicationContext().registerReceiver(WebViewController.networkReceiver, filter);
        } catch (Throwable th) {
        }
    }
}
