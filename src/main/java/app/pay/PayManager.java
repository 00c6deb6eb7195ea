/*
 * Coordinates Alipay and WeChat Pay. aliPay and wxPay store the order info and pay type, then
 * start an order task on a new thread unless one is already in flight. The tasks call back into
 * this class, through sendWechatPay for WeChat or through the handler for Alipay SDK results. Each
 * reported outcome goes through notifyResult, which forwards a status and message to the one
 * registered callback. getInstance lazily creates and then returns a single shared instance.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    /**
     * Set by aliPay and cleared by AliOrderTask when it finishes; non-null means an Alipay order
     * request is running.
     */
    public Thread loginThread;
    /**
     * The same guard for WeChat orders, cleared by WxOrderTask.
     */
    public Thread payThread;

    public static PayManager instance;
    public AuthResultCallback callback;

    public String appId;

    public String orderInfo = "";

    /**
     * Appended to the order endpoint path by both order tasks.
     */
    public String payType = "";



    public PayManager() {
    }

    public static PayManager getInstance() {
        if (null == instance) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Builds a PayReq from the server's order JSON and sends it through a WeChat API registered
     * with the returned appid. Missing fields become empty strings via optString. Malformed JSON
     * is only logged, and no result is notified.
     */
    public static void sendWechatPay(PayManager manager, Activity activity, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            manager.appId = jsonObject.optString("appid");

            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
            msgApi.registerApp(manager.appId);

            PayReq request = new PayReq();
            request.appId = manager.appId;
            request.partnerId = jsonObject.optString("partnerid");
            request.prepayId = jsonObject.optString("prepayid");
            request.packageValue = jsonObject.optString("package");
            request.nonceStr = jsonObject.optString("noncestr");
            request.timeStamp = jsonObject.optString("timestamp");
            request.sign = jsonObject.optString("sign");

            msgApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static final int SDK_AUTH_FLAG = 1;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultInfo = "";
                    String resultStatus = null;
                    String memo = null;
                    // A null map leaves resultStatus and memo null, so the callback receives
                    // status null and message "null".
                    if (map != null) {
                        for (String key : map.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = map.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                resultInfo = map.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                memo = map.get(key);
                            }
                        }
                    }
                    // 无论resultStatus 是否为“9000”，都将状态和memo回调
                    if (TextUtils.equals(resultStatus, "9000")) {
                        notifyResult(resultStatus, memo);
                    } else {
                        notifyResult(resultStatus, memo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void setPayResultListener(AuthResultCallback listener) {
        callback = listener;
    }

    /**
     * 向自有下单服务下支付宝订单（参数 param 为订单信息），下单成功后调起支付宝；只启动一次下单线程
     */
    public void aliPay(Activity activity, String orderInfo, String payType) {
        this.orderInfo = orderInfo;
        this.payType = payType;
        if (loginThread == null) {
            loginThread = new Thread(new AliOrderTask(this, Collections.singletonMap("param", orderInfo), activity));
            loginThread.start();
        }
    }

    /**
     * 向自有下单服务下微信订单（参数 param 为订单信息），下单成功后调起微信支付；只启动一次下单线程
     */
    public void wxPay(Activity activity, String orderInfo, String payType) {
        this.orderInfo = orderInfo;
        this.payType = payType;
        if (payThread == null) {
            payThread = new Thread(new WxOrderTask(this, Collections.singletonMap("param", orderInfo), activity));
            payThread.start();
        }
    }

    public void notifyResult(String status, String msg) {
        if (null != callback) {
            // Concatenating with "" turns a null msg into the text "null" instead of passing null.
            callback.onAuthoedResult(status, "" + msg);
        }
    }

    public interface AuthResultCallback {
        void onAuthoedResult(String status, String msg);
    }
}
