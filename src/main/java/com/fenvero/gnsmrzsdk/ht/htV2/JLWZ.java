/*
 * Holds one static callback for the whole flow: toUserInfo stores it and opens the info screen
 * with the user JSON under the "info" extra, and later steps fetch it through getCb(). A second
 * call replaces the first callback, and getCb() returns null before any call.
 */
package com.fenvero.gnsmrzsdk.ht.htV2;

import android.app.Activity;
import android.content.Intent;

import com.fenvero.gnsmrzsdk.act.InfoActivity;

/**
 * 网证实名认证入口：用户信息（JSON：name、phone、identity、type、channelID、channelRgisterID）交给授权声明页，
 * 认证结束后以 getCb() 回调结果，"0" 为认证通过
 */
public class JLWZ {

    public interface Callback {
        void onResult(String code);
    }

    private static Callback cb;

    public static void toUserInfo(Activity activity, String userInfo, Callback callback) {
        cb = callback;
        activity.startActivity(new Intent(activity, InfoActivity.class).putExtra("info", userInfo));
    }

    public static Callback getCb() {
        return cb;
    }
}
