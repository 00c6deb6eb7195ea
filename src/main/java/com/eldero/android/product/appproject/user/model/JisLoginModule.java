/*
 * Weex module that gives the login page two native calls. Alipay authorization runs on a worker
 * thread and sends its result back through a main-thread Handler. Login by token fetches the user
 * through the jissdk service, stores it, registers the push alias and posts a login event before
 * it answers the page. Both services are looked up through ARouter each time the call is made.
 */
package com.eldero.android.product.appproject.user.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.auth.callback.AlipayAuthRunnable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.service.JissdkService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.weex.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * jis 登录页的 weex 模块（jislogin）
 */
@Route(path = "/product/user/model/JisLoginModule")
public class JisLoginModule extends WeexModule {

    /**
     * Holds the callback of the latest alipayAuth call. A second call made before the first
     * answers replaces it, so the first result goes to the newer callback.
     */
    private JSCallback authCallback;

    /**
     * AlipayAuthRunnable 以 what = 2 送回支付宝授权结果
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                // Only resultStatus "9000" counts as success and sends the "result" entry. Any
                // other status, including a missing one, reports the "memo" entry as the error.
                if ("9000".equals(result.get("resultStatus"))) {
                    WeexCallback.success(authCallback, result.get("result"), "授权成功");
                } else {
                    WeexCallback.error(authCallback, result.get("memo"));
                }
            }
        }
    };

    /**
     * 支付宝授权登录
     */
    @JSMethod
    public void alipayAuth(String authInfo, JSCallback callback) {
        authCallback = callback;
        // The runnable receives this module, and the outcome comes back through mHandler on the
        // main thread.
        new Thread(new AlipayAuthRunnable(this, authInfo)).start();
    }

    /**
     * jis 登录成功后按 token 取用户信息并保存（保存时传递给网页）
     */
    @JSMethod
    public void loginWithToken(String token, JSCallback callback) {
        JissdkService jissdkService = (JissdkService) ARouter.getInstance().build("/jissdk/JissdkModel").navigation();
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        if (jissdkService == null || userService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The token is sent as a one-field JSON object string, e.g. {"token":"abc"}.
        map.put("token", token);
        jissdkService.requestUserInfo(JSON.toJSONString(map), new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                UserInfoBean userInfo = userService.parseUserInfo(result);
                userService.saveUserInfo(userInfo);
                UmPushService pushService = (UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
                if (pushService != null) {
                    // The user's login name becomes the push alias. This step is skipped when the
                    // push service cannot be found.
                    pushService.setAlias(mWXSDKInstance.getContext(), userInfo.getLoginname());
                }
                // The login event is posted only after the user is saved, just before the page is
                // told the login succeeded.
                RxBus.getInstace().post("login", null);
                WeexCallback.success(callback, "登录成功");
            }

            @Override
            public void onFail(int code, String msg) {
                WeexCallback.error(callback, msg);
            }
        });
    }
}
