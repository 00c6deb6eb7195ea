/*
 * Holds app-wide state: a gray-mode flag that is applied to views on request, and the login name
 * and user info kept in two SharedPreferences files, which LoginOut clears together.
 */
package com.eldero.android.complat;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 应用公共状态：灰色模式和当前登录用户
 */
public class ElderoUtils {

    private static boolean grayscale;

    public static void setGrayscale(boolean isGrayscale) {
        // Only stores the flag; views already on screen keep their look until grayscale(view) is
        // called on them again.
        grayscale = isGrayscale;
    }

    /**
     * 灰色模式开启时把整个视图画成灰色
     */
    public static void grayscale(View view) {
        if (!grayscale) {
            // Turning the mode off drops the layer, which also removes a filter set by an earlier
            // call.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A saturation of 0 makes the colour filter map every pixel to gray, and the hardware
        // layer applies that paint when the view is composited.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void setUserName(String loginName) {
        SPUtils.init("eldero_user").putString("loginName", loginName);
    }

    public static String getLoginName() {
        // Returns an empty string when no name is stored.
        return SPUtils.init("eldero_user").getString("loginName");
    }

    /**
     * 保存登录用户信息（JSON）和用户类型，JS-SDK 的插件从 user_info 的 userinfo、type 读取
     */
    public static void TransmittingUserInfo(String userInfo, int userType) {
        SPUtils sp = SPUtils.init("user_info");
        sp.putString("userinfo", userInfo);
        // put stores the Integer with putInt, so readers of type must use an int default.
        sp.put("type", userType);
    }

    public static void LoginOut() {
        SPUtils.init("eldero_user").remove("loginName");
        SPUtils sp = SPUtils.init("user_info");
        sp.remove("userinfo");
        sp.remove("type");
    }
}
