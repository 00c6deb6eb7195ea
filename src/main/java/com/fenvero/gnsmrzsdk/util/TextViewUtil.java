/*
 * Starts a ten-second CountDownTimer that ticks once a second, writes the remaining whole seconds
 * into the given TextView, and finally shows the end text.
 */
package com.fenvero.gnsmrzsdk.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 检测倒计时（10 秒）：每秒显示剩余秒数，结束时显示 endText
 */
public class TextViewUtil {

    public static void countDown(TextView view, String endText) {
        new CountDownTimer(10_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Long division truncates, so 9,400 ms left shows as "9s".
                view.setText("剩余" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(endText);
            }
        }.start();
    }
}
