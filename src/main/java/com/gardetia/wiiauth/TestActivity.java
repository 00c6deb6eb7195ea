/*
 * Minimal activity that initializes the WiiAuth SDK through the manager singleton when created.
 */
package com.gardetia.wiiauth;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.annotation.Nullable;

public class TestActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MynjWiiAuthManager.getInstance().initSDK(this.getApplicationContext());
    }

    /**
     * The platform calls this overload only for activities set to persist across reboots; it does
     * no SDK setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
