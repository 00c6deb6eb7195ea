/* Stand-in for the BLE ID-card reader SDK's card (see BleDeviceService). The card is read by the reader device,
 * which is not rebuilt: reading gives no data. */
package cn.com.fri.c;

public class a {
    public final cn.com.fri.e.a a;

    public a(cn.com.fri.e.a session) {
        this.a = session;
    }

    /** Reads the ID card's authentication data for the server's nonce; null when nothing could be read. */
    public String a(String nonce, int uploadType) {
        return null;
    }
}
