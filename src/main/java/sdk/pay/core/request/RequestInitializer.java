package sdk.pay.core.request;

import android.content.Context;
import android.content.pm.PackageManager;

import app.env.AppContext;

/**
 * Sets the pay plugin's network layer up when the pay service starts: the application context and
 * the app version of the user agent.
 */
public final class RequestInitializer {

    private RequestInitializer() {
    }

    public static void init(Context context) {
        if (AppContext.appContext == null) {
            AppContext.appContext = context.getApplicationContext();
        }
        try {
            SdkConfig.config.userAgentSuffix = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SdkConfig.config.userAgentSuffix = "";
        }
    }
}
