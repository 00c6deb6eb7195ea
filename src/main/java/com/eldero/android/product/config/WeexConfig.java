/*
 * A route-registered WeexService that boots the Weex SDK. initWeex first injects the four
 * route-supplied modules and sets custom options. It then initializes the engine with HTTP and
 * image adapters and registers native modules and a video component under the names JS uses.
 * Plugin loading comes last. All registrations share one try block, so an exception skips the rest
 * of them, yet plugins still load.
 */
package com.eldero.android.product.config;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.bindingx.plugin.weex.WXBindingXModule;
import com.alibaba.android.bindingx.plugin.weex.WXExpressionBindingModule;
import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.eldero.android.product.appproject.weexlib.QRCodeNewModule;
import com.eldero.android.service.WeexService;
import com.eldero.android.weex.WeexModule;
import com.eldero.android.weex.analytics.AnalyticsModule;
import com.eldero.android.weex.application.ChangeTabModule;
import com.eldero.android.weex.biometrics.BiometricsModule;
import com.eldero.android.weex.camera.ChooseImageModule;
import com.eldero.android.jssdklib.captcha.CaptchaModule;
import com.eldero.android.weex.center.GotoCenterModule;
import com.eldero.android.jssdklib.communication.CommunicationModule;
import com.eldero.android.weex.component.WXJZVideo;
import com.eldero.android.jssdklib.crypto.CryptoModule;
import com.eldero.android.jssdklib.device.DeviceModule;
import com.eldero.android.jssdklib.device.GetLocationModule;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.eldero.android.weex.extend.ImageLoaderAdapter;
import com.eldero.android.weex.extend.WXEventModule;
import com.eldero.android.jssdklib.launcher.LauncherModule;
import com.eldero.android.weex.login.LoginModule;
import com.eldero.android.jssdklib.notification.NotificationModule;
import com.eldero.android.weex.pay.PayModule;
import com.eldero.android.jssdklib.share.ShareModule;
import com.eldero.android.weex.storage.MyStorageModule;
import com.eldero.android.jssdklib.storage.StorageModule;
import com.eldero.android.weex.upload.UploadModule;
import com.eldero.android.weex.voice.SpeechModule;
import com.eldero.android.weex.voice.TtsModule;
import com.eldero.android.weex.voice.VoiceModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;

import java.io.File;

/**
 * The route path lets this service be looked up and instantiated through ARouter.
 */
@Route(path = "/product/config/weexConfig")
public class WeexConfig implements WeexService {

    //上传入参 需要的信息
    public static final String UPLOADFOLDER_ID = "mtwjsc";
    /**
     * Public IDs shared as upload parameters; they are fixed text with no derivation here.
     */
    public static final String APP_SECRET_ID = "hqyymy";
    public static final String USER_DATA_ID = "yyyhsjtj";
    public static final String GENERATE_TICKET = "generateTicket";
    public static final String LIGHTORDER_ID = "lightorder";
    /**
     * Computed once at class load as the public DCIM directory plus "/Pictures/jssdk/", ending in
     * a slash so file names can be appended directly.
     */
    public static String JSSDK_UPLOADFOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
            + File.separator + "Pictures" + File.separator + "jssdk/";
    //设备唯一识别码
    public static String UUID = "863654024080715";

    /**
     * These four fields are filled only when initWeex calls inject; any route that is not
     * available leaves its field null.
     */
    @Autowired(name = "/jissdk/JisLoginModule")
    public WeexModule jislogin;
    @Autowired(name = "/weex/WXNavigatorModule")
    public WeexModule navigator;
    @Autowired(name = "/product/weexlib/AlertModule")
    public WeexModule shareAlert;
    @Autowired(name = "/jissdk/SweepFaceModule")
    public WeexModule sweepface;

    /**
     * Left empty; all setup happens in initWeex.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Throws the caller-built exception only when object is null; the exception object is created
     * by the caller even when it is not thrown.
     */
    public static <T extends Exception> void throwIfNull(Object object, T e) throws T {
        if (object == null) {
            throw e;
        }
    }

    @Override
    public void initWeex(Application application) {
        // Must run before the null checks below; without it the four fields stay null and those
        // modules are never registered.
        ARouter.getInstance().inject(this);

        // Custom options are set before initialize so the engine starts with them.
        WXSDKEngine.addCustomOptions("appName", "WXSample");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");
        WXSDKEngine.initialize(application,
                new InitConfig.Builder()
                        .setHttpAdapter(new DefaultWXHttpAdapter())
                        .setImgAdapter(new ImageLoaderAdapter())
                        .build()
        );
        // An exception from any registration inside this block stops every later registration in
        // it.
        try {
            WXSDKEngine.registerModule("DHAnalytics", AnalyticsModule.class);
            //切换首卡页模块
            WXSDKEngine.registerModule("application", ChangeTabModule.class);
            //指纹认证模块
            WXSDKEngine.registerModule("biometrics", BiometricsModule.class);
            //上传图片
            WXSDKEngine.registerModule("DHPhotos", ChooseImageModule.class);
            //获取验证码
            WXSDKEngine.registerModule("captcha", CaptchaModule.class);
            //跳转个人中心
            WXSDKEngine.registerModule("DHCenterModule", GotoCenterModule.class);
            //WXEventModule这个模块主要是针对webview和weex新增的可以跟webview进行互相通信的模块，包含js-weex和weex-js
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("DHCommunication", CommunicationModule.class);
            //设备信息
            WXSDKEngine.registerModule("DHDevice", DeviceModule.class);
            //地理位置
            WXSDKEngine.registerModule("DHLocation", GetLocationModule.class);

            WXSDKEngine.registerModule("DHLauncher", LauncherModule.class);
            //    个人信息
            WXSDKEngine.registerModule("DHUser", LoginModule.class);
            //通知
            WXSDKEngine.registerModule("DHNotification", NotificationModule.class);
            //微信，支付宝支付
            WXSDKEngine.registerModule("DHPay", PayModule.class);

            //扫描二维码
            WXSDKEngine.registerModule("DHQRScan", QRCodeNewModule.class);
            // Binds RequestNewModule so JS reaches request, requestJPaaS and requestMessageJPaaS
            // under the name DHRequest.
            WXSDKEngine.registerModule("DHRequest", RequestNewModule.class);
            //分享
            WXSDKEngine.registerModule("DHShare", ShareModule.class);
            //数据存储
            WXSDKEngine.registerModule("DHStorage", StorageModule.class);
            //上传头像相关的模块
            WXSDKEngine.registerModule("DHUpload", UploadModule.class);
            //语音转文字
            WXSDKEngine.registerModule("DHVoice", VoiceModule.class);
            //文字转语音
            WXSDKEngine.registerModule("DHSpeech", SpeechModule.class);
            //开启读屏
            WXSDKEngine.registerModule("DHAccessibility", TtsModule.class);
            //加解密
            WXSDKEngine.registerModule("crypto", CryptoModule.class);

            //    扩展方法，本地存储
            WXSDKEngine.registerModule("storage", MyStorageModule.class);
            // Only the class of each injected instance is registered, so Weex creates its own
            // module instances from it.
            if (jislogin != null) {
                WXSDKEngine.registerModule("jislogin", jislogin.getClass());
            }
            if (sweepface != null) {
                WXSDKEngine.registerModule("auth", sweepface.getClass());
            }
            if (navigator != null) {
                WXSDKEngine.registerModule("navigator", navigator.getClass());
            }
            if (shareAlert != null) {
                WXSDKEngine.registerModule("JSWeexModule", shareAlert.getClass());
            }

            WXSDKEngine.registerComponent("video", WXJZVideo.class, false);
            //手势滑动模块
            WXSDKEngine.registerModule("expressionBinding", WXExpressionBindingModule.class);
            //手势滑动新模块
            WXSDKEngine.registerModule("binding", WXBindingXModule.class);
            //手势滑动
            WXSDKEngine.registerModule("bindingx", WXBindingXModule.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try block, so plugins load even when a registration has failed.
        WeexPluginContainer.loadAll(application);
    }

}
