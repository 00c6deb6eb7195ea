package app.env;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import pay.ui.CouponListActivity;
import sdk.pay.core.common.CommonUtil;

import com.chinaums.pppay.ActivityInputPayPassword;
import com.chinaums.pppay.ActivityNFCPay;

import java.util.ArrayList;
import java.util.List;

// Holds the application context, the SDK modules, the tracked activities and
// the pay-password / NFC activities, with a lazy singleton accessor.
public final class AppContext {

    /**
     * Set only after every module's init() returns. If init() throws, this stays false and the
     * next call runs everything again.
     */
    public static boolean initialized = false;

    public static AppContext instance;

    // The application context the modules are initialised with.
    public static Context appContext;

    // The modules brought up by init(), released again by release().
    public static Lifecycle[] modules;

    // The activities finished on release.
    public List<Activity> activities = new ArrayList<>();

    public ActivityInputPayPassword pinActivity;

    public ActivityNFCPay nfcActivity;

    /**
     * Initialises the SDK modules once; later calls do nothing.
     * @param context is the global application context for this system.
     */
    public static void init(Context context) {
        // Only the first completed call has any effect.
        if (initialized) return;

        try {
            // read the settings from the manifest meta-data
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // A missing metaData bundle throws here. The catch below then keeps the default
            // environment and flag.
            String envName = appInfo.metaData.getString("CurrentEnvironment");
            if (!CommonUtil.isBlank(envName)) {
                CommonUtil.environment = envName;
            }
            // Defaults to false when the manifest has no "PPPaySDK" entry.
            CommonUtil.paySdkEnabled = appInfo.metaData.getBoolean("PPPaySDK", false);
        } catch (Exception e) {
            // use default environment
        }

        // Modules get the application context, so none of them holds on to an Activity passed in
        // as context.
        appContext = context.getApplicationContext();
        // create the modules in a fixed order
        Lifecycle[] started = new Lifecycle[6];
        // The array order is the init order and the release order. DeviceIdentity and SecretStore
        // have no getInstance(), so they are created here under their class locks.
        started[0] = ServerConfig.getInstance();
        DeviceIdentity deviceIdentity;
        synchronized (DeviceIdentity.class) {
            if (DeviceIdentity.instance == null) {
                DeviceIdentity.instance = new DeviceIdentity();
            }
            deviceIdentity = DeviceIdentity.instance;
        }
        started[1] = deviceIdentity;
        started[2] = RequestSender.getInstance();
        SecretStore secretStore;
        synchronized (SecretStore.class) {
            if (SecretStore.instance == null) {
                SecretStore.instance = new SecretStore();
            }
            secretStore = SecretStore.instance;
        }
        started[3] = secretStore;
        started[4] = UserSession.getInstance();
        started[5] = LocationService.getInstance();
        modules = started;
        // Initialises each module in order.
        for (Lifecycle module : modules) {
            // appContext is set before this loop, so modules may use it during init().
            module.init(appContext);
        }
        initialized = true;
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /**
     * Looks up a string resource through the application context.
     * @return the resource text
     */
    public static String getResourceString(int resourceId) {
        return appContext.getResources().getString(resourceId).toString();
    }

    /**
     * This should free all resources held by this app.
     */
    public void release() {
        // Clear the coupon session state
        CouponListActivity.collectCardList     = false;
        // Resets the static coupon session state before the activities are finished.
        CouponListActivity.pendingCoupon  = null;
        CouponListActivity.cardList     = null;
        CouponListActivity.merchantCouponGroups = null;
        String recordView = CouponListActivity.recordView;

        // finish all running activities
        for (Activity a : activities) {
            if (a != null) {
                a.finish();
            }
        }
        activities.clear();
        // release the modules in the order they were started
        for (Lifecycle module : modules) {
            if (module != null) {
                module.release();
            }
        }

        // Both the NFC and the pay-password references are cleared.
        finishNfcActivity();
        finishPinActivity();
        pinActivity = null;
    }

    /**
     * Finishes all tracked activities
     */
    public void finishActivities() {
        // for each tracked activity, finish it.
        for (Activity a : activities) {
            if (a != null)
                a.finish();
        }
    }

    /**
     * Finishes the pay-password activity
     */
    public void finishPinActivity() {
        if (pinActivity != null)
            pinActivity.finish();
    }

    /**
     * Finishes the NFC pay activity and drops the reference
     */
    public void finishNfcActivity() {
        if (nfcActivity != null) {
            nfcActivity.finish();
            nfcActivity = null;
        }
    }
}
