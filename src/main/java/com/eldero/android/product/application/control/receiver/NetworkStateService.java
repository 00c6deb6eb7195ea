/*
 * Runs a bound service that watches connectivity broadcasts and reports each one to one listener
 * as a connected or disconnected flag. A client binds, calls getService on the LocalBinder and
 * passes its listener to setListener. The receiver is registered on the application context in
 * onCreate and removed from that same context in onDestroy.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.eldero.android.complat.utils.NetworkUtil;

/**
 * 网络状态监听类
 */
public class NetworkStateService extends Service {
    private NetworkStateListener listener;
    /**
     * Each bind returns this single binder, so every client reaches the same service instance.
     */
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public NetworkStateService getService() {
            return NetworkStateService.this;
        }
    }

    public interface NetworkStateListener {
        void onStateChanged(boolean connected);
    }
    public void setListener(NetworkStateListener listener) {
        // Only one listener is kept; a new call replaces the old one, and null stops reporting.
        this.listener = listener;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getApplicationContext().registerReceiver(networkReceiver, filter);//注册监听
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver must be unregistered from the same application context it was registered on
        // in onCreate.
        getApplicationContext().unregisterReceiver(networkReceiver);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before a listener is set are dropped. The broadcast itself is
            // not inspected; NetworkUtil decides the reported state.
            if(listener != null) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    listener.onStateChanged(false);
                }else{
                    listener.onStateChanged(true);
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
