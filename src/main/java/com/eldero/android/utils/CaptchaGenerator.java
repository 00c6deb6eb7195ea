/*
 * Draws four random characters on a white bitmap, each in its own random dark color, then returns
 * the text and the PNG encoded as Base64 without line breaks. The single shared instance uses one
 * Random for all calls.
 */
package com.eldero.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 生成图形验证码：{code 验证码, image PNG 的 Base64}
 */
public class CaptchaGenerator {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final CaptchaGenerator INSTANCE = new CaptchaGenerator();
    private final Random random = new Random();

    public static CaptchaGenerator getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> generate(int width, int height) {
        // Non-positive sizes fall back to 120 by 40.
        width = width > 0 ? width : 120;
        height = height > 0 ? height : 40;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.7f);
        for (int i = 0; i < code.length(); i++) {
            // Each channel stays below 150, which keeps every character darker than the white
            // background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Each character gets a quarter of the width, offset by 0.2 of a slot: at width 120
            // the x positions are 6, 36, 66 and 96, with the baseline at 30 and text size 28 for
            // height 40.
            canvas.drawText(String.valueOf(code.charAt(i)), width * (i + 0.2f) / 4, height * 0.75f, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Map<String, Object> map = new HashMap<>();
        map.put("code", code.toString());
        map.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        return map;
    }
}
