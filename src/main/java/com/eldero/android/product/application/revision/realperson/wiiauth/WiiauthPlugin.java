/*
 * Connects a Cordova JavaScript call to a real-person identity check and returns its outcome as
 * JSON. execute reads an identity code and a name for the "beginFace" action, and
 * requestPermissionAndAuth moves onto the UI thread to make sure the app may write system
 * settings. Once that permission is present, requestAuth2 hands both values to MynjWiiAuthManager,
 * whose listener packs the result code and message into a {"status","msg"} string for
 * callbackContext.success. The only state kept between calls is the permission subscription, which
 * onDestroy disposes.
 */
package com.eldero.android.product.application.revision.realperson.wiiauth;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.eldero.android.complat.JLog;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.product.application.revision.offlineSilentLiveness.OfflineStartActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gardetia.wiiauth.MynjWiiAuthManager;

import io.reactivex.disposables.Disposable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实人认证
 * (网证)
 */
public class WiiauthPlugin extends CordovaPlugin {

    private OfflineStartActivity offlineStartActivity = new OfflineStartActivity();
    /**
     * Set only in the pre-Android-6.0 branch, so it stays null on API 23 and above, which is why
     * onDestroy checks for null.
     */
    private Disposable disposable;

    /**
     * Returns true for every action string, so an unknown action is never reported to JavaScript
     * as unhandled.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("beginFace".equals(action)) {
            // org.json's getString throws JSONException when the array has fewer than two entries,
            // and that exception propagates out of execute.
            String personIdentiCode = args.getString(0);
            String personName = args.getString(1);
            requestPermissionAndAuth(personIdentiCode,personName,callbackContext);
        } else if ("liveness".equals(action)) {
        }
        return true;
    }

    private void requestPermissionAndAuth(final String personIdentiCode, final String personName, final CallbackContext callbackContext) {
        // The whole permission check and authentication start run on the UI thread because they
        // launch activities and show toasts.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // From API 23, WRITE_SETTINGS is granted through a system settings screen rather
                // than a runtime dialog, so the two levels are handled differently.
                if (Build.VERSION.SDK_INT >= 23 ) {
                    //如果 API level 是大于等于 23(Android 6.0) 时
                    //判断是否具有权限
                    if (!Settings.System.canWrite(cordova.getActivity())) {
                        // Opens this package's "modify system settings" page; the package URI
                        // makes the page show this app directly.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + cordova.getActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        cordova.getActivity().startActivity(intent);
                        // Ends this call without touching callbackContext, so JavaScript gets no
                        // result until beginFace is invoked again after the user grants access.
                        return;
                    } else {
                        //有了权限，你要做的事情
                        requestAuth2(personIdentiCode,personName,callbackContext);
                        JLog.printValues(new Object[]{personIdentiCode, personName});
                    }
                } else {
                    // Below API 23 the permission is requested reactively, and granted arrives as
                    // a boolean in the subscriber.
                    RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
                    disposable = rxPermissions.b(new String[]{Manifest.permission.WRITE_SETTINGS})
                            .subscribe(granted -> {
                                if (granted) {
                                    requestAuth2(personIdentiCode,personName,callbackContext);
                                    JLog.printValues(new Object[]{personIdentiCode, personName});
                                } else {
                                    // On refusal only a toast is shown; the JavaScript callback
                                    // receives nothing.
                                    ToastUtils.show(R.string.refusing_authorization);
                                }
                    });
                }
            }
        });

    }

    /**
     * The request is skipped when either value is the empty string, and then the error callback
     * fires.
     */
    private void requestAuth2(String personIdentiCode, String personName, CallbackContext callbackContext) {
        // 检查参数是否为空
        if (!"".equals(personIdentiCode) && !"".equals(personName)) {
            MynjWiiAuthManager.getInstance().requestAuth(cordova.getActivity(), personIdentiCode, personName,
                    new MynjWiiAuthManager.OnAuthListener() {
                        @Override
                        public void onAuthoedResult(int resultCode, String resultMsg) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The code is stored as a string, so a resultCode of 0 becomes
                                // "status":"0".
                                jsonObject.put("status",""+resultCode);
                                jsonObject.put("msg",resultMsg);
                                JLog.printMessage(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Success is sent even if a put failed, carrying whatever fields were
                            // added before the exception.
                            callbackContext.success(jsonObject.toString());
                        }
                    });
        } else {
            callbackContext.error("personIdentiCode and personName must not be empty");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != disposable){
            disposable.dispose();
        }
    }
}
