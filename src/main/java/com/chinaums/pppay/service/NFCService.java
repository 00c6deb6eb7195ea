/*
 * Runs a Timer for the lifetime of the service, scheduled at a fixed rate that starts immediately
 * and repeats every 5000 ms. onDestroy cancels the timer so its thread ends, and binding is not
 * supported.
 */
package com.chinaums.pppay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class NFCService extends Service {
    public Timer pollTimer;

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        this.pollTimer = new Timer();
        this.pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
            }
        }, 0L, 5000L);
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        Timer timer = this.pollTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
