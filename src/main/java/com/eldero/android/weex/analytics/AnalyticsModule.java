/*
 * Reports page use for Weex pages. A page first calls sendEnterAnalytics, which records login
 * name, start time, network type and SIM operator, then fetches an SDK key and secret over HTTP.
 * On success, location() asks for phone-state and coarse-location permissions and either starts a
 * location run or sends the use report at once without a place. MyHandler is handed to the
 * location utility; on message 456 it sends the use report with province and city.
 * sendLeaveAnalytics reuses the key, secret and start time from that enter call, while the other
 * two JS methods send one-off reports on their own.
 */
package com.eldero.android.weex.analytics;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UserService;
import com.eldero.android.product.config.WeexConfig;
import com.eldero.android.weex.WeexModule;
import com.eldero.android.weex.jhmp.JhmpCountService;
import com.taobao.weex.annotation.JSMethod;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class AnalyticsModule extends WeexModule {

    @Autowired(name = "/jmuba/AnalyticsModel")
    public AnalyticsService analyticsService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    @Autowired(name = "/weex/JhmpCountModel")
    public JhmpCountService jhmpCountService;

    /**
     * State shared by sendEnterAnalytics, the HTTP and permission callbacks, MyHandler and
     * sendLeaveAnalytics; key and secret stay null until the secret request succeeds.
     */
    private String jssdkkey, jssdksercret, loginname = "", net, providersnet, url = "";
    private Disposable mDisposable;
    private MyHandler mHandler;
    private AMapLocationUtils getLocationUtil;
    /**
     * Enter time in epoch milliseconds, set by sendEnterAnalytics and 0 before that; it is sent as
     * the start time in both the use report and the exit report.
     */
    private long startthetimes;

    /**
     * Static and holding only a weak reference, so a queued message does not keep the module
     * alive; messages that arrive after the module is collected are dropped by the null check.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<AnalyticsModule> mWeakReference;

        private MyHandler(AnalyticsModule analyticsModule) {
            mWeakReference = new WeakReference<>(analyticsModule);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnalyticsModule analyticsModule = mWeakReference.get();
            if (analyticsModule == null) {
                return;
            }
            switch (msg.what) {
                // Ends the location run without sending any report.
                case 123:

                    if (analyticsModule.getLocationUtil != null) {
                        analyticsModule.getLocationUtil.stopLocation();
                    }

                    break;
                // Ends the location run, then sends the use report with the place from the message
                // bundle; missing keys default to empty strings.
                case 456:

                    if (analyticsModule.getLocationUtil != null) {
                        analyticsModule.getLocationUtil.stopLocation();
                    }

                    Bundle bun = msg.getData();
                    String province = bun.getString("province", "");
                    String locationCity = bun.getString("city", "");
                    // Removes every 市 character, so a city such as 杭州市 is sent as 杭州.
                    if (locationCity.contains("市")) {
                        locationCity = locationCity.replace("市", "");
                    }

                    if (analyticsModule.jhmpCountService != null) {
                        analyticsModule.jhmpCountService.countUseInfo(analyticsModule.jssdkkey, analyticsModule.jssdksercret,
                                analyticsModule.loginname, province, locationCity,
                                analyticsModule.net, analyticsModule.providersnet, "0", analyticsModule.startthetimes);
                    }

                    break;
            }
        }
    }

    /**
     * 获取用户key和秘钥
     */
    private void getAppSecretNew() {
        // Posts the page url and device UUID; the reply's data object supplies key and secret. A
        // reply without data, a parse error or onFail ends the chain here, so no use report is
        // sent.
        HttpUtils.jpaasPost(BaseConfig.JMOPEN_APP_ID, "hqyymy")
                .upForms("appUrl", url)
                .upForms("udid", WeexConfig.UUID)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject dataobject = object.optJSONObject("data");
                            if (dataobject == null) return;
                            jssdkkey = dataobject.optString("key", "");
                            jssdksercret = dataobject.optString("secret", "");

                            // Location starts only after key and secret are stored, because each
                            // use report sends them.
                            location();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errorMsg) {

                    }
                });
    }

    private void location() {
        // Assumes the Weex context is an Activity, since RxPermissions requests permissions
        // through one.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        // The emitted value is true only when both permissions are granted; the subscription is
        // kept so onActivityDestroy can dispose it.
        mDisposable = new RxPermissions(activity).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // The fallback to the device UUID happens only on the granted path; the
                        // denied report keeps whatever login name was recorded.
                        if (StringUtils.isEmpty(loginname)) {
                            loginname = PhoneUtils.getUUID();
                        }

                        // mHandler is created by sendEnterAnalytics, so this step relies on that
                        // call having run first.
                        getLocationUtil = new AMapLocationUtils(mHandler);
                        getLocationUtil.startLocation();
                    } else {
                        // Without permission, the use report goes out immediately with an empty
                        // province and city.
                        if (jhmpCountService != null) {
                            jhmpCountService.countUseInfo(jssdkkey, jssdksercret,
                                    loginname, "", "",
                                    net, providersnet, "0", startthetimes);
                        }
                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Disposing drops a pending permission result so it cannot start location after the page
        // is gone; the location utility is then released.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
    }


    @JSMethod
    public void reportAnalytics(String remark, String others) {
        // Both injected services are required; if either lookup failed, the call does nothing.
        if (userService == null || analyticsService == null) return;
        try {
            UserInfoBean userInfo = userService.getUserInfo();
            // others must be a JSON object string, or the JSONException is logged and nothing is
            // sent; its fields go out with username and userid added, both empty when there is no
            // user.
            JSONObject json = new JSONObject(others);
            String userName = (userInfo == null) ? "" : userInfo.getName();
            String userId = (userInfo == null) ? "" : userInfo.getUuid();
            json.put("username", userName);
            json.put("userid", userId);
            analyticsService.reqeustAnalytics(remark, json, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFail(int errCode, String errorMsg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void reportNormalAnalytics(String others) {
        if (userService == null || analyticsService == null) return;
        try {
            // The place is read from static fields on AMapLocationUtils, not from this module's
            // own location run.
            String province = AMapLocationUtils.province;
            String city = AMapLocationUtils.locationCity;
            UserInfoBean userInfo = userService.getUserInfo();

            JSONObject json = new JSONObject(others);
            // A missing type field throws JSONException, so the report is skipped.
            String servicekey = json.getString("type");
            String username = (userInfo == null) ? "" : userInfo.getName();
            // Without a user, userid falls back to the device id.
            String userid = (userInfo == null) ? PhoneUtils.getUUID() : userInfo.getUuid();
            // User type 2 sends the card id, any other type sends the papers number, and no user
            // sends an empty string.
            String cadrid = (userInfo == null) ? "" :
                    (userInfo.getUsertype() == 2 ? userInfo.getCardid() : userInfo.getPapersnumber());

            analyticsService.reqeustNormalAnalytics(username, userid, province, city, servicekey, cadrid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void sendEnterAnalytics(String url) {
        if (mWXSDKInstance.getContext() == null) return;

        try {
            // The argument is a JSON string whose url field becomes the app url for the secret
            // request; if parsing fails, the previous url is kept and the flow still continues.
            JSONObject json = new JSONObject(url);
            this.url = json.optString("url", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loginname = ElderoUtils.getLoginName();
        startthetimes = System.currentTimeMillis();
        net = NetworkUtils.getNetworkType();
        providersnet = PhoneUtils.getSimOperatorCode();

        // Created before the secret request so that location() can pass it to the location
        // utility.
        mHandler = new MyHandler(AnalyticsModule.this);
        getAppSecretNew();
    }

    @JSMethod
    public void sendLeaveAnalytics(String url) {
        if (jhmpCountService == null) return;
        // Uses the key, secret, login name and start time from the last enter call, with the
        // current time as the end; before any enter call, key and secret are null and the start
        // time is 0.
        jhmpCountService.countExitInfo(jssdkkey, jssdksercret, loginname, "0", 0, startthetimes, System.currentTimeMillis());
    }
}
