/*
 * Cordova plugin that handles getLocation and getDistance by starting a LocationHelper and
 * answering callbackContext from handler when the helper posts a fix or a timeout. Each execute
 * call destroys the previous helper, cancels the previous timer and creates new ones before
 * dispatching. requestLocation then runs on the UI thread and either starts the helper or asks for
 * ACCESS_COARSE_LOCATION under request code 1. queryType and coordinates carry the kind of request
 * and the target point from execute to handler. While device abilities are off in AppConfig,
 * execute shows a toast and returns true without touching the helper.
 */
package com.eldero.android.jssdklib.device;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.utils.LocationHelper;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import java.text.DecimalFormat;
import java.util.Timer;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 地理位置组件：包括getLocation和getDistance方法，前者获取当前地理位置和详细信息，后者获取两个坐标之间的距离
 */

public class GetLocationPlugin extends BaseCordovaPlugin {

    /**
     * The helper and the timer are both replaced on every execute call, including actions that
     * match neither branch; the previous ones are destroyed and cancelled first.
     */
    private LocationHelper locationUtil;
    /**
     * 0 sends the full location object; 1 sends only the distance string.
     */
    private String queryType;
    /**
     * Target point as a single string, latitude then longitude separated by a comma, e.g.
     * 30.5,114.3; it is empty for getLocation.
     */
    private String coordinates;

    private DecimalFormat distanceFormat = new DecimalFormat("######0.00");

    private Timer timer;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AMapLocationUtils.MSG_TIMEOUT:
                    locationUtil.stop();
                    if (timer != null){
                        timer.cancel();
                    }
                    // A timeout reaches JavaScript as an error and is also shown to the user as a
                    // toast.
                    callbackContext.error("定位超时");
                    ToastUtils.show("定位超时！");
                    break;
                case AMapLocationUtils.MSG_SUCCESS:
                    locationUtil.stop();
                    if (timer != null){
                        timer.cancel();
                    }

                    Bundle bundle = msg.getData();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("latitude", bundle.getDouble("latitude", 0));
                        jsonObject.put("longitude", bundle.getDouble("longitude", 0));
                        jsonObject.put("detailAddress", bundle.getString("addrStr", ""));
                        jsonObject.put("cityName", bundle.getString("city", ""));
                        // An empty city also shows the timeout toast, but the location is still
                        // sent as a success.
                        if("".equals(bundle.getString("city", ""))){
                            ToastUtils.show("定位超时！");
                        }
                        jsonObject.put("region", bundle.getString("district", ""));

                        // The result object is built for both query types but sent only for
                        // getLocation; getDistance replies with a plain string instead.
                        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonObject);
                        if ("0".equals(queryType)) {
                            callbackContext.sendPluginResult(result);
                        } else {
                            double latitude2 = bundle.getDouble("latitude", 0);
                            double longitude2 = bundle.getDouble("longitude", 0);
                            // For 30.5,114.3 the split gives 30.5 and 114.3; without a comma only
                            // one element exists, and split[1] throws
                            // ArrayIndexOutOfBoundsException.
                            String[] split = coordinates.split(",");
                            double latitude1;
                            double longitude1;
                            try {
                                latitude1 = Double.parseDouble(split[0]);
                                longitude1 = Double.parseDouble(split[1]);
                            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                // Bad coordinates are reported as an error, and break leaves the
                                // switch without computing a distance.
                                callbackContext.error("坐标格式错误");
                                break;
                            }
                            double distance = locationUtil.calculateDistance(latitude1, longitude1, latitude2, longitude2);
                            // The distance is formatted with two decimals and km appended, so
                            // 12.3456 is sent as 12.35km.
                            callbackContext.success(distanceFormat.format(distance) + "km");
                        }
                    } catch (JSONException e) {
                        // put throws only for non-finite doubles such as NaN; that case is logged
                        // and callbackContext gets no reply.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {
        if (!AppConfig.deviceAbilityEnabled) {
            ToastUtils.show("设备能力组件未被开启");
            return true;
        }

        // A new call destroys the previous helper and cancels the previous timer, so only the
        // newest helper is left running.
        if (locationUtil != null) {
            locationUtil.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        locationUtil = new LocationHelper(handler);
        timer = new Timer();
        if ("getLocation".equals(action)) {
            queryType = "0";
            coordinates = "";
            // The location work is started on the UI thread through runOnUiThread, not on the
            // thread that called execute.
            cordova.getActivity().runOnUiThread(() -> requestLocation());
        } else if ("getDistance".equals(action)) {
            queryType = "1";
            // args.getString(0) throws JSONException on an empty array, after the new helper and
            // timer have already been created.
            coordinates = args.getString(0);
            cordova.getActivity().runOnUiThread(() -> requestLocation());
        }

        // Returns true for every action, including ones matching neither branch.
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the helper and the timer when the plugin is destroyed.
        super.onDestroy();
        if (locationUtil != null) {
            locationUtil.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private void requestLocation() {
        if (!cordova.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            // Request code 1 is the only code that onRequestPermissionResult treats as a grant.
            cordova.requestPermission(this, 1, "android.permission.ACCESS_COARSE_LOCATION");
        } else {
            locationUtil.start();
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // On denial a toast shows and callbackContext gets an error reply.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Starts the helper created by the latest execute call.
            locationUtil.start();
        } else {
            ToastUtils.show("无法获取权限");
            callbackContext.error("无法获取权限");
        }
    }
}
