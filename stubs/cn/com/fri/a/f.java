/* Stand-in for the BLE ID-card reader SDK's scanner (see BleDeviceService): no reader is ever found. */
package cn.com.fri.a;

public class f {
    private volatile boolean scanning;

    /** Scans for readers for up to timeoutMs; the stand-in finds none and returns at once. */
    public void a(long timeoutMs) {
        scanning = false;
    }

    /** Whether a scan is running. */
    public boolean c() {
        return scanning;
    }
}
