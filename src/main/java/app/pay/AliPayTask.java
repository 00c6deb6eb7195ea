/*
 * Runs the Alipay SDK payment for a server-issued order string on a background thread. It then
 * posts the SDK's result map to the manager's handler, which processes it on that handler's
 * thread.
 */
package app.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayTask implements Runnable {
    public final PayManager manager;
    public final Activity activity;

    public final String orderInfo;

    public AliPayTask(PayManager manager, Activity activity, String orderInfo) {
        this.manager = manager;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);

        // SDK_AUTH_FLAG routes the message to the handler branch that parses the result map.
        Message msg = new Message();
        msg.what = PayManager.SDK_AUTH_FLAG;
        msg.obj = result;
        manager.handler.sendMessage(msg);
    }
}
