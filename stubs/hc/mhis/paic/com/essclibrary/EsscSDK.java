/* Stand-in for the ESSC (electronic social security card) SDK entry point, which the registry does not serve.
 * init points the hall's server (Biap) at the app's gateway setting; startSdk opens the SDK's own H5 hall
 * (ESSCMainActivity) and closeSDK closes the screens it registered. The PingAn face SDK and the code scanner
 * (camera devices) are not rebuilt: they answer "not available". */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.eldero.android.product.config.AppConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import zalvalin.pingan.ai.request.biap.Biap;

public class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();
    private static final Map<String, Activity> screens = new LinkedHashMap<>();
    private PayCallBack payCallBack;

    public static void init(Context context, String key) {
        Biap.getInstance().setConfig(AppConfig.GATEWAY + "essc");
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public static void addDestoryActivity(Activity activity, String name) {
        screens.put(name, activity);
    }

    public void startSdk(Context context, String url, ESSCCallBack callBack) {
        ESSCMainActivity.start(context, url, callBack);
    }

    public void closeSDK() {
        for (Activity activity : screens.values()) {
            activity.finish();
        }
        screens.clear();
    }

    public void startPaFace(Activity activity, String param, PingAnFaceLitener listener) {
        Toast.makeText(activity, "人脸识别暂时不可用", Toast.LENGTH_SHORT).show();
    }

    public void startScanCode(Activity activity) {
        Toast.makeText(activity, "扫一扫暂时无法使用", Toast.LENGTH_SHORT).show();
    }

    public void setmPayCallBack(PayCallBack callBack) {
        payCallBack = callBack;
    }

    public DownloadListener getWebViewDownLoadListener() {
        return null;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
