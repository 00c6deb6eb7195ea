/*
 * Declares the provider for sharing content and third-party platform login, looked up through
 * ARouter; a platform string picks the target service.
 */
package com.eldero.android.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.SharePlatform;
import com.eldero.android.callback.ShareCallback;

public interface ShareService extends IProvider {
    void onShare(String title, String titleUrl, String text, String url, String imageUrl, String imagePath, String platform, boolean isPic, ShareCallback<Object> callback);

    /**
     * Same share call without a ShareCallback, so the caller gets no result back.
     */
    void onShare(String title, String titleUrl, String text, String url, String imageUrl, String imagePath, boolean isPic);

    void platfomLogin(String platform, ShareCallback<Object> callback);

    void platfomLoginUser(String platform, ShareCallback<SharePlatform> callback);

    void wechatLogin(String platform, ShareCallback<Object> callback);

    /**
     * Unlike login, logout returns its outcome directly rather than through a callback.
     */
    boolean platfomLogout(String platform);

    void initMobSDK(Context mContext);
}
