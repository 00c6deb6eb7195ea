/*
 * Sends one download request when created and stops itself once a result broadcast arrives.
 * onCreate first requires an application context and a passing CommonUtil.checkDownloadSupport,
 * and otherwise stops at once. Otherwise it sends a DownloadRequest whose response goes to a
 * DownloadHandler holding the system DownloadManager. It then registers a receiver whose matching
 * action calls stopSelf.
 */
package com.chinaums.pppay.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import sdk.pay.core.request.RequestSender;
import app.pay.core.DownloadHandler;
import app.pay.core.IdCardDialog;
import app.pay.net.response.QueryResult;
import sdk.pay.core.net.download.DownloadRequest;
import sdk.pay.core.common.CommonUtil;

public class DownloadService extends Service {
    public IntentFilter resultFilter;
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if ("com.chinaums.pppay.download.result".equals(intent.getAction())) {
                DownloadService.this.stopSelf();
            }
        }
    };

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        if (!(getApplicationContext() == null || !CommonUtil.checkDownloadSupport(getApplicationContext(), false))) {
            // "download" is the value of Context.DOWNLOAD_SERVICE.
            DownloadManager downloadManager = (DownloadManager) getSystemService("download");
            IdCardDialog downloadContext = new IdCardDialog(getApplicationContext());
            RequestSender.send(downloadContext.config, new DownloadRequest(), 3, QueryResult.class, false, new DownloadHandler(downloadContext, downloadManager));
            try {
                this.resultFilter = new IntentFilter();
                this.resultFilter.addAction("com.chinaums.pppay.download.result");
                registerReceiver(this.resultReceiver, this.resultFilter);
            } catch (Exception unused) {
            }
        } else {
            stopSelf();
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as on the stopSelf path in onCreate, so the call is wrapped; the field is
        // then cleared.
        try {
            if (this.resultReceiver != null) {
                unregisterReceiver(this.resultReceiver);
            }
            this.resultReceiver = null;
        } catch (Exception unused) {
        }
    }
}
