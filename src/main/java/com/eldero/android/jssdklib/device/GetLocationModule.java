/*
 * Weex module that gets the current location through LocationHelper and returns either the address
 * fields or the distance from a point the caller gives. Both JavaScript methods set type and
 * mCallback; getLocation then tears down any earlier helper, subscription and queued messages,
 * builds a new helper bound to handler, and starts it once ACCESS_COARSE_LOCATION is granted. The
 * helper posts MSG_SUCCESS or MSG_TIMEOUT to handler, which stops the helper and replies through
 * mCallback. Because type, the target point and mCallback are single fields, a new request
 * replaces a pending one and only the latest callback is answered.
 */
package com.eldero.android.jssdklib.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.utils.JsResult;
import com.eldero.android.utils.LocationHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 获取地理位置
 */

public class GetLocationModule extends WXModule {

    /**
     * Recreated on every request; the previous instance is destroyed before it is replaced.
     */
    private LocationHelper getLocationUtil;

    /**
     * 0 selects the map reply and any other value the distance reply; each JavaScript method sets
     * it before getLocation runs.
     */
    private String type;
    /**
     * Target point for distance, read from the JSON argument; it is not used when type is 0.
     */
    private double latitude;
    private double longitude;

    /**
     * Callback of the most recent request; every reply from handler goes here.
     */
    private JSCallback mCallback;

    /**
     * Formats with at least one integer digit and exactly two decimals, so 0.5 becomes 0.50 and
     * 3.14159 becomes 3.14.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("######0.00");

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AMapLocationUtils.MSG_SUCCESS:
                    //暂停定位
                    if (getLocationUtil != null) {
                        getLocationUtil.stop();
                    }

                    Bundle bundle = msg.getData();
                    Map<String, Object> map = new HashMap<>();

                    map.put("latitude", bundle.getDouble("latitude", 0));
                    map.put("longitude", bundle.getDouble("longitude", 0));
                    // The key is spelled detailAddres here, unlike detailAddress in
                    // GetLocationPlugin, so JavaScript callers of this module must read it with
                    // this spelling.
                    map.put("detailAddres", bundle.getString("addrStr", ""));
                    map.put("cityName", bundle.getString("city", ""));
                    map.put("region", bundle.getString("district", ""));
                    if ("0".equals(type)) {
                        success(map, "定位成功！", mCallback);
                    } else {
                        double latitude2 = bundle.getDouble("latitude", 0);
                        double longitude2 = bundle.getDouble("longitude", 0);
                        // Distance from the stored target point to the fix just received; it is
                        // formatted with two decimals and km appended, so 12.3456 is sent as
                        // 12.35km.
                        double distance = getLocationUtil.calculateDistance(latitude, longitude, latitude2, longitude2);
                        String dis = distanceFormat.format(distance) + "km";
                        success(dis, "定位成功！", mCallback);
                    }
                    break;
                case AMapLocationUtils.MSG_TIMEOUT:
                    //暂停定位
                    if (getLocationUtil != null) {
                        getLocationUtil.stop();
                    }
                    // A timeout reaches JavaScript as an error reply on the latest callback.
                    error("定位超时", mCallback);
                    break;
                default:
                    break;

            }
        }
    };

    private Disposable mDisposable;

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (getLocationUtil != null) {
            getLocationUtil.destroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @JSMethod
    public void currentLoaction(JSCallback callback) {
        type = "0";
        mCallback = callback;

        getLocation();
    }

    @JSMethod
    public void distance(String arg, JSCallback callback) {
        type = "1";
        mCallback = callback;

        try {
            JSONObject object = new JSONObject(arg);
            // getDouble throws for a missing or non-numeric key, so such input reaches the catch
            // like unparsable JSON.
            latitude = object.getDouble("latitude");
            longitude = object.getDouble("longitude");

            // Runs only after both coordinates have parsed, so a bad argument never starts a
            // location request.
            getLocation();
        } catch (JSONException e) {
            //经纬度不对
            error("经纬度有误", callback);
            e.printStackTrace();
        }
    }

    private void getLocation() {
        // Destroying the previous helper and disposing the previous permission subscription first
        // leaves only the new request active.
        if (getLocationUtil != null) {
            getLocationUtil.destroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Clearing queued messages drops any result that an older helper already posted, so that
        // result is not answered with the new type or callback.
        handler.removeCallbacksAndMessages(null);
        getLocationUtil = new LocationHelper(handler);

        // With a context that is not an Activity, the helper is built but never started, and the
        // callback gets no reply.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            mDisposable = new RxPermissions(activity)
                    .request(new String[]{"android.permission.ACCESS_COARSE_LOCATION"})
                    .subscribe(granted -> {
                        if (granted) {
                            // The lambda reads getLocationUtil only when the grant arrives, so it
                            // starts whichever helper is current at that moment.
                            getLocationUtil.start();
                        } else {
                            ToastUtils.showShort("您已拒绝权限，无法使用定位组件");
                            error("您已拒绝权限，无法使用定位组件", mCallback);
                        }
                    });
        }
    }

    private void success(Object data, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(data, msg));
        }
    }

    private void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(msg));
        }
    }

}
