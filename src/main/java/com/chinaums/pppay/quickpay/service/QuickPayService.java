/*
 * Receives payment results and passes them to whichever client is connected. onBind returns the
 * local or the remote binder according to CommonUtil.useLocalBinder. onStartCommand reads the
 * "pay_result" bundle and routes it by the same flag, either to resultListener or to the
 * RemoteCallback that a client stored through remoteBinder.registerCallback.
 */
package com.chinaums.pppay.quickpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.chinaums.pppay.WelcomeActivity;

import sdk.pay.core.bridge.PayListeners;
import sdk.pay.core.bridge.ServiceBridge;
import sdk.pay.core.common.CommonUtil;
import sdk.pay.core.request.RequestInitializer;
import sdk.pay.core.result.remote.RemoteBinder;
import sdk.pay.core.result.remote.RemoteCallback;
import sdk.pay.core.result.remote.ResultListener;

public class QuickPayService extends Service {
    public static final int RESULT_OK = 0;
    public RemoteCallback remoteCallback;
    public LocalBinder localBinder = new LocalBinder();
    /**
     * Each registration replaces the previously stored callback.
     */
    public final RemoteBinder remoteBinder = new RemoteBinder() {
        @Override
        public void registerCallback(RemoteCallback callback) {
            remoteCallback = callback;
        }
    };
    public ResultListener resultListener;
    public ResultCallback callback;

    public class LocalBinder extends Binder {
    }

    public interface ResultCallback {
    }

    public final void launchWelcome(Bundle resultBundle) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("extra_args", resultBundle);
        // NEW_TASK is required when starting an activity from a Service context; CLEAR_TOP closes
        // activities above an existing WelcomeActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        if (CommonUtil.useLocalBinder) {
            return this.localBinder;
        }
        return this.remoteBinder;
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            // The cast requires callback to be a ServiceBridge.Connection.Callback; any other
            // ResultCallback would throw ClassCastException here.
            ServiceBridge bridge = ((ServiceBridge.Connection.Callback) resultCallback).connection.bridge;
            bridge.remoteCallback = null;
            bridge.callback = null;
        }
        return super.onUnbind(intent);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        RequestInitializer.init(getApplicationContext());
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent != null ? intent.getBundleExtra("pay_result") : null;
        if (bundle != null) {
            if (CommonUtil.useLocalBinder) {
                ResultListener resultListener = this.resultListener;
                if (resultListener != null) {
                    PayListeners.ResultListenerImpl resultListenerImpl = (PayListeners.ResultListenerImpl) resultListener;
                    // Keys fall back pairwise: a bundle with only errCode "1000" and errInfo X
                    // arrives as ("1000", X), while resultStatus and resultInfo win when present.
                    resultListenerImpl.payListeners.onPayResult(bundle.getString("resultStatus", bundle.getString("errCode")), bundle.getString("resultInfo", bundle.getString("errInfo")));
                }
            } else {
                RemoteCallback remoteCallback = this.remoteCallback;
                if (remoteCallback != null) {
                    // If delivery to the client process fails, the RemoteException is swallowed
                    // and the result is lost.
                    try {
                        remoteCallback.onPayResult(bundle);
                    } catch (RemoteException unused) {
                    }
                }
            }
        }
        // 2 equals Service.START_NOT_STICKY, so a killed service is not restarted until a new
        // start request arrives.
        return 2;
    }
}
