package app.pay.core;

import android.content.Context;
import android.content.Intent;

/**
 * Owner of a plugin version check: when the check is over it says so with the broadcast
 * com.chinaums.pppay.download.result.
 */
public class IdCardDialog {
    public final Context config;

    public IdCardDialog(Context context) {
        this.config = context;
    }

    public void onCheckFinished() {
        config.sendBroadcast(new Intent("com.chinaums.pppay.download.result").setPackage(config.getPackageName()));
    }
}
