/*
 * Probes a packaged raw resource by opening it and reading one byte, returning an empty string on
 * success or an error text otherwise.
 */
package cn.zaltalor.sdk.wiiauth.util;

import android.content.Context;

import java.io.InputStream;

/**
 * 检查 SDK 打包的 raw 资源能否读出：能读出时返回 ""，否则返回错误说明
 */
public class RawResourceReader {

    public static String readRaw(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return in.read() < 0 ? "资源为空" : "";
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }
}
