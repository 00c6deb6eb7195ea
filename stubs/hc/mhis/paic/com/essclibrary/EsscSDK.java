/* Stand-in for the ESSC (electronic social security card) SDK entry point, which the registry does not serve.
 * The identity SDK and its screens are not rebuilt: starting a session opens nothing and reports no result. */
package hc.mhis.paic.com.essclibrary;

import android.content.Context;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();

    public static void init(Context context, String key) {
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void startSdk(Context context, String url, ESSCCallBack callBack) {
    }

    public void closeSDK() {
    }
}
