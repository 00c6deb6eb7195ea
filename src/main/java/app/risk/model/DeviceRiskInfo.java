/*
 * Base class for risk-check payloads. Subclasses name the scene through getSceneCode. The
 * constructor fills the session id and Android id and makes sure a persistent risk client id is
 * saved in the "UUID" preferences. That id comes from an INSTALLATION file written once under the
 * app's files directory and cached in InstallIdStore's static field under a class lock.
 * collectRiskInfo gathers device, network, location, root and hook indicators into a string map
 * and returns the result of the shared serializer for that map. Both the constructor and
 * collectRiskInfo require AppContext.context to be set.
 */
package app.risk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import app.common.tools.misc.Helpers;
import app.env.AppContext;
import app.env.DeviceIdentity;
import app.env.LocationService;
import app.env.UserSession;
import app.pay.core.InstallIdStore;
import j.p.b.j_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class DeviceRiskInfo {
    //从客户端采集到的风险信息原始数据
    //版本号
    public String version="3.0.4";

    //android终端系统id
    public String androidId;

    //会话信息
    public String sessionId = UserSession.getUserSysId();

    /**
     * This single static instance is shared by every subclass and is used at the end of
     * collectRiskInfo.
     */
    public static j_2 serializer = new j_2();


    public abstract String getSceneCode();


    public transient String key;

    public DeviceRiskInfo() {
        super();
        String imei = DeviceIdentity.getImei();
        String longitude = LocationService.getLongitudeText();
        String latitude = LocationService.getLatitudeText();
        String locationInfo = LocationService.getLocationString();
        //read riskClientId from sharedPrefs
        SharedPreferences prefs = AppContext.context.getSharedPreferences("UUID", Context.MODE_PRIVATE);
        // An empty or missing value means no client id has been saved yet, so one is built below.
        String riskClientId = prefs.getString("riskClientId", "");
        if (TextUtils.isEmpty(riskClientId)) {
            InstallIdStore installIdStore = new InstallIdStore();
            StringBuilder sb = new StringBuilder();
            Context context = AppContext.context;
            String installationId;
            // 首次使用时生成安装标识并写入文件
            synchronized (InstallIdStore.class) {
                if (InstallIdStore.installationId == null) {
                    File installation = new File(context.getFilesDir(), "INSTALLATION");
                    try {
                        // A random UUID is written only when the file is absent, so the id stays
                        // the same across launches until the app's files are removed.
                        if (!installation.exists()) {
                            FileOutputStream out = new FileOutputStream(installation);
                            out.write(UUID.randomUUID().toString().getBytes());
                            out.close();
                        }
                        // The id is always read back from the file, so an existing file's content
                        // takes precedence over a newly generated UUID.
                        InstallIdStore.installationId = installIdStore.readInstallationFile(installation);
                    } catch (Exception e) {
                        // Any I/O failure is rethrown unchecked, which aborts construction of the
                        // subclass.
                        throw new RuntimeException(e);
                    }
                }
                installationId = InstallIdStore.installationId;
            }
            sb.append(installationId);

            riskClientId = sb.toString();

            //save to sharedPrefs
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("riskClientId", riskClientId);
            // commit writes synchronously, so the saved id is on disk before the constructor
            // continues.
            editor.commit();
        }
        else {
            riskClientId = prefs.getString("riskClientId", "");
        }

        //android系统号
        this.androidId = "" + Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * 采集风险信息并转成json字符串
     * @return 返回json格式的数据
     */
    public String collectRiskInfo(String ip) {
        // Every value is a string, and the ip argument is stored as given.
        Map<String,String> riskInfo = new HashMap<String,String>();

        riskInfo.put("imei", DeviceIdentity.getImei());//get IMEI
        riskInfo.put("imsi", DeviceIdentity.getImsi());//get IMSI

        Context context = AppContext.context;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or connection info gives an empty MAC value.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        riskInfo.put("wifimac", info != null ? info.getMacAddress() : "");//get wifi mac address

        riskInfo.put("ip", ip);

        riskInfo.put("riskDevModel", Build.MODEL);
        riskInfo.put("riskDevVerdor",
                Build.MANUFACTURER == null ? "" : Build.MANUFACTURER);

        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();
        if (operator != null) {
            // Only the listed SIM operator codes are replaced by the carrier names in the
            // literals. Any other code passes through unchanged, and a null operator becomes "".
            if (operator.equals("46000") || operator.equals("46002")) {
                // 中国移动
                operator = "中国移动";// 中国移动
            } else if (operator.equals("46001")) {
                // 中国联通
                operator = "中国联通";// 中国联通
            } else if (operator.equals("46003")) {
                // 中国电信
                operator = "中国电信";// 中国电信
            }
        } else {
            operator = "";
        }
        riskInfo.put("riskNetOperator", operator);//get net operator

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Stored as "width,height", for example "1080,1920".
        riskInfo.put("riskResolution",
                wm.getDefaultDisplay().getWidth() + "," + wm.getDefaultDisplay().getHeight());
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = wifiInfo != null ? wifiInfo.getSSID() : "";
        // getSSID wraps names in double quotes, and this strips them, so "\"home\"" becomes home.
        ssid = ssid.replace("\"", "");
        riskInfo.put("riskWifiSsid", ssid);

        // 网络状态 1-wifi，2-cmwap，3-cmnet
        int netStatus = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Mobile networks whose extra info equals "cmnet" in any case give 3, other non-empty
        // extra info gives 2, and empty extra info leaves 0. WiFi gives 1, and no network or any
        // other type also leaves 0.
        if (network != null) {
            int type = network.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                String extra = network.getExtraInfo();
                if (!TextUtils.isEmpty(extra)) {
                    if (extra.toLowerCase().equals("cmnet")) {
                        netStatus = 3;
                    } else {
                        netStatus = 2;
                    }
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                netStatus = 1;
            }
        }
        String netStatus_str = "";
        // Status 0 matches no case, so riskNetStatus is then the empty string.
        switch (netStatus) {
            case 1:
                netStatus_str = "wifi";
                break;
            case 2:
                netStatus_str = "cmwap";
                break;
            case 3:
                netStatus_str = "cmnet";
                break;
        }
        riskInfo.put("riskNetStatus", netStatus_str);//network status

        riskInfo.put("sourceLocation", LocationService.getLocationString());

        // is rooted?
        boolean bRooted = false;
        // The root checks run in order, and each runs only if the previous ones found nothing.
        // They are the test-keys build tag, the listed APK path, the listed su paths, and finally
        // any output line from "which su".
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            bRooted = true;
        }
        if (!bRooted) {
            if (Helpers.pathExists("/system/app/Superuser.apk")) {
                bRooted = true;
            }
        }
        if (!bRooted) {
            String[] paths = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                    "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su" };
            for (String path : paths) {
                if (Helpers.pathExists(path)) {
                    bRooted = true;
                    break;
                }
            }
        }
        if (!bRooted) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[] { "which", "su" });
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                if (in.readLine() != null) {
                    bRooted = true;
                }
            } catch (Throwable t) {
            }
            finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        riskInfo.put("rooted", bRooted ? "true" : "false");//is rooted

        // xposedDetected
        boolean xposedDetected = false;
        // Scans the installed packages for either of the two listed package names and stops at the
        // first match.
        for (ApplicationInfo appInfo : AppContext.context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (appInfo.packageName.equals("de.robv.android.xposed.installer")
                    || appInfo.packageName.equals("com.saurik.substrate")) {
                xposedDetected = true;
                break;
            }
        }
        if (!xposedDetected) {

            Set<String> libSet = new HashSet<String>();
            int xposedTestPid = android.os.Process.myPid();
            // Reads this process's own memory map. For each line ending in .so or .jar, the text
            // after the last space is kept as the mapped path, e.g. "... /system/lib/libc.so"
            // gives "/system/lib/libc.so".
            String mapsFileName = "/proc/" + xposedTestPid + "/maps";

            boolean found = false;
            try {
                String content = null;
                BufferedReader br = new BufferedReader(new FileReader(mapsFileName));
                while ((content = br.readLine()) != null) {
                    if (content.endsWith(".so") || content.endsWith(".jar")) {
                        int n = content.lastIndexOf(" ");
                        libSet.add(content.substring(n + 1));
                    }
                }
                br.close();

                // A mapped path that contains either listed name marks the library as found.
                for (String libName : libSet) {
                    if ((libName.contains("com.saurik.substrate"))||(libName.contains("XposedBridge.jar"))){
                        found = true;
                        break;
                    }
                }

            }catch (Exception e){
                // A read failure is only logged; found stays false, so the stack-trace check below
                // still runs.
                e.printStackTrace();
            }
            if (!found) {
                try {
                    // The exception is thrown and caught at once only to capture the current call
                    // stack. A second ZygoteInit frame, or any of the listed class and method
                    // frames, sets xposedDetected.
                    throw new Exception("Detect hook");
                } catch (Exception e) {
                    int zygoteInitCallCount = 0;
                    for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                        if (stackTraceElement.getClassName().equals(
                                "com.android.internal.os.ZygoteInit")) {
                            zygoteInitCallCount++;
                            if (zygoteInitCallCount == 2) {
                                xposedDetected = true;
                                break;
                            }
                        }
                        if (stackTraceElement.getClassName().equals(
                                "com.saurik.substrate.MS$2")
                                && stackTraceElement.getMethodName().equals("invoke")) {
                            xposedDetected = true;
                            break;
                        }
                        if (stackTraceElement.getClassName().equals(
                                "de.robv.android.xposed.XposedBridge")
                                && stackTraceElement.getMethodName().equals("main")) {
                            xposedDetected = true;
                            break;
                        }
                        if (stackTraceElement.getClassName().equals(
                                "de.robv.android.xposed.XposedBridge")
                                && stackTraceElement.getMethodName().equals(
                                "handleHookedMethod")) {
                            xposedDetected = true;
                            break;
                        }
                    }
                }
            }
            else{
                // A matching mapped library is enough on its own, so the stack-trace check is
                // skipped.
                xposedDetected = true;
            }
        }
        riskInfo.put("xposedDetected", xposedDetected ? "true" : "false");//is xposed detected

        // The returned string is whatever the shared serializer's g produces for the map; each
        // call collects fresh values.
        return serializer.g(riskInfo);
    }
}
