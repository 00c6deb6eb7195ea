/*
 * Runnable whose run calls relInit on the application's pushService, passing the same application
 * object as its argument.
 */
package app.jssdk;

import com.eldero.android.product.appproject.JmportalApplication;

public final class PushInitRunnable implements Runnable {

    public final JmportalApplication app;

    public PushInitRunnable(JmportalApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {
        app.pushService.relInit(app);
    }
}
