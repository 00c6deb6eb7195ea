package app.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import sdk.pay.core.common.CommonUtil;

import org.apache.commons.lang3.RandomStringUtils;

// The IMEI / IMSI of this handset, cached in the default preferences. A random
// 15-digit number is stored when the phone reports none.
public final class DeviceIdentity implements Lifecycle {

    public static DeviceIdentity instance;

    public SharedPreferences prefs;

    /**
     * Returns the stored IMEI. On the first call it asks TelephonyManager, falls back to 15 random
     * digits when that is blank, and stores the result, so later calls return the same value.
     * instance must be set and its init() run first.
     */
    public static String getImei() {
        String key = instance.prefs.getString("DeviceImei", "");
        if (!CommonUtil.isBlank(key)) {
            return key;
        }

        TelephonyManager tm = (TelephonyManager) AppContext.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String str = null;
        try {
            str = tm.getDeviceId();
        } catch (SecurityException e) {
            // no phone-state permission: the random number below stands in
        }
        if (CommonUtil.isBlank(str)) {
            str = RandomStringUtils.randomNumeric(15);
        }
        // commit() writes synchronously, so the value is on disk before it is returned.
        instance.prefs.edit().putString("DeviceImei", str).commit();
        return str;
    }

    /**
     * Same as getImei() for the IMSI, under its own key.
     */
    public static String getImsi() {
        String key = instance.prefs.getString("DeviceImsi", "");
        if (!CommonUtil.isBlank(key)) {
            return key;
        }

        TelephonyManager tm = (TelephonyManager) AppContext.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String str = null;
        try {
            str = tm.getSubscriberId();
        } catch (SecurityException e) {
            // no phone-state permission: the random number below stands in
        }
        if (CommonUtil.isBlank(str)) {
            str = RandomStringUtils.randomNumeric(15);
        }
        instance.prefs.edit().putString("DeviceImsi", str).commit();
        return str;
    }

    @Override
    public void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void release() {
    }
}
