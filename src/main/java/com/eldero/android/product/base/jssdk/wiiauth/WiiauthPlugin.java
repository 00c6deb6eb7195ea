/*
 * Exposes two JavaScript actions through Cordova. "beginFace" builds a JSON request from the name
 * and ID arguments plus channel constants, passes it to JLWZ.toUserInfo, and reports
 * {"result":"true"} only when the returned code is "0". "liveness" stores its callback, checks
 * camera and storage permissions on Android 6.0 and later, and starts SilentLivenessActivity
 * either at once or after the permission callback. The liveness result is not sent at launch. It
 * is sent in onResume, which reads the image held by SilentLivenessImageHolder, re-encodes it as
 * Base64 JPEG and sends it on the stored callback.
 */
package com.eldero.android.product.base.jssdk.wiiauth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.fenghj.android.utilslibrary.ImageUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.product.config.AppConstants;
import com.fenvero.gnsmrzsdk.ht.htV2.JLWZ;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiiauthPlugin extends CordovaPlugin {
    /**
     * Only the "liveness" action sets this; onResume does nothing while it is still null.
     */
    private CallbackContext mCallbackContext;

    /**
     * Executes the request.
     *
     * @param action          The action to execute.
     * @param jsonArray       The exec() arguments.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return Whether the action was valid.
     */
    @Override
    public boolean execute(String action, JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        if ("beginFace".equals(action)) {
            getbeginFace(jsonArray.getString(0), jsonArray.getString(1), callbackContext);
        } else if ("liveness".equals(action)) {
            // Stored for onResume. Each new liveness call overwrites it, so only the latest liveness
            // request receives the result.
            mCallbackContext = callbackContext;
            getSilentLiveness();
        }
        return true;
    }

    /**
     * 实名认证
     *
     * @param callbackContext
     */
    private void getbeginFace(String userName, String idCode, CallbackContext callbackContext) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", userName);
            jsonObject.put("phone", "");
            jsonObject.put("identity", idCode);//证件号码
            jsonObject.put("type", "4");
            jsonObject.put("channelID", AppConstants.CHANNEL_ID);// 渠道 ID
            jsonObject.put("channelRgisterID", AppConstants.CHANNEL_REGISTER_ID);// 应用 ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any result code other than "0", including null, is reported as "false"; the reply is a
        // JSON string such as {"result":"true"}, not a JSON object.
        JLWZ.toUserInfo(cordova.getActivity(), jsonObject.toString(), resultCode -> {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("result", "0".equals(resultCode) ? "true" : "false");
                callbackContext.success(jsonObject1.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 静默活体检测
     */
    private void getSilentLiveness() {
        final CordovaPlugin cordovaPlugin = this;
        final CordovaInterface cordova = this.cordova;
        // Runtime permission checks apply only from API 23 (M). Below that, permissions are
        // granted at install, so the activity starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cordova.hasPermission("android.permission.CAMERA")
                    && cordova.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                startLivenessActivity();
            } else {
                // Request code 1 must match the check in onRequestPermissionResult, or a granted
                // request never starts the activity.
                cordova.requestPermissions(cordovaPlugin, 1, new String[]{
                        "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"
                });
            }
        } else {
            startLivenessActivity();
        }
    }

    /**
     * 跳转活体页面
     */
    private void startLivenessActivity() {
        Intent intent = new Intent(cordova.getActivity(), SilentLivenessActivity.class);
        // The result is not read here. onResume picks up the captured image from
        // SilentLivenessImageHolder once the host activity is back in the foreground.
        cordova.getActivity().startActivityForResult(intent, 0);
    }

    /**
     * 权限回调
     *
     * @param requestCode  权限请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is tested, which is the camera entry given the order requested. Any
        // other request code or an empty result array falls through to the toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLivenessActivity();
        } else {
            ToastUtils.show(R.string.refusing_authorization);
        }
    }

    /**
     * JavaScript notification that Cordova is currently running in the foreground.
     *
     * @param multitasking Flag indicating if multitasking is turned on for this app.
     */
    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        if (mCallbackContext == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A null or empty array leaves result "false" and imgstr "", so JavaScript always gets
        // both keys.
        byte[] imageData = SilentLivenessImageHolder.getImageData();
        String result = "false";
        String imgStr = "";
        if (imageData != null && imageData.length > 0) {
            result = "true";
            // The raw bytes are decoded and re-compressed as JPEG through ImageUtils. NO_WRAP
            // keeps the Base64 text free of line breaks, so it fits in one JSON string value.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            byte[] bytes = ImageUtils.bitmapToBytes(bitmap, Bitmap.CompressFormat.JPEG);
            imgStr = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        try {
            jsonObject.put("result", result);
            jsonObject.put("imgstr", imgStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is the JSON text, e.g. {"result":"true","imgstr":"..."}.
        mCallbackContext.success(jsonObject.toString());
    }
}
