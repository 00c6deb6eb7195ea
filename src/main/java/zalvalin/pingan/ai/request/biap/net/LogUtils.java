package zalvalin.pingan.ai.request.biap.net;

import android.util.Log;

/**
 * 错误日志：各段内容以空格连接
 */
public class LogUtils {

    public static void e(String... parts) {
        // Logs at error level under tag "biap"; e("a", "b") logs "a b".
        Log.e("biap", String.join(" ", parts));
    }
}
