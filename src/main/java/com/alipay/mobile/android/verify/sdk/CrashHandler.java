/*
 * Logs each non-null uncaught exception, pauses three seconds, then passes it to the default
 * handler that was in place when this object was constructed. The previous handler is chained, not
 * replaced, because the constructor captures it before install registers this one.
 */
package com.alipay.mobile.android.verify.sdk;

import com.alipay.mobile.android.verify.logger.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void install() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e != null) {
            Logger.t("CrashHandler").e(e, "uncaught exception");
        }
        // wait before passing the exception on to the previous handler
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // If no default handler existed at construction, the exception ends here after logging.
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(t, e);
        }
    }
}
