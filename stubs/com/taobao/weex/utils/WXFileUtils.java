/* Stand-in for the Weex engine's com.taobao.weex.utils.WXFileUtils (Weex is not served by the registry). */
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {

    /** The text of the file at path, else of the asset of that name; null when neither can be read. */
    public static String loadFileOrAsset(String path, Context context) {
        try (InputStream in = new File(path).isFile() ? new FileInputStream(path) : context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
