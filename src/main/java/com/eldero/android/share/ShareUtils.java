/*
 * Implements ShareService on ShareSDK and is registered under an ARouter path. init stores the
 * context the share panel is shown on, so it must run before onShare. Sharing builds a OnekeyShare
 * from the given fields. Login goes through authorize, which attaches a listener and starts
 * platform authorization. Both paths wrap the caller's ShareCallback in a PlatformActionListener
 * that converts the Platform before forwarding it.
 */
package com.eldero.android.share;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.arouter.ARouterConfig;
import com.eldero.android.bean.SharePlatform;
import com.eldero.android.callback.ShareCallback;
import com.eldero.android.service.ShareService;
import com.mob.MobSDK;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享和第三方登录（ShareSDK）：分享面板（标题、链接、文字、图片，可指定平台），平台登录、登出。
 */
@Route(path = ARouterConfig.SHARE_UTILS_PATH)
public class ShareUtils implements ShareService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onShare(String title, String titleUrl, String text, String url, String imageUrl, String imagePath,
                        String platform, boolean isPic, ShareCallback<Object> callback) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setText(text);
        // Picture shares get no title link or target URL; e.g. isPic true with url set still sends
        // only title, text and image.
        if (!isPic) {
            share.setTitleUrl(titleUrl);
            share.setUrl(url);
        }
        // A non-empty image URL wins; otherwise imagePath is passed on as given.
        if (!TextUtils.isEmpty(imageUrl)) {
            share.setImageUrl(imageUrl);
        } else {
            share.setImagePath(imagePath);
        }
        if (!TextUtils.isEmpty(platform)) {
            share.setPlatform(platform);
        }
        if (callback != null) {
            share.setCallback(listener(callback, p -> p));
        }
        share.show(context);
    }

    @Override
    public void onShare(String title, String titleUrl, String text, String url, String imageUrl, String imagePath, boolean isPic) {
        // Short form with no fixed platform and no callback, so results are not reported.
        onShare(title, titleUrl, text, url, imageUrl, imagePath, null, isPic, null);
    }

    @Override
    public void platfomLogin(String platform, ShareCallback<Object> callback) {
        authorize(platform, listener(callback, p -> p));
    }

    @Override
    public void platfomLoginUser(String platform, ShareCallback<SharePlatform> callback) {
        // Forwards a SharePlatform built from the platform's stored id, name and icon instead of
        // the Platform itself.
        authorize(platform, listener(callback, p -> {
            PlatformDb db = p.getDb();
            SharePlatform user = new SharePlatform();
            user.setUserId(db.getUserId());
            user.setUserName(db.getUserName());
            user.setUserIcon(db.getUserIcon());
            return user;
        }));
    }

    @Override
    public void wechatLogin(String platform, ShareCallback<Object> callback) {
        // Same path as any other platform login; the platform name is used as passed.
        platfomLogin(platform, callback);
    }

    @Override
    public boolean platfomLogout(String platform) {
        Platform p = ShareSDK.getPlatform(platform);
        // The stored account is removed only while its authorization is valid; the method returns
        // true either way.
        if (p.isAuthValid()) {
            p.removeAccount(true);
        }
        return true;
    }

    @Override
    public void initMobSDK(Context mContext) {
        MobSDK.init(mContext);
    }

    private void authorize(String platform, PlatformActionListener listener) {
        Platform p = ShareSDK.getPlatform(platform);
        p.SSOSetting(false);
        // The listener is attached before authorize so the result of this request reaches it.
        p.setPlatformActionListener(listener);
        p.authorize();
    }

    private interface Mapper<T> {
        T map(Platform platform);
    }

    /**
     * All three callbacks map the Platform with the same mapper, so errors and cancels carry the
     * same value type as success.
     */
    private static <T> PlatformActionListener listener(ShareCallback<T> callback, Mapper<T> mapper) {
        return new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                callback.onComplete(mapper.map(platform), action, res);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                callback.onError(mapper.map(platform), action, t);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callback.onCancel(mapper.map(platform), action);
            }
        };
    }
}
