/*
 * Singleton that drives an identity check around the WiiAuth SDK in two network rounds.
 * requestAuth with name and ID stores the details in authInfo and posts them on a background
 * thread; CertTokenResponseHandler then calls requestAuth with the reply on the UI thread, which
 * builds an AuthRequestContent from authInfo and the returned token and launches the SDK. The
 * SDK's result arrives as a local broadcast to MyReceiver, which uploads the cert token through
 * HistoryUploadTask or reports the failure, and outcomes reach the caller through dispatchResult
 * and the stored OnAuthListener.
 */
package com.gardetia.wiiauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.entities.AuthRequestContent;
import cn.zaltalor.sdk.wiiauth.entities.AuthResultContent;
import cn.zaltalor.sdk.wiiauth.util.WaUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class MynjWiiAuthManager {

    private static MynjWiiAuthManager instance = null;

    /**
     * Created on first use; later calls return the same object, so the listener, authInfo and
     * receiver persist between checks.
     */
    public static MynjWiiAuthManager getInstance() {
        if (instance == null) {
            instance = new MynjWiiAuthManager();
        }

        return instance;
    }

    public void initSDK(Context context) {
        WiiAuth.initSDK(context.getApplicationContext());
    }

    private JSONObject authInfo = null;
    private BroadcastReceiver resultReceiver;
    //3.异步获取，注册广播，防止结果丢失
    private void registerResultReceiver(Context context) {
        if (resultReceiver == null) {
            resultReceiver = new MyReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver,
                    WaUtils.getWaIntentFilter());
        }
    }

    /**
     * Each is non-null only while its request runs; the task clears it in finally, and a call made
     * meanwhile starts no new thread.
     */
    Thread certTokenThread;
    Thread historyThread;
    private WeakReference<Activity> activityRef;
    /**
     * A call while a token request is still running replaces the listener and authInfo but starts
     * no new request, so the running request's reply is paired with the newest details.
     */
    public void requestAuth(final Activity activity, String name, String idcard, OnAuthListener listener) {
        initSDK(activity);
        this.activityRef = new WeakReference<>(activity);
        authListener = listener;
        // request CertToken

        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("mode", 66);
            requestParams.put("with_id_info", 1);
            requestParams.put("full_name", name);
            requestParams.put("id_num", idcard);
            authInfo = requestParams;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (certTokenThread == null) {
            certTokenThread = new Thread(new CertTokenRequestTask(this, activity, requestParams));
            certTokenThread.start();
        }
    }

    /**
     * Relies on authInfo from the first overload; if it is null, the resulting
     * NullPointerException is caught and printed and no auth is launched.
     */
    public void requestAuth(Activity activity, String data) {
        try {
            //1.注册广播不要遗漏导致接收不到返回结果
            if (resultReceiver == null) {
                resultReceiver = new MyReceiver();
                LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver,
                        WaUtils.getWaIntentFilter());
            }
            JSONObject responseJson = new JSONObject(data);

            //2.1获取证书Token操作
            String name    = "" + authInfo.optString("full_name");
            String idcard     = "" + authInfo.optString("id_num");
            String certToken = "" + responseJson.optString("cert_token");
            String certTokenSignature = "" + responseJson.optString("certTokenSignature");

            AuthRequestContent requestContent = new AuthRequestContent();
            requestContent.setCertToken(certToken);
            requestContent.setCertTokenSignature(certTokenSignature);
            // The mode matches the value posted with the token request, and the ID dates are sent
            // empty.
            requestContent.setMode(66);
            requestContent.setFullName(name);
            requestContent.setIdNum(idcard);
            requestContent.setIdStartDate("");
            requestContent.setIdEndDate("");
            WaUtils.launchAuth(activity, requestContent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnAuthListener{
        void onAuthoedResult(int ret, String msg);
    }

    OnAuthListener authListener;
    /**
     * All shown callers run on the main thread: the handlers through runOnUiThread and MyReceiver
     * through LocalBroadcastManager. With no listener set the result is dropped.
     */
    void dispatchResult(int ret, String msg){
        if(authListener != null){
            authListener.onAuthoedResult(ret, msg);
        }
    }

    /**
     * Only this step uploads the token; its reply reaches the listener through
     * HistoryUploadCallback.
     */
    void postCertToken(Activity activity, String certToken) {
        // upload certToken
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("certToken", certToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (historyThread == null) {
            historyThread = new Thread(new HistoryUploadTask(this, activity, requestParams));
            historyThread.start();
        }
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String action = intent.getAction();
            if (extras == null || action == null) {
                return ;
            }

            // Other actions are ignored, and a missing extras bundle or result ends without any
            // callback.
            if (action.equals(WaUtils.getWaReceiverAction())) {
                AuthResultContent result = extras.getParcelable(WaUtils.getKeyResult());
                if (result == null) {
                    return ;
                }
                int retCode = result.getRetCode();
                String retMessage = result.getRetMessage();
                String certToken = result.getCertToken();
                // On this code no result is dispatched here; the listener hears only after the
                // history upload replies.
                if (retCode == 10000) {
                    // authing success, upload certToken

                    Activity current = activityRef == null ? null : activityRef.get();
                    if (current != null) {
                        postCertToken(current, certToken);
                    }
                } else {
                    // authing fail, show failure
                    dispatchResult(retCode, retMessage);

                }
            }
        }
    }


}
