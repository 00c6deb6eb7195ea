package app.env;

import android.content.Context;

import com.eldero.android.product.config.AppConfig;

/**
 * The pay server's address for the running pay SDK (the gateway setting + "pppay/"), set when AppContext
 * starts its modules.
 */
public final class ServerConfig implements Lifecycle {
    public static ServerConfig instance;

    public String baseUrl;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        baseUrl = AppConfig.GATEWAY + "pppay/";
    }

    @Override
    public void release() {
        baseUrl = null;
    }
}
