/*
 * Holds the Callback used to report a computed cache size or a completed clear.
 */
package com.eldero.android.setting;

public class SettingContract {

    public interface Callback {
        void computeSuccess(String cacheSize);

        void clearSuccess();
    }
}
