/*
 * Background job that posts order parameters to the gateway's Alipay order endpoint, using the
 * manager's payType as a path suffix, and handles the reply on the activity's UI thread. When the
 * reply code is "200", a new thread runs AliPayTask with the returned order string. Any other code
 * is passed to the manager's listener along with the server's message. Network or JSON failures
 * report the fixed code "-10001".
 */
package app.pay;

import android.app.Activity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.net.FormPost;
import com.eldero.android.product.config.AppConfig;

public class AliOrderTask implements Runnable {
    public final PayManager manager;
    public final Map params;
    public final Activity activity;

    public AliOrderTask(PayManager manager, Map params, Activity activity) {
        this.manager = manager;
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // This call blocks, which is why it runs here rather than on the UI thread. payType is
            // read only now, so its value at run time decides the path.
            String response = FormPost.request(AppConfig.GATEWAY + "alipayAPP/generateOrderStr/" + manager.payType, params);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(response);
                        String resultCode = object.optString("code");
                        if ("200".equals(resultCode)) {
                            final String orderInfo = object.optString("data");
                            if (orderInfo != null) {
                                new Thread(new AliPayTask(manager, activity, orderInfo)).start();
                            }
                        } else {
                            manager.notifyResult(object.optString("code"), object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        manager.notifyResult("-10001", "数据异常");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    manager.notifyResult("-10001", "数据异常");
                }
            });
        } finally {
            // Clearing the slot in finally, after success or failure, lets PayManager.aliPay start
            // another order thread.
            manager.loginThread = null;
        }
    }
}
