/*
 * ARouter provider for splash data: requestSplash reports a SplashEntity through a callback,
 * copySplashImg returns a success flag, and getLocalPic and getLocalpic each return a String.
 */
package com.eldero.android.splash;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

/**
 * 闪屏页服务：闪屏图片的请求、本地缓存和复制到相册
 */
public interface SplashService extends IProvider {

    boolean copySplashImg();

    void requestSplash(RequestCallBack<SplashEntity> callBack);

    String getLocalPic();

    String getLocalpic();
}
