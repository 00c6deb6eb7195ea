/*
 * Calls the scanner with 5000, then takes the lock shared with BleScanCallback. If no device was
 * recorded it sends NOT_FOUND to the activity handler; otherwise it connects to the recorded
 * device through bleSession, using the service's card callback.
 */
package cn.zaltalor.sdk.wiiauth.auth;

/**
 * 搜索认证徽章 5 秒，然后连接信号最强的一个；一个也没有时交给 handler 提示
 */
final class ScanTask implements Runnable {
    private final Auth79BleActivity activity;

    ScanTask(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bleScanner.a(5000);
        activity.lock.lock();
        try {
            if (activity.bluetoothDevice == null) {
                activity.handler.sendEmptyMessage(BleAuthHandler.NOT_FOUND);
            } else {
                activity.bleSession.a(activity.bluetoothDevice, activity.bleService.b);
            }
        } finally {
            activity.lock.unlock();
        }
    }
}
