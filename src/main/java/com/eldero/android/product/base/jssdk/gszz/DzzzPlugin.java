/*
 * Opens a native authorization page for the electronic business licence and reports its outcome to
 * the web page. execute registers with EventBus and, for action dzzz with type authorize, calls
 * authorize. That method asks UserModel for a sign code through a Handler and opens JSDzzzActivity
 * with it. The page is answered later, when a LoginEvent arrives.
 */
package com.eldero.android.product.base.jssdk.gszz;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.model.entity.UserInfo;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.base.user.model.UserModel;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public class DzzzPlugin extends CordovaPlugin {
    private CallbackContext mCallbackContext;
    private UserModel mUserBlf1;
    private UserInfo userEntity;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        // EventBus throws when an object registers twice, so repeated calls register only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册eventbus
        }
        String data = args.optString(0, "");//参数
        String type = args.optString(1, "");//类型

        if ("dzzz".equals(action)) {
            if("authorize".equals(type)){
                authorize(data);
            }
        }
        return true;
    }

    /**
     * 授权主线程
     * @param event
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        String status = event.getStatus();
        if("authorize-success".equals(status)){
            // Other statuses are ignored and get no reply.
            mCallbackContext.success("success");
        }else if("authorize-fail".equals(status)){
            mCallbackContext.success("fail");
        }
    }

    /**
     * 带授权页面
     */
    private void authorize(final String data){
        userEntity= new UserModel().getUserInfo();
        if (userEntity != null) {
            // The Handler acts only on what 520 and casts msg.obj to String to use as the sign
            // code.
            Handler vhandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 520: // 获取签名码成功
                            String msigncode = (String) msg.obj;
                            JSDzzzActivity.start(cordova.getActivity(),"",msigncode,data,"电子营业执照", "authorize", userEntity);
                            break;
                        default:
                            break;
                    }
                }
            };

            mUserBlf1 = new UserModel(cordova.getActivity(), vhandler);
            mUserBlf1.authorize(userEntity.getUserId(), userEntity.getIdCard(),userEntity.getTicket());
        } else {
            // Without a stored user, the call answers "fail" at once.
            mCallbackContext.success("fail");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
    }
}
