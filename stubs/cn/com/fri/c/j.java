/* Stand-in for the BLE ID-card reader SDK's card callback (see BleDeviceService): a card is on the reader. */
package cn.com.fri.c;

public interface j {
    void a(a card);
}
