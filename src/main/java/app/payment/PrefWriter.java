package app.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// Writes "pay_info" and "single_read_num" to the default preferences under a
// shared lock.
public final class PrefWriter {

    // The lock shared by the preference writes.
    public static final Object lock = new Object();

    // Under the lock, writes "pay_info" to the default preferences with commit().
    public static void savePayInfo(Context context, String payInfo) {
        // commit() blocks until written. The lock serialises this write with saveSingleReadNum().
        // PosStore uses its own lock, not this one.
        synchronized (lock) {
            SharedPreferences payInfoPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            payInfoPrefs.edit().putString("pay_info", payInfo).commit();
        }
    }

    // Under the lock, writes "single_read_num" to the default preferences with commit().
    public static void saveSingleReadNum(Context context, int singleReadNum) {
        // Same lock as savePayInfo(), so the two commits never interleave.
        synchronized (lock) {
            SharedPreferences readNumPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            readNumPrefs.edit().putInt("single_read_num", singleReadNum).commit();
        }
    }

}
