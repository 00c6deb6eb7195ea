/* Stand-in for the BLE ID-card reader SDK's session (see BleDeviceService): connects to a reader and tracks the
 * card's state (0 none, 1 connecting, 2 card ready). The reader device is not rebuilt: connecting fails. */
package cn.com.fri.e;

import android.bluetooth.BluetoothDevice;

public class a {
    private int state;

    /** Connects to the reader; the card callback hears of a card once one is ready. */
    public void a(BluetoothDevice device, cn.com.fri.c.j callback) {
        state = 0;
    }

    /** Resets the session after a read. */
    public void b() {
        state = 0;
    }

    public static int b(cn.com.fri.c.a card) {
        return card == null ? 0 : card.a.state;
    }
}
