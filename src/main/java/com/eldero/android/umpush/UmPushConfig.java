/*
 * Adapts the Umeng push SDK to the app's UmPushService interface and exposes it to ARouter under
 * /umpush/UmPushConfig. preInit only registers the app key and channel. relInit does the full
 * initialization, registers the device for pushes while logging the resulting token or error code,
 * and installs UmPushNotifyHandler for notification clicks. The remaining methods each get the
 * shared PushAgent for the context and forward one operation. enable and disable bridge the SDK's
 * callbacks to the app's own IUmengCallback. init does nothing.
 */
package com.eldero.android.umpush;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.IUmengCallback;
import com.eldero.android.complat.JLog;
import com.eldero.android.service.UmPushService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

@Route(path = "/umpush/UmPushConfig")
public class UmPushConfig implements UmPushService {

    private final String TAG = "UmPushConfig";

    @Override
    public void init(Context context) {

    }

    @Override
    public void preInit(Context context) {
        //预初始化
        UMConfigure.preInit(context, BaseConfig.UMENG_APPKEY, "Umeng");
    }

    @Override
    public void relInit(Context context) {
        //友盟推送正式初始化
        UMConfigure.init(context, BaseConfig.UMENG_APPKEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, BaseConfig.UMENG_MESSAGE_SECRET);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Sets the package name the SDK uses to look up its resources to this module's package.
        mPushAgent.setResourcePackageName("com.eldero.android.umpush");
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onFailure(String s, String s1) {
                JLog.e(TAG, "注册失败：--> " + "code:" + s + ", desc:" + s1);
            }

            @Override
            public void onSuccess(String deviceToken) {
                JLog.i(TAG, "注册成功：deviceToken：--> " + deviceToken);
            }
        });
        mPushAgent.setNotificationClickHandler(new UmPushNotifyHandler());
    }

    //开启推送
    @Override
    public void enable(Context context, final IUmengCallback callback) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The caller's callback may be null, so each branch checks it before forwarding the result
        // or error code and message.
        mPushAgent.enable(new com.umeng.message.IUmengCallback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onFailure(String s, String s1) {
                if (callback != null)
                    callback.onFailure(s, s1);
            }
        });
    }

    @Override
    public void onAppStart(Context context) {
        // Reports the app start to the SDK through the same shared PushAgent instance.
        PushAgent.getInstance(context).onAppStart();
    }

    //关闭推送
    @Override
    public void disable(Context context, final IUmengCallback callback) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.disable(new com.umeng.message.IUmengCallback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onFailure(String s, String s1) {
                if (callback != null)
                    callback.onFailure(s, s1);
            }
        });
    }

    //设置别名
    @Override
    public void setAlias(Context context, String alias) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // BaseConfig.ALIAS is passed as the alias type, and the empty lambda discards the SDK's
        // result, so callers learn nothing about success or failure. deleteAlias below works the
        // same way.
        mPushAgent.setAlias(alias, BaseConfig.ALIAS, (isSuccess, message) -> {
        });
    }

    //删除别名
    @Override
    public void deleteAlias(Context context, String alias) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.deleteAlias(alias, BaseConfig.ALIAS, (isSuccess, message) -> {
        });
    }

}
