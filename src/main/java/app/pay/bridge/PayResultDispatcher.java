/*
 * Delivers a payment result back to the web page. onPayResult maps resultStatus and resultInfo to
 * the errCode and errInfo keys of a JSON object. It then posts a JsCallbackRunnable, which calls
 * the stored callback name on the stored WebView after 100 ms. All state is static and set by the
 * constructor, so only the most recently constructed dispatcher's targets are used, and one must
 * be constructed before onPayResult runs.
 */
package app.pay.bridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayResultDispatcher {

    public static WebView webView;
    public static Handler handler;
    public static PluginCallbackInfo callbackInfo;
	public static Bundle resultBundle;


	public PayResultDispatcher(Context context, final WebView webView, final PluginCallbackInfo callbackInfo, Bundle resultBundle, Handler handler){
		this.handler = handler;
		this.webView = webView;
        this.callbackInfo = callbackInfo;
	}

    public static void onPayResult(Bundle resultBundle) throws RemoteException {
        // The last bundle received is kept in the static field.
        PayResultDispatcher.resultBundle = resultBundle;
        JSONObject jsonObject = new JSONObject();

        try {
                // A missing key yields null, and JSONObject.put with a null value removes the key,
                // so the page then gets an object without errCode or errInfo.
                jsonObject.put("errCode", resultBundle.getString("resultStatus"));
                jsonObject.put("errInfo", resultBundle.getString("resultInfo"));
                // The call runs on the handler's thread after 100 ms. The argument is the JSON
                // text, so the page receives it as a string such as {"errCode":"x","errInfo":"y"}.
                handler.postDelayed(new JsCallbackRunnable(callbackInfo.callbackName, jsonObject.toString(), webView), 100);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
