/*
 * Prepares a bridge-enabled web view and loads a page with app data attached to its URL.
 * setupWebView must run first. It stores the activity, the view and the WebBridge, keeping the
 * bridge in a static field, and requests any missing permissions. It then applies each setting to
 * either the kernel settings or the system WebSettings, chosen by the wrapper's useKernel flag.
 * loadPage then builds a timestamped URL carrying the encoded data, saves the same data through
 * the bridge's initData and passes the URL to the view.
 */
package app.webview;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.webkit.WebSettings;
import android.widget.Toast;

import app.bridge.WebBridge;
import util.codec.UuCodec;
import app.tbs.bridge.BridgeChromeClient;
import app.tbs.bridge.WebSettingsWrapper;
import app.tbs.kernel.KernelWebSettings;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import common.log.Logger;

import jsbridge.api.DataHandler;
import jsbridge.api.ResponseCallback;

import pay.ui.util.FieldFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class WebViewHelper {

    public BridgeWebView webView;
    public Activity activity;
    public WebSettingsWrapper settings;
    public static WebBridge bridgeCallback;
    public String dataType;


    /**
     * Returns false if any setup step throws. Otherwise it returns whether all three permissions
     * were already granted when it was called, without waiting for the user's answer.
     */
    public boolean setupWebView(Activity activity, BridgeChromeClient webChromeClient,String type, WebBridge bridgeWebView, BridgeWebView webView) {
        boolean granted = true;
        boolean isGo = false;
        //允许所有线程进行网络连接,防止报错
        try {
            // A failure to change the thread policy is ignored, so setup still continues.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        } catch (Exception e) {

        }

        // 0x0065 is 101, the request code the activity receives back in its permission-result
        // callback.
        int REQUEST_CODE = 0x0065;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            // Each missing permission triggers a request for the whole array, and any missing one
            // leaves granted false.
            for (int i = 0; i < permissions.length; i++) {
                if (activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    activity.requestPermissions(permissions, REQUEST_CODE);
                }
            }
        }
        try {
            this.activity = activity;
            this.webView = webView;
            bridgeCallback = bridgeWebView;
            this.dataType = type;
            Logger.i("赋过值得tyoe:" + type);
            Logger.i("赋过值得tyoes:" + dataType);
            settings = webView.getSettings();
            //设置使用够执行JS脚本
            settings.setJavaScriptEnabled(true);
            //注入一个桥梁对象(便于在JS中调用JAVA方法)
//          this。activity就是需要通信的activity
            if (!webView.k) {
                // The branch taken depends on webView.k, and both branches pass the activity
                // together with the name "android".
                webView.m.addJavascriptInterface(activity, "android");
            } else {
                webView.l.i(activity, "android");
            }
            //设置渲染优先级
            WebSettingsWrapper webSettingsWrapper = webView.getSettings();
            // This pattern repeats for each setting below. When useKernel is true, the kernel
            // settings are used only if they exist. When it is false, the system WebSettings are
            // used only if they exist. In either case a missing object skips that setting
            // silently.
            boolean useKernel = webSettingsWrapper.useKernel;
            KernelWebSettings kernelSettings;
            if (useKernel && (kernelSettings = webSettingsWrapper.kernelSettings) != null) {
                kernelSettings.setRenderPriority(KernelWebSettings.RenderPriority.valueOf("HIGH"));
            } else if (!useKernel) {
                WebSettings systemSettings = webSettingsWrapper.systemSettings;
                if (systemSettings != null) {
                    systemSettings.setRenderPriority(WebSettings.RenderPriority.valueOf("HIGH"));
                }
            }
            //设置使用缓存
            WebSettingsWrapper webSettingsWrapper1 = webView.getSettings();
            useKernel = webSettingsWrapper1.useKernel;
            if (useKernel && (kernelSettings = webSettingsWrapper1.kernelSettings) != null) {
                kernelSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else if (!useKernel) {
                WebSettings systemSettings = webSettingsWrapper1.systemSettings;
                if (systemSettings != null) {
                    systemSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            }
            //设置缓存路径
            String path = activity.getCacheDir().getAbsolutePath() + "/webviewCache";
            WebSettingsWrapper webSettingsWrapper2 = webView.getSettings();
            useKernel = webSettingsWrapper2.useKernel;
            if (useKernel && (kernelSettings = webSettingsWrapper2.kernelSettings) != null) {
                kernelSettings.setDatabasePath(path);
            } else if (!useKernel) {
                WebSettings systemSettings = webSettingsWrapper2.systemSettings;
                if (systemSettings != null) {
                    // Unlike the other system-side calls, setDatabasePath is invoked reflectively
                    // through FieldFormatter.invokeMethod with a single String parameter type.
                    FieldFormatter.invokeMethod(systemSettings, "setDatabasePath", new Class[]{String.class}, path);
                }
            }

            webSettingsWrapper1 = webView.getSettings();
            useKernel = webSettingsWrapper1.useKernel;
            if (useKernel && (kernelSettings = webSettingsWrapper1.kernelSettings) != null) {
                // The same webviewCache directory under the activity's cache dir serves as both
                // the database path and the app-cache path.
                kernelSettings.setAppCachePath(path);
            } else if (!useKernel) {
                WebSettings systemSettings = webSettingsWrapper1.systemSettings;
                if (systemSettings != null) {
                    systemSettings.setAppCachePath(path);
                }
            }
            //开启DomStorage缓存
            WebSettingsWrapper webSettingsWrapper3 = webView.getSettings();
            useKernel = webSettingsWrapper3.useKernel;
            if (useKernel && (kernelSettings = webSettingsWrapper3.kernelSettings) != null) {
                kernelSettings.setDomStorageEnabled(true);
            } else if (!useKernel) {
                WebSettings systemSettings = webSettingsWrapper3.systemSettings;
                if (systemSettings != null) {
                    systemSettings.setDomStorageEnabled(true);
                }
            }
            //开启数据库缓存
            WebSettingsWrapper webSettingsWrapper5 = webView.getSettings();
            useKernel = webSettingsWrapper5.useKernel;
            if (useKernel && (kernelSettings = webSettingsWrapper5.kernelSettings) != null) {
                kernelSettings.setDatabaseEnabled(true);
            } else if (!useKernel) {
                WebSettings systemSettings = webSettingsWrapper5.systemSettings;
                if (systemSettings != null) {
                    systemSettings.setDatabaseEnabled(true);
                }
            }

            //开启应用缓存
            WebSettingsWrapper webSettingsWrapper4 = webView.getSettings();
            useKernel = webSettingsWrapper4.useKernel;
            if (useKernel && (kernelSettings = webSettingsWrapper4.kernelSettings) != null) {
                kernelSettings.setAppCacheEnabled(true);
            } else if (!useKernel) {
                WebSettings systemSettings = webSettingsWrapper4.systemSettings;
                if (systemSettings != null) {
                    systemSettings.setAppCacheEnabled(true);
                }
            }
            // These calls go to the wrapper directly instead of through the kernel/system
            // branching, and a zoom of 100 keeps text at its unscaled size.
            webView.getSettings().setTextZoom(100);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(2);
            //实现网页自适应手机屏幕
            webView.getSettings().setLoadWithOverviewMode(true);
            //设置webView的ChromeClient
            webView.setWebChromeClient(webChromeClient);
            // Answers every page message that has no specific handler with an empty string, so the
            // page's callback still gets a reply.
            webView.setDefaultHandler(new DataHandler() {
                @Override
                public void handle(String data, ResponseCallback jSCallBack) {
                    jSCallBack.onCallback("");
                }
            });
            webView.n(null, "", new ResponseCallback() {
                @Override
                public void onCallback(String data) {

                }
            });

            // Runs last inside the try, so an exception here also makes setupWebView return false.
            MeetingStarter.meetingBean(activity,webView,bridgeWebView);

        } catch (Exception e) {
            e.printStackTrace();
            // isGo serves only as this false return value.
            isGo = false;
            return isGo;
        }

//      granted是权限同意的标志位
        if (!granted) {
            Toast.makeText(activity, "请先同意所需要的相关权限loadpage", Toast.LENGTH_LONG).show();
        }

        return granted;
    }

    public void loadPage(String url, String data) throws Exception {

        // The millisecond timestamp appears twice: once in the query inserted before the fragment
        // and once as the trailing dates parameter.
        String dates = new Date().getTime() + "";
        String newUrl;

        if (url.indexOf("/#") != -1) {
            newUrl = url.replace("/#", "?dates="+dates+"/#");
        } else if (url.indexOf("#") != -1) {
            newUrl = url.replace("#", "?dates="+dates+"#");
        } else {
            newUrl = url;
        }

        try {
            //解决网页缓存的问题
            if (url.indexOf("&") != -1 || url.substring(url.lastIndexOf('#') + 1).indexOf("?") != -1) {
                // The data bytes pass through UuCodec.encode and are then URL-encoded as UTF-8 so
                // the value fits in a query. A null data throws out of loadPage, since only
                // UnsupportedEncodingException is caught here.
                newUrl += "&appData=" + URLEncoder.encode(UuCodec.encode(data.getBytes()), "UTF-8") +"&dates=" + dates;
            } else {
                newUrl += "?&appData=" + URLEncoder.encode(UuCodec.encode(data.getBytes()), "UTF-8") +"&dates=" + dates;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Failures are ignored so the page still loads, including a null bridgeCallback when
            // setupWebView never ran.
            bridgeCallback.initData(data, activity);
        } catch (Exception e) {

        }

        webView.j(newUrl);

    }
}
