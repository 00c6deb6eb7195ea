/*
 * Feeds command APDUs to the HCE card service and reads the bytes it answers, then drives the pay
 * and NFC pages with the broadcasts the card service uses. The service's state lives in the static
 * CardService.stateMachine. Saving a state through PosStore before create lets a test skip the
 * SELECT, and newProcess resets that saved state after each test. The cards the pages show come
 * from PosStore.saveDefaultUserCard, and dialogs are held in static fields of the activities,
 * where the tests find and compare them.
 */
package com.chinaums.pppay.service;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.chinaums.pppay.ActivityNFCPay;
import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.PayPluginEntryTest;
import com.eldero.android.product.HostTest;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.payment.PosStore;
import sdk.pay.core.common.CommonUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay at a POS by NFC: the card service (HCE) loads its key table from the POS card library when the system
 * creates it, answers the POS's SELECT of the pay card's AID "F136715495" and is then ready for the POS's
 * challenge; before the SELECT it refuses the challenge. After a transaction the POS's message is decrypted with
 * the key of the tag F2. The pay dialog shows the card the pay flow saved. The NFC pay page offers the card's
 * download while no default card is bound, and once left no longer takes the card service's broadcasts; its
 * online-payment dialog goes with the page, and a page made anew (on rotation) shows its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PayNfcCardServiceTest extends HostTest {

    @Test
    public void theSelectOfThePayCardIsAnsweredAndAChallengeFollows() {
        // Creating the service loads its key table, and the first entry's AID is kept hex-encoded.
        CardService card = Robolectric.buildService(CardService.class).create().get();
        assertEquals("46313336373135343935", card.cardEntries.get(0).aid);
        byte[] challenge = CardService.hexToBytes("0084000008");
        // Before the SELECT, the challenge gets SW_NONE and no token.
        assertArrayEquals(CardService.SW_NONE, card.processCommandApdu(challenge, null));

        // The SELECT moves the state machine on to state 5.
        assertArrayEquals(CardService.SW_SUCCESS, card.processCommandApdu(CardService.selectCommand, null));
        assertEquals(5, CardService.stateMachine.currentState.id);
        byte[] answer = card.processCommandApdu(challenge, null);
        // The answer is an 8-byte session token followed by the 2-byte status word.
        assertEquals(10, answer.length);
        assertEquals(card.sessionToken, new String(answer, 0, 8));
        // The token is eight ASCII digits and is kept on the service for the later decryption.
        assertTrue(card.sessionToken.matches("\\d{8}"));
        assertArrayEquals(CardService.SW_SUCCESS, Arrays.copyOfRange(answer, 8, 10));
    }

    @Test
    public void afterTheTransactionThePosMessageIsDecryptedWithTheTagKey() throws Exception {
        // Saving a state before create lets this service answer the challenge without a SELECT.
        PosStore.saveServiceState(RuntimeEnvironment.getApplication(), 7);
        CardService card = Robolectric.buildService(CardService.class).create().get();
        // The first 8 bytes of this answer are the session token that the POS message must begin
        // with.
        byte[] challenge = card.processCommandApdu(CardService.hexToBytes("0084000008"), null);
        Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
        // The key is the first entry's keyValue, hex-decoded, and ECB without padding needs whole
        // 8-byte blocks.
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CardService.hexToBytes(card.cardEntries.get(0).keyValue), "DESede"));
        // Token plus "ORDER-42" gives 8 + 8 = 16 bytes, two whole blocks, so the ciphertext is
        // also 16 bytes.
        byte[] message = des.doFinal((new String(challenge, 0, 8) + "ORDER-42").getBytes());
        // The command is the header 002800F2 plus one length byte, so 16 bytes of ciphertext give
        // "10", followed by each byte as two hex digits.
        StringBuilder apdu = new StringBuilder(String.format("002800F2%02X", message.length));
        for (byte b : message) {
            apdu.append(String.format("%02X", b));
        }
        byte[] answer = card.processCommandApdu(CardService.hexToBytes(apdu.toString()), null);
        // The service decrypts the message, drops the 8-byte token and returns the rest,
        // "ORDER-42", before the status word.
        assertEquals("ORDER-42", new String(answer, 0, answer.length - 2));
        assertArrayEquals(CardService.SW_SUCCESS, Arrays.copyOfRange(answer, answer.length - 2, answer.length));
        // A decrypted message leaves the machine in state 8.
        assertEquals(8, CardService.stateMachine.currentState.id);
    }

    @Test
    public void thePayDialogShowsTheCardThePayFlowSaved() throws JSONException {
        // The seed is stored encrypted, in the same form the pay flow saves it.
        PosStore.saveDefaultUserCard(RuntimeEnvironment.getApplication(), new JSONObject().put("cardType", "c")
                .put("cardNum", "6225880212345678").put("bankName", "招商银行").put("seed", CommonUtil.encrypt("seed-1"))
                .put("paymentMedium", "1").toString());
        DialogPayActivity pay = Robolectric.buildActivity(DialogPayActivity.class).setup().get();
        // The label joins the bank name, the credit-card word for type "c" and the last four
        // digits of the card number, 5678.
        assertEquals("招商银行信用卡(5678)", pay.cardInfoText.getText().toString());
    }

    @Test
    public void theCardServicesCountdownLeavesItsRemindDialogOpen() {
        // This action opens the remind dialog with the given content in place of the pay dialog.
        ActivityController<DialogPayActivity> remind = Robolectric.buildActivity(DialogPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DialogPayActivity.class).setAction("qmfHceCardServiceShowToastDialog")
                        .putExtra("content", "请在手机上确认付款")).setup();
        // The card service's countdown broadcast must leave the remind dialog open.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("qmfHceCardService"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DialogPayActivity.remindDialog.isShowing());
        // Destroying the page clears the static field, so a later page does not find this dialog.
        remind.destroy();
        assertNull(DialogPayActivity.remindDialog);
    }

    @Test
    public void beforeAndroid13AnotherAppDoesNotCountThePaymentDown() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32); // the host resets it after each test
        PosStore.saveDefaultUserCard(RuntimeEnvironment.getApplication(), new JSONObject().put("cardType", "c")
                .put("cardNum", "6225880212345678").put("bankName", "招商银行").put("seed", CommonUtil.encrypt("seed-1"))
                .put("paymentMedium", "1").toString());
        ActivityController<DialogPayActivity> pay = Robolectric.buildActivity(DialogPayActivity.class).setup();
        // The broadcast comes from another app's context.
        PayPluginEntryTest.otherApp().sendBroadcast(new Intent("qmfHceCardService"));
        shadowOf(Looper.getMainLooper()).idle();
        // Empty text shows the countdown never started.
        assertEquals("", pay.get().countDownButton.getText().toString());
        pay.destroy();
    }

    @Test
    public void withNoCardBoundTheNfcPayPageOffersTheDownload() {
        // No default card is saved in this test, so the page shows the download container.
        ActivityNFCPay nfc = Robolectric.buildActivity(ActivityNFCPay.class).setup().get();
        assertEquals(View.VISIBLE, nfc.download_seed_container.getVisibility());
    }

    @Test
    public void theNfcPayPageLeftNoLongerTakesTheCardServicesBroadcasts() {
        ActivityController<ActivityNFCPay> nfc = Robolectric.buildActivity(ActivityNFCPay.class).setup();
        nfc.destroy();
        // The static dialog is cleared after destroy, so any dialog a late broadcast made would
        // show up in this field.
        ActivityNFCPay.mToastDialog = null;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("qmfHceCardServiceShowOnlineDialog"));
        shadowOf(Looper.getMainLooper()).idle();
        // The field stays null, so the destroyed page did not take the broadcast.
        assertNull(ActivityNFCPay.mToastDialog);
    }

    @Test
    public void theNfcPayPageRecreatedShowsTheOnlineDialogInItsOwnWindow() {
        ActivityController<ActivityNFCPay> nfc = Robolectric.buildActivity(ActivityNFCPay.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("qmfHceCardServiceShowOnlineDialog"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ActivityNFCPay.mToastDialog;
        assertTrue(first.isShowing());
        // recreate destroys the page and builds a new one, as a rotation does.
        nfc.recreate();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("qmfHceCardServiceShowOnlineDialog"));
        shadowOf(Looper.getMainLooper()).idle();
        // The old page's dialog closes along with the old page.
        assertFalse(first.isShowing());
        // The new dialog's context wraps the new activity, so the dialog shows in the new page's
        // window.
        assertSame(nfc.get(), ((ContextWrapper) ActivityNFCPay.mToastDialog.getContext()).getBaseContext());
        nfc.destroy();
    }

    /** The card service's state is kept in the process, as PosStore does. */
    @After
    public void newProcess() {
        // Reset so that a state saved in one test does not let the next test's service skip the
        // SELECT.
        PosStore.serviceState = -1;
    }
}
