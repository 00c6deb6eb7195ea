/* Stand-in for the BLE ID-card reader ("认证徽章") vendor SDK's service, which no registry serves. The reader is a
 * device and is not rebuilt: its scanner finds no reader. d and b are the scan and card callbacks the app sets. */
package cn.com.fri.BleDeviceService;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class BleDeviceService extends Service {
    public cn.com.fri.a.i d;
    public cn.com.fri.c.j b;
    private final cn.com.fri.a.f scanner = new cn.com.fri.a.f();

    public class LocalBinder extends Binder {
        public BleDeviceService getService() {
            return BleDeviceService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public cn.com.fri.a.f getScanner() {
        return scanner;
    }
}
