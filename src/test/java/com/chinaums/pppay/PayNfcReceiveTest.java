/*
 * Starts PagePayNfcReceiveActivity with NDEF-discovered intents built by the ndef helper. It
 * checks the amount, merchant and POS texts the page shows, both from the launching intent and
 * from intents delivered later through the activity controller. It also checks that the page
 * registers itself with the NFC adapter for the beam MIME type. Each test first turns on the NFC
 * system feature in the shadow package manager.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The POS's NFC pay page (PagePayNfcReceiveActivity) on a phone with NFC: an NDEF message of the POS
 * brings the payInfo, whose amount the page shows, and the page takes the POS's beam messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PayNfcReceiveTest extends HostTest {

    @Test
    public void thePosPayInfoIsShownAndThePageTakesTheBeam() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The launching payload holds an empty JSON object, so the amount shown afterwards comes
        // from the second tag, delivered with newIntent.
        ActivityController<PagePayNfcReceiveActivity> page = Robolectric.buildActivity(PagePayNfcReceiveActivity.class,
                ndef("pos-101;{}")).setup();
        page.newIntent(ndef("pos-101;{\"amount\":\"12.00\",\"posid\":\"101\",\"merchid\":\"898310058120001\"}"));
        assertEquals("本次消费余额：12.00 元", page.get().amountView.getText().toString());
        // The shadow adapter records the foreground activity and its intent filters; the first
        // filter's data type is the MIME type the ndef helper writes.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(page.get());
        assertSame(page.get(), shadowOf(adapter).getEnabledActivity());
        assertEquals("application/vnd.com.quanminfu.chinaums.beam", shadowOf(adapter).getFilters()[0].getDataType(0));
    }

    @Test
    public void theLaunchingTagsMerchantPosAndAmountAreShown() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        PagePayNfcReceiveActivity page = Robolectric.buildActivity(PagePayNfcReceiveActivity.class,
                ndef("pos-102;{\"amount\":\"8.80\",\"posid\":\"102\",\"merchid\":\"898310058120002\"}")).setup().get();
        assertEquals("本次消费余额：8.80 元", page.amountView.getText().toString());
        assertEquals("本次消费商户号：898310058120002", page.merchantIdView.getText().toString());
        assertEquals("本次消费POS号：102", page.posIdView.getText().toString());
    }

    @Test
    public void aLaterTagStaysShownWhenThePageResumes() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<PagePayNfcReceiveActivity> page = Robolectric.buildActivity(PagePayNfcReceiveActivity.class,
                ndef("pos-101;{\"amount\":\"12.00\",\"posid\":\"101\",\"merchid\":\"898310058120001\"}")).setup();
        // The tag arrives while the page is paused; after resume, the texts must show its values
        // and not the launching tag's.
        page.pause().newIntent(ndef("pos-103;{\"amount\":\"5.00\",\"posid\":\"103\",\"merchid\":\"898310058120003\"}")).resume();
        assertEquals("本次消费余额：5.00 元", page.get().amountView.getText().toString());
        assertEquals("本次消费商户号：898310058120003", page.get().merchantIdView.getText().toString());
        assertEquals("本次消费POS号：103", page.get().posIdView.getText().toString());
    }

    /**
     * Builds one MIME record with the beam type, an empty id and the payload bytes, wrapped in a
     * single NdefMessage under EXTRA_NDEF_MESSAGES. Payloads here are a name, a semicolon and a
     * JSON object with amount, posid and merchid.
     */
    private static Intent ndef(String payload) {
        NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "application/vnd.com.quanminfu.chinaums.beam".getBytes(),
                new byte[0], payload.getBytes());
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(RuntimeEnvironment.getApplication(), PagePayNfcReceiveActivity.class)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {new NdefMessage(new NdefRecord[] {record})});
    }
}
