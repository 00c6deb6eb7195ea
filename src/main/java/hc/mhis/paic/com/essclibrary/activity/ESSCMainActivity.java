/*
 * Hosts a WebView page and acts as its native bridge: the page calls the methods marked
 * @JavascriptInterface on the object named Native, passing a JSON string that usually carries a
 * callBack function name. Each bridge method parses that JSON and either does a device action
 * (camera face check, scan, map, phone call, brightness, screenshot flag, file download) or
 * gathers device data. Results go back by loading a javascript: URL that calls
 * Hybrid.<callBack>(...) with a quoted JSON argument, posted through MsgHandler. Bridge calls
 * arrive off the UI thread, so that handler carries the WebView work to the thread that built the
 * activity. A static ESSCCallBack set by start() receives page results and the close event, and it
 * is cleared when the activity finishes. mBackFlag, set by the page, decides whether the back key
 * and back icon step back through history or close the SDK.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import zalvalin.pingan.ai.request.biap.Biap;
import zalvalin.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import zalvalin.pingan.ai.request.biap.bean.H5CallBackBean;
import zalvalin.pingan.ai.request.biap.bean.ScanCodeReultBean;
import zalvalin.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebChromeClient;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebViewClient;
import hc.mhis.paic.com.essclibrary.dialog.MapSelectDialog;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.CheckhasCameraUtils;
import hc.mhis.paic.com.essclibrary.utils.DevicMsgUtil;
import hc.mhis.paic.com.essclibrary.utils.DownLoadAndShareUtil;
import hc.mhis.paic.com.essclibrary.utils.MapUtil;
import hc.mhis.paic.com.essclibrary.utils.PayEnvironmentCheckUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenShotUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenUtil;
import hc.mhis.paic.com.essclibrary.utils.TellPhoneUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the SDK as both the face-recognition listener (onResult) and the pay
 * callback (onpulldesk), so those results come back into this same WebView.
 */
public class ESSCMainActivity extends ESSCBaseActivity implements PingAnFaceLitener, PayCallBack {
    private String url;
    private WebView webView;
    /**
     * Back behaviour selector: "1" steps back through WebView history, and any other value closes
     * the SDK. It starts at "2", which matches the close icon set in initView.
     */
    private String mBackFlag = "2";
    /**
     * Callback function names kept from the page's requests. They are fields because the scan and
     * face results arrive later in other methods and must know which Hybrid function to call.
     */
    private String phoneIDDef;
    private String scanDef;
    private String faceDef;
    private RelativeLayout title;
    private TextView mtvTitle;
    private ImageView mIvBack;
    private ProgressBar progressBar;
    private EsscWebViewClient mEsscWebViewClient;
    private EsscWebChromeClient mEsscWebChromeClient;
    private MapSelectDialog mMapSelectDialog;
    /**
     * Makes sure onStart loads the starting URL only once, not on every return to the foreground.
     */
    private boolean isFirst = true;
    /**
     * Built during construction on the main thread, so the no-arg Handler constructor binds it to
     * the main looper, and every posted Runnable runs there.
     */
    private MsgHandler handler = new MsgHandler(this);


    /**
     * Handler that holds the activity only through a WeakReference, so queued messages do not keep
     * a finished activity reachable.
     */
    public static class MsgHandler extends Handler {
        public WeakReference<ESSCMainActivity> actReference;

        public MsgHandler(ESSCMainActivity act) {
            actReference = new WeakReference<ESSCMainActivity>(act);
        }
    }

    /**
     * h5调人脸相关方法
     *
     * @param param
     */

    @JavascriptInterface
    public void esscJSCallNativePAFace(String param) {
        LogUtils.e("--------------jscallface--------");
        H5CallFace(param);
    }

    /**
     * Picks the camera from faceType. Exactly "5" needs a back camera; any other value, including
     * a missing one, needs a front camera. For example {"faceType":"5","callBack":"f"} fails with
     * a toast on a device with no back camera. A null or empty param also only shows a toast.
     */
    private void H5CallFace(String param) {
        if (TextUtils.isEmpty(param)) {
            showShortToast("\u4eba\u8138\u8bc6\u522b\u6682\u65f6\u4e0d\u53ef\u7528");
            return;
        }
        LogUtils.e("faceparam", param);
        try {
            HashMap map = JSON.parseObject(param, HashMap.class);
            String callBack = (String) map.get("callBack");
            LogUtils.e("facecall", callBack);
            String faceType = (String) map.get("faceType");
            LogUtils.e("facetype", faceType);
            if (TextUtils.isEmpty(faceType) || !faceType.equals("5")) {
                if (!CheckhasCameraUtils.hasFrontFacingCamera()) {
                    showLongToast("\u8be5\u8bbe\u5907\u65e0\u524d\u7f6e\u6444\u50cf\u5934\uff0c\u4eba\u8138\u8bc6\u522b\u6682\u4e0d\u53ef\u7528");
                    return;
                }
            } else {
                if (!CheckhasCameraUtils.hasBackFacingCamera()) {
                    showLongToast("\u8be5\u8bbe\u5907\u65e0\u540e\u7f6e\u6444\u50cf\u5934\uff0c\u4eba\u8138\u8bc6\u522b\u6682\u4e0d\u53ef\u7528");
                    return;
                }
            }

            // An empty callBack keeps the previous faceDef, so a later result may still go to an
            // earlier request's function.
            if (!TextUtils.isEmpty(callBack)) {
                faceDef = callBack;
            }
            // The full raw param goes to the SDK. The outcome comes back asynchronously in
            // onResult, because this activity is passed as the listener.
            EsscSDK.getInstance().startPaFace(this, param, this);
        } catch (Exception e) {
            showShortToast("\u4eba\u8138\u8bc6\u522b\u6682\u65f6\u4e0d\u53ef\u7528");
            LogUtils.e("faceError", e.toString());
        }
    }

    /**
     * 人脸结果回调
     *
     * @param checkPhotoReultBean
     */
    @Override
    public void onResult(CheckPhotoReultBean checkPhotoReultBean) {
        LogUtils.e("type", "result");
        if (checkPhotoReultBean != null) {
            // Backslashes are doubled before quotes are escaped, so the JSON can sit inside a
            // single-quoted JS literal. Reversing the order would double the backslashes added for
            // quotes. Example: a value it's becomes it\'s, and a\b becomes a\\b.
            String json = "'" + JSON.toJSONString(checkPhotoReultBean, SerializerFeature.WriteMapNullValue).replace("\\", "\\\\").replace("'", "\\'") + "'";
            // If no callback name was ever stored, the result is dropped and nothing is sent to
            // the page.
            if (!TextUtils.isEmpty(faceDef)) {
                LogUtils.e("方法", faceDef + "");
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + faceDef + "(" + json + ")");
                    }
                });

            }
        }
    }


    /**
     * h5获取系统信息
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativePhoneInfo(String param) {
        getSystemInfo(param);
    }

    /**
     * Collects brand plus model, OS version, SDK version and face-SDK version into a map, then
     * returns it to the page's callBack. Any parse or lookup failure is only logged, and the page
     * gets no reply.
     */
    private void getSystemInfo(String param) {
        LogUtils.e("PhoneInfo", param);
        try {
            String phoneInfoDef;
            Map map = JSON.parseObject(param, Map.class);
            phoneInfoDef = (String) map.get("callBack");
            LogUtils.e("PhoneInfo", phoneInfoDef);
            String equipmentNumber = DevicMsgUtil.getDeviceBrand() + DevicMsgUtil.getSystemModel();
            LogUtils.e("PhoneInfo", equipmentNumber);
            String systemVersion = DevicMsgUtil.getSystemVersion();
            LogUtils.e("PhoneInfo", systemVersion);
            String ver = DevicMsgUtil.getSDKVersion();
            LogUtils.e("PhoneInfo", ver);
            String paSDKVersion = DevicMsgUtil.getFaceSDKVersion();
            LogUtils.e("PhoneInfo", paSDKVersion);
            final HashMap hashMap = new HashMap();
            try {
                // A true result reports the literal "Simulator" instead of the model. If the check
                // throws, the real brand and model string is used.
                boolean realPhone = DevicMsgUtil.checkIsNotRealPhone(ESSCMainActivity.this);
                LogUtils.e("模拟器", realPhone + "");
                if (realPhone) {
                    hashMap.put("equipmentNumber", "Simulator");
                } else {
                    hashMap.put("equipmentNumber", equipmentNumber);
                }
            } catch (Exception e) {
                LogUtils.e("模拟器", e.toString());
                hashMap.put("equipmentNumber", equipmentNumber);
            }
            hashMap.put("operatingSystemVersion", systemVersion);
            hashMap.put("versionSDK", ver);
            hashMap.put("versionPASDK", paSDKVersion);

            // WriteMapNullValue keeps keys whose value is null, so the page always sees all four
            // keys.
            String json = "'" + JSON.toJSONString(hashMap, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("PhoneInfo", json);
            final String finalHuiDiao = phoneInfoDef;
            final String finalJson = json;
            // Without a callBack name, the information is gathered but never delivered.
            if (!TextUtils.isEmpty(phoneInfoDef)) {
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + finalHuiDiao + "(" + finalJson + ")");
                    }
                });

            }
        } catch (Exception e) {
            LogUtils.e("PhoneInfo", "\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u5931\u8d25" + e.toString());
        }
    }


    @JavascriptInterface
    public void esscJSCallNativeScan(String param) {
        LogUtils.e("code", param);

        try {
            Map map = JSON.parseObject(param, Map.class);
            // The callback name is stored before the scanner starts. The scanner result arrives in
            // onActivityResult under request code 1 and is sent to this name.
            scanDef = (String) map.get("callBack");
            LogUtils.e("code", scanDef);
            //调用设备扫码界面
            EsscSDK.getInstance().startScanCode(this);

        } catch (Exception e) {
            showShortToast("\u626b\u4e00\u626b\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528");
        }
    }


    @JavascriptInterface
    public void esscJSCallNativeEnviIsSafe(String param) {
        h5CheckNetEnvil(param);

    }

    /**
     * Reports four environment checks to the page under the keys root, delegate (Wi-Fi proxy),
     * capturePackage (Xposed check) and netReach. A failure anywhere is only logged, with no
     * reply.
     */
    private void h5CheckNetEnvil(String param) {
        try {
            LogUtils.e("EnviIsSafe", param);

            String EnviIsSafe;

            Map map = JSON.parseObject(param, Map.class);
            EnviIsSafe = (String) map.get("callBack");
            int netState = PayEnvironmentCheckUtil.getNetWorkState(ESSCMainActivity.this);
            boolean rooted = PayEnvironmentCheckUtil.isAppRoot();
            boolean wifiProxy = PayEnvironmentCheckUtil.isWifiProxy(ESSCMainActivity.this);
            boolean xposed = PayEnvironmentCheckUtil.isXposedExists();
            LogUtils.e("check", netState + "----" + rooted + "----" + wifiProxy + "----" + xposed);
            final HashMap hashMap = new HashMap();

            hashMap.put("root", rooted);
            // The network state int is turned into a string, while the other three values stay
            // JSON booleans.
            hashMap.put("netReach", netState + "");
            hashMap.put("delegate", wifiProxy);
            hashMap.put("capturePackage", xposed);

            String json = "'" + JSON.toJSONString(hashMap, SerializerFeature.WriteMapNullValue) + "'";

            LogUtils.e("EnviIsSafe", json);
            final String finalEnviIsSafe = EnviIsSafe;
            final String finalJson = json;
            if (!TextUtils.isEmpty(EnviIsSafe))
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + finalEnviIsSafe + "(" + finalJson + ")");
                    }
                });

        } catch (Exception e) {
            LogUtils.e("EnviIsSafe", e.toString() + "EnviIsSafe");
        }
    }


    /**
     * h5打开本地地图
     *
     * @param param
     */

    @JavascriptInterface
    public void esscJSCallNativeOpenLocalMap(String param) {
        try {
            h5PushMap(param);

        } catch (Exception e) {
            LogUtils.e("mapError", e.toString() + "mapError");
        }
    }

    /**
     * This method has no catch of its own. A bad param throws here and is caught and logged by
     * esscJSCallNativeOpenLocalMap.
     */
    private void h5PushMap(String param) {
        LogUtils.e("map", param);
        HashMap hashMap = JSON.parseObject(param, HashMap.class);
        String addressName = (String) hashMap.get("addressName");
        ArrayList<String> installedAppList = MapUtil.mapAppList(ESSCMainActivity.this);
        // The dialog opens only when at least one installed map app is found. A null or empty list
        // shows a toast instead.
        if (installedAppList != null && installedAppList.size() > 0) {
            mMapSelectDialog = new MapSelectDialog(installedAppList, addressName);
            mMapSelectDialog.show(getFragmentManager(), null);
        } else {
            showLongToast("\u672a\u68c0\u6d4b\u5230\u53ef\u7528\u7684\u5730\u56fe\uff0c\u5efa\u8bae\u60a8\u5b89\u88c5\u767e\u5ea6\u5730\u56fe\u3001\u9ad8\u5fb7\u5730\u56fe\u540e\u518d\u6b21\u5c1d\u8bd5");
        }
    }


    /**
     * h5拨打电话
     *
     * @param param
     */

    @JavascriptInterface
    public void esscJSCallNativeCallPhone(String param) {
        try {
            LogUtils.e("phone", param);
            HashMap hashMap = JSON.parseObject(param, HashMap.class);
            String phoneNo = (String) hashMap.get("phoneNo");
            // The number is passed through as it stands, with the fixed mode argument "2". A
            // missing phoneNo reaches TellPhoneUtil as null.
            TellPhoneUtil.toTell(ESSCMainActivity.this, phoneNo, "2");

        } catch (Exception e) {
            LogUtils.e("phoneError", e.toString() + "phoneError");
        }
    }

    /**
     * h5获取唯一id
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativeDevicID(String param) {
        LogUtils.e("ID", param);
        try {
            Map map = JSON.parseObject(param, Map.class);
            // Stored in a field, then copied into a final local for the Runnable. The post uses
            // the value read here even if another call changes the field.
            phoneIDDef = (String) map.get("callBack");
            LogUtils.e("ID", phoneIDDef);
            // The device ID goes back under the single key "result"; a null ID still appears as a
            // null value because of WriteMapNullValue.
            String devicID = DevicMsgUtil.getDevicID(ESSCMainActivity.this);
            HashMap hashMap = new HashMap();
            hashMap.put("result", devicID);
            String idjson = "'" + JSON.toJSONString(hashMap, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("idjson", idjson);
            final String phoneIDDeffinal = phoneIDDef;
            final String idjsonfinal = idjson;

            if (!TextUtils.isEmpty(phoneIDDeffinal))
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + phoneIDDeffinal + "(" + idjsonfinal + ")");
                    }
                });
        } catch (Exception e) {
            LogUtils.e("ID", "\u83b7\u53d6\u8bbe\u5907\u552f\u4e00ID\u5931\u8d25");
        }

    }

    /**
     * h5禁止截屏
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativeBanScreenShots(String param) {
        try {
            LogUtils.e("ScreenShot", param);
            HashMap hashMap = JSON.parseObject(param, HashMap.class);
            final String isScreenShot = (String) hashMap.get("action");
            // The action value is applied on the main thread, since changing window settings must
            // happen on the UI thread. A missing action is passed on as null.
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("ScreenShot", isScreenShot);
                    ScreenShotUtil.NotorAllowSceenShot(ESSCMainActivity.this, isScreenShot);
                }
            });

        } catch (Exception e) {
            LogUtils.e("ScreenShot", e.toString() + "ScreenShot");
        }

    }

    /**
     * h5调整屏幕亮度
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativeScreenBright(String param) {

        LogUtils.e("light", param);
        // Empty input is ignored. Parse errors below are swallowed with no log and no change.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            H5CallBackBean h5CallBackReultBean = JSON.parseObject(param, H5CallBackBean.class);
            final String action = h5CallBackReultBean.getAction();
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("light", action + "");
                    ScreenUtil.setActivityBrightness(action, ESSCMainActivity.this);
                }
            });

        } catch (Exception e) {

        }


    }


    /**
     * h5根据flag改变返回图标样式
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseIcon(String param) {
        // Rules for the back flag: empty param or a parse failure resets it to "2". A present
        // non-empty flag is stored as it stands. A parsed request with no flag leaves both the
        // flag and the icon unchanged.
        LogUtils.e("bridge", param);
        if (TextUtils.isEmpty(param)) {
            mBackFlag = "2";
            showBackIcon("2");
            return;
        }
        try {
            H5CallBackBean h5CallBackReultBean = JSON.parseObject(param, H5CallBackBean.class);
            String flag = h5CallBackReultBean.getFlag();

            if (!TextUtils.isEmpty(flag)) {
                mBackFlag = flag;
                showBackIcon(flag);
            }
        } catch (Exception e) {
            mBackFlag = "2";
            showBackIcon("2");
        }

    }

    /**
     * Flag "1" shows the back arrow and any other value shows the close icon. Either image is
     * tinted through setBackIconColor when mBackIconColor is set. The work is posted because the
     * caller may be the bridge thread.
     */
    private void showBackIcon(final String flag) {

        getMsgHandler().post(new Runnable() {
            @Override
            public void run() {
                if (flag.equals("1")) {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_back);
                    } else {
                        mIvBack.setImageResource(R.mipmap.essc_iv_back);
                    }

                } else {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_close);

                    } else {
                        mIvBack.setImageResource(R.mipmap.essc_iv_close);
                    }

                }
            }
        });
    }

    /**
     * h5关闭sdk
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseSDK(String param) {
        // Same close path as the back key uses when the flag is not "1": it notifies the listener,
        // then closes the SDK.
        closeSDKBack();
    }

    /**
     * h5给原生的结果回调（去掉callBack字段后转给调用方）
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativeActionType(String param) {
        LogUtils.e("resultfromH5", param);
        // With no listener registered, the page's result is dropped.
        if (esscCallBackL != null) {
            try {
                Map hashMap = JSON.parseObject(param, Map.class);
                // If parsing fails, the listener gets the original string, with callBack still in
                // it.
                hashMap.remove("callBack");
                String resultjson = JSON.toJSONString(hashMap);
                LogUtils.e("callback", resultjson);
                esscCallBackL.onESSCResult(resultjson);
            } catch (Exception e) {
                LogUtils.e("callbackError", e.toString());
                esscCallBackL.onESSCResult(param);
            }

        }

    }

    /**
     * h5保存文件
     *
     * @param param
     */
    @JavascriptInterface
    public void esscJSCallNativeDownloadPdf(String param) {
        h5DSFile(param);

    }

    /**
     * Storage permission is requested on every download. The download and share run only when it
     * is granted, and a denial only shows a toast.
     */
    private void h5DSFile(final String param) {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        DownLoadAndShareUtil.downLoadAndShareFile(param, webView, getMsgHandler(), ESSCMainActivity.this);
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showShortToast("\u8bf7\u5148\u5f00\u542f\u6743\u9650");
            }
        })
                .start();
    }

    /**
     * 根据返回标志回退网页或关闭sdk
     */
    private void canGoBack() {
        // Any flag other than "1", including unknown values, falls through to closing the SDK.
        switch (mBackFlag) {
            case "1":
                canBack();
                break;
            case "2":
                closeSDKBack();
                break;
            default:
                closeSDKBack();

                break;

        }

    }

    /**
     * 回退
     */
    private void canBack() {
        // With no history left, the WebView is destroyed before the close, so this page cannot be
        // navigated afterwards.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            closeSDKBack();
        }
    }

    /**
     * 关闭sdk
     */
    private void closeSDKBack() {

        // Sends the fixed {"actionType":"111"} result to the listener before asking the SDK to
        // close.
        if (esscCallBackL != null) {
            esscCallBackL.onESSCResult("{\"actionType\":\"111\"}");
        }
        EsscSDK.getInstance().closeSDK();
    }

    /**
     * 打开webview页面
     *
     * @param context
     * @param urlPage
     * @param esscCallBack
     */
    public static void start(Context context, String urlPage, ESSCCallBack esscCallBack) {
        // The listener is static and is set before the activity is created, so initWebView can
        // hand it to the WebViewClient. A second start() replaces it for every instance.
        esscCallBackL = esscCallBack;
        Intent starter = new Intent(context, ESSCMainActivity.class);
        starter.putExtra("url", urlPage);
        context.startActivity(starter);
    }

    /**
     * Shared by all instances. It is set in start() and cleared in onPause once the activity is
     * finishing.
     */
    private static ESSCCallBack esscCallBackL;

    @Override
    public int getLayoutId() {
        return R.layout.essc_activity_main;
    }

    @Override
    public void baseInit(Bundle savedInstanceState) {
        // Registers this activity with the SDK under the key "ess" before any view work.
        EsscSDK.addDestoryActivity(this, "ess");
        // The starting URL is only stored here. The actual load waits until onStart.
        this.url = getIntent().getStringExtra("url");
        // Location permission is only requested, and the result is only logged. Nothing here
        // depends on whether it is granted.
        initPermission();
        initView();
        LogUtils.e("-------------onCreate--------------");
    }

    /**
     * 申请手机权限
     */
    private void initPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e("同意权限");

                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                LogUtils.e("拒绝权限");
            }
        })
                .start();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Order matters here: bindID must run before the color setters, initWebView and the click
        // listener, because all of them use the bound views.
        Biap.getInstance().postPublicKey();
        bindID();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        if (!TextUtils.isEmpty(mTitleColor))
            setTitleandStateColor(title);

        if (!TextUtils.isEmpty(mTextColor))
            setTextsColor(mtvTitle);

        // A custom color re-tints the close icon, matching the default back flag "2".
        if (!TextUtils.isEmpty(mBackIconColor)) {
            setBackIconColor(mIvBack, R.mipmap.essc_iv_close);
        }

        initWebView();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canGoBack();
            }
        });
        // Registered as the pay callback so onpulldesk can load URLs into this WebView. It is
        // unregistered in onPause once finishing.
        EsscSDK.getInstance().setmPayCallBack(this);
        LogUtils.e("绑定收银台");
    }


    /**
     * 绑定控件
     */
    private void bindID() {
        webView = findViewById(R.id.essc_web_content);
        title = findViewById(R.id.rl_toolbar);
        mtvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.progress);
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webView.setBackgroundResource(R.color.white);
        WebSettings settings = webView.getSettings();
        // Remote debugging of WebView contents is turned off for the whole process, not only for
        // this view.
        WebView.setWebContentsDebuggingEnabled(false);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置 缓存模式
        settings.setJavaScriptEnabled(true);
        // File access and file-URL cross access are off, and content access is on. Pages therefore
        // cannot read files through file URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // A fixed text zoom of 100 keeps page layout independent of the system font size.
        settings.setTextZoom(100);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The token is appended directly, with no separating space, to the default user-agent
        // string.
        settings.setUserAgentString(settings.getUserAgentString() + "JinbaoxinClient");

        // Exposes every @JavascriptInterface method of this activity to the page as window.Native.
        webView.addJavascriptInterface(this, "Native");
        mEsscWebViewClient = new EsscWebViewClient(this, esscCallBackL);
        webView.setWebViewClient(mEsscWebViewClient);
        mEsscWebChromeClient = new EsscWebChromeClient(progressBar, mtvTitle, this);
        webView.setWebChromeClient(mEsscWebChromeClient);
        LogUtils.e("绑定webchromeclient");
        //下载监听
        if (EsscSDK.getInstance().getWebViewDownLoadListener() != null) {
            LogUtils.e("download", "传入");
            webView.setDownloadListener(EsscSDK.getInstance().getWebViewDownLoadListener());
        }
    }


    /**
     * h5调用收银台
     *
     * @param resultBean
     */
    @Override
    public void onpulldesk(String resultBean) {
        // Loads the cashier URL only when called on the main thread. Calls from other threads are
        // dropped silently.
        if (EsscSDK.getInstance().isMainThread()) {
            if (webView != null)
                webView.loadUrl(resultBean);
        }

    }


    /**
     * Returns the shared handler, creating a new one only if the field is null.
     */
    private MsgHandler getMsgHandler() {
        if (handler == null) {
            LogUtils.e("mainhandler", "新建msghandler");
            handler = new MsgHandler(ESSCMainActivity.this);
            return handler;
        } else {
            LogUtils.e("mainhandler", "返回默认");
            return handler;
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // The first onStart loads the stored URL. Later onStart calls keep whatever page is
        // showing.
        if (isFirst) {
            isFirst = false;
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        if (webView != null)
            webView.resumeTimers();
        if (mEsscWebChromeClient != null) {
            mEsscWebChromeClient.pauseKeepStatusBar();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }

        // Cleanup runs only when the activity is really finishing, not on an ordinary pause.
        if (isFinishing()) {
            LogUtils.e("退出退出退出");
            destoryWebView();
            if (handler != null) {
                // Removing pending Runnables keeps queued loadUrl posts from reaching the WebView
                // after destoryWebView has destroyed it.
                handler.removeCallbacksAndMessages(null);
            }
            EsscSDK.getInstance().setmPayCallBack(null);
            LogUtils.e("解绑收银台");
            if (esscCallBackL != null) {
                // Clears the static listener so later page events do not reach a caller of a
                // finished session.
                esscCallBackL = null;
            }
            if (mMapSelectDialog != null) {
                mMapSelectDialog.dismiss();
                mMapSelectDialog = null;
            }
        } else {
            LogUtils.e("不是退出");
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("-------------onNewIntent--------------");
        // A new intent replaces the URL. It is loaded only if non-empty and if this runs on the
        // main thread.
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url))
            if (EsscSDK.getInstance().isMainThread()) {
                if (webView != null)
                    webView.loadUrl(url);
            }
    }

    private void destoryWebView() {
        if (webView != null) {
            // Timers were just paused above in onPause. Resuming them before destroy keeps them
            // from staying paused for other WebViews in the process.
            webView.resumeTimers();
            //先从视图树中移除，再销毁
            ViewParent parent = webView.getParent();
            // Detaching from the parent comes before destroy, as the existing note says, so no
            // view still holds the destroyed WebView.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();

            webView.removeAllViews();

            webView.destroy();
        }
        if (mEsscWebViewClient != null) {
            mEsscWebViewClient = null;
        }
        if (mEsscWebChromeClient != null) {
            mEsscWebChromeClient = null;
            LogUtils.e("解绑webchromeclient");
        }
    }


    @Override
    public void onDestroy() {
        LogUtils.e("-------------onDestory--------------");
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码结果回传给h5
        if (requestCode == 1) {
            if (data != null) {
                ScanCodeReultBean scanCodeReultBean = (ScanCodeReultBean) data.getSerializableExtra("scanresult");
                if (scanCodeReultBean != null) {
                    if (!TextUtils.isEmpty(scanDef)) {
                        // 转义反斜杠和单引号，避免扫码内容跳出js字符串
                        String code = "'" + JSON.toJSONString(scanCodeReultBean).replace("\\", "\\\\").replace("'", "\\'") + "'";
                        LogUtils.e("coderesult", code);
                        webView.loadUrl("javascript:Hybrid." + scanDef + "(" + code + ")");
                    }
                }
            }
        }

        // Every activity result, including the scan's code 1, is also passed to the chrome client.
        // If that throws, ErrorCancle is called so the client can end its pending operation.
        if (mEsscWebChromeClient != null) {

            try {
                mEsscWebChromeClient.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                LogUtils.e("uploadError1", e.toString());
                mEsscWebChromeClient.ErrorCancle();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through canGoBack, and the event is not handed to the default
        // handling. All other keys keep the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canGoBack();
            return false;

        }
        return super.onKeyDown(keyCode, event);

    }


}
