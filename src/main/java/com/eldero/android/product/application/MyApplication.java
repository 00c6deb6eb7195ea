/*
 * Sets up process-wide state when the app starts: attachBaseContext installs MultiDex, and then
 * onCreate initializes the libraries, registers the ARouter route tables, reads the push-receiving
 * switch and creates the storage folders. The static fields (appContext, packageName and the
 * directory paths) are filled in during onCreate and read by the rest of the app, so they stay
 * unset until it has run. The ARouter navigation calls in onCreate depend on initRouter having
 * registered its tables first. initDirs depends on packageName being assigned just before it. The
 * instance also holds a reader control object and a list of activities for callers that reach it
 * through getInstance.
 */
package com.eldero.android.product.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.multidex.MultiDex;

import com.android.tony.defenselib.b.b;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.R;
import com.eldero.android.product.application.control.receiver.PushReceiver;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.ShortcutUtils;
import com.eldero.android.service.UserService;
import com.eldero.android.service.WeexService;
import com.eldero.android.product.base.reader.control.core.manager.ReaderControl;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * APP类。
 */
public class MyApplication extends MobApplication implements b {

    /**
     * Application context, assigned early in onCreate so the calls after it can use it; it is null
     * before then.
     */
    public static Context appContext;
    public static String packageName;

    /**
     * Storage paths built by initDirs; downloadDir and zipDir sit under offlineDir, and readerDir
     * ends with a slash while offlineDir does not.
     */
    public static String offlineDir;
    public static String downloadDir;
    public static String zipDir;

    public static String readerDir;

    /**
     * Push-receiving switch, read once in onCreate from the "issetting_pushopen" preference with a
     * default of true; handler messages later rewrite only the preference, so a change takes
     * effect on the next start.
     */
    private static boolean pushEnabled;
    /**
     * Set to this in onCreate and returned by getInstance.
     */
    private static MyApplication instance = null;
    private SharedPreferences preferences;
    private Handler handler;
    /**
     * Stays null until a caller stores one through setReaderManager.
     */
    private ReaderControl readerManager = null;
    /**
     * Activities registered through addActivity, kept in call order; it is a plain list, so an
     * activity added twice appears twice.
     */
    private List<Activity> activities = new ArrayList<Activity>();


    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(false); // 不输出debug日志
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        appContext = getApplicationContext();
        UtilsInit.init(this);
        AppConfig.init(getPackageName(), appContext);
        // Must run before the navigation calls below, which look up UserService and WeexService in
        // the route tables it registers.
        initRouter();
        ARouter.getInstance().navigation(UserService.class).initUserDb(this);
        /**shareSDK 初始化*/
        MobSDK.init(this);
        /**EsscSDK 初始化*/
        EsscSDK.init(this, "");

        new JLog.Builder().setEnabled(false).setTag("x_log");
        /**友盟初始化*/
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        instance = this;
        //存储消息接收开关
        preferences = getSharedPreferences("config_info", Context.MODE_PRIVATE);
        pushEnabled = preferences.getBoolean("issetting_pushopen", true);
        // Created on the main thread here, so messages are handled on the main looper; what == 0
        // stores true in the preference and any other value stores false, and commit() writes
        // synchronously.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    preferences.edit().putBoolean("issetting_pushopen", true).commit();
                } else {
                    preferences.edit().putBoolean("issetting_pushopen", false).commit();
                }
            }
        };
        // The receiver is built and started only when the stored switch is on; it receives the
        // handler so it can send switch changes back.
        if (pushEnabled) {//开启接收
            new PushReceiver(handler, appContext);
            PushReceiver.start();
        }
        // Assigned before initDirs, because every path it builds contains this name.
        packageName = appContext.getPackageName();
        initDirs();
        initJsSdk();
        ShortcutUtils.getInstance().init(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("")
                .setFontAttrId(R.attr.fontPath).build());
        ARouter.getInstance().navigation(WeexService.class).initWeex(this);
    }

    /**
     * 路由表：Maven 没有 arouter-register 的编译步骤，JVM 上也没有 dex 可扫描，这里照该步骤的做法登记生成的路由表。
     * ARouter 自带的表要在 init 之前登记（init 要取其中的拦截服务）。
     */
    private void initRouter() {
        registerRoutes("Root$$arouterapi", "Providers$$arouterapi");
        ARouter.init(this);
        registerRoutes("Root$$app", "Providers$$app", "Root$$agreement", "Root$$umpush", "Root$$weex", "Root$$appupdate",
                "Root$$jmuba", "Root$$news", "Root$$share", "Root$$setting", "Root$$lightapp");
    }

    /**
     * Registers each named table by calling LogisticsCenter's non-public static register(String)
     * through reflection, passing a null receiver because the method is static. Each short name
     * gets the package prefix, so "Root$$app" becomes
     * "com.alibaba.android.arouter.routes.ARouter$$Root$$app". Any reflection failure, including
     * an exception thrown inside register, is rethrown as IllegalStateException and stops startup;
     * tables before the failing one stay registered.
     */
    private static void registerRoutes(String... tables) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : tables) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super so the base context exists, and before onCreate runs, so
        // classes from secondary dex files can be loaded there.
        MultiDex.install(this);
    }

    /*****
     * 初始化jssdk
     */
    public void initJsSdk() {
        com.eldero.android.jssdklib.JsSdk.init( appContext, "");
        com.eldero.android.jssdklib.JsSdk.attachApplication(this);
    }

    /**
     * Builds the base paths under the external storage directory's Android/data/<packageName>
     * folder, then creates the download, zip and reader folders if they are absent; offlineDir
     * itself is created as their parent. If building the paths throws, the fixed /mnt/sdcard root
     * is used instead. The results of mkdirs are not checked, so a folder may still be missing
     * afterwards.
     */
    public static void initDirs() {
        try {
            offlineDir = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName
                    + "/offline";
            readerDir = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName
                    + "/readerload/";
        } catch (Exception e) {
            e.printStackTrace();
            offlineDir = "/mnt/sdcard" + "/Android/data/" + packageName
                    + "/offline";
            readerDir = "/mnt/sdcard" + "/Android/data/" + packageName
                    + "/readerload/";
        }
        // For example, an offlineDir ending in "/offline" gives a downloadDir ending in
        // "/offline/download/" and a zipDir ending in "/offline/zip/".
        downloadDir = offlineDir + "/download/";
        zipDir = offlineDir + "/zip/";
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File zip = new File(zipDir);
        if (!zip.exists()) {
            zip.mkdirs();
        }
        File readder = new File(readerDir);
        if (!readder.exists()) {
            readder.mkdirs();
        }
    }

    public void setReaderManager(ReaderControl manager) {
        readerManager = manager;
    }

    public ReaderControl getReaderManager() {
        return readerManager;
    }

    public static MyApplication getInstance() {
        if (null == instance) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void a(Throwable throwable) {

    }

    @Override
    public void a() {

    }

    /**
     * Unlike the two empty overloads above, this one prints the throwable's stack trace and does
     * nothing else.
     */
    @Override
    public void a(Thread thread, Throwable throwable, boolean b) {
        throwable.printStackTrace();
    }


}
