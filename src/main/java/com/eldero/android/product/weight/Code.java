/*
 * Singleton wrapper around CaptchaGenerator that keeps the text of the last generated captcha, so
 * getCode matches the most recently drawn image.
 */
package com.eldero.android.product.weight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.eldero.android.utils.CaptchaGenerator;

import java.util.Map;

/**
 * 图形验证码：createBitmap 画出新的验证码图片，getCode 返回其文字
 */
public class Code {
    private static final Code INSTANCE = new Code();
    private String code = "";

    public static Code getInstance() {
        return INSTANCE;
    }

    public Bitmap createBitmap() {
        // Zero sizes make the generator fall back to its 120 by 40 default.
        Map<String, Object> captcha = CaptchaGenerator.getInstance().generate(0, 0);
        code = (String) captcha.get("code");
        byte[] png = Base64.decode((String) captcha.get("image"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    public String getCode() {
        return code;
    }
}
