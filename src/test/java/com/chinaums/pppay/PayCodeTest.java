/*
 * Runs DisplayViewPayActivity in Robolectric through the shared open helper. That helper sets the
 * pay flow type, marks a pay password as set, saves a default card on the phone and starts the
 * page with a code intent. It returns only once the page's first CardList request is recorded. The
 * tests then move the host clock with Host.wait, act on the page or its password page, and read
 * what went out from Gateway.records. Each test takes the list size before a step, so get(size) is
 * the request that step caused. The After method clears the static flow type, pay info and paid
 * flag that open and the tests share.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.pay.core.PayDialogUtils;
import app.payment.PosStore;
import gateway.Gateway;
import gateway.Pay;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.CardItem;
import sdk.pay.core.common.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Show the pay code and poll the result (DisplayViewPayActivity): the code handed in by the pay flow is shown
 * as text and as a barcode, with the default card the flow saved on the phone, and the pay server is asked
 * again every 5 s while the order is open: unpaid, the code stays; paid, the result shows and goes back to the
 * caller. The code is refreshed from the pay server when its minute runs out. A chosen card goes out in the pay
 * info request. The password typed on its password page comes back to it with the key id of the pay server's
 * check, goes out in its password request, and the answer's code is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest extends HostTest {

    @Test
    public void theCodeIsShownWithTheSavedCardAndPolled() throws JSONException {
        // The shown text is the paySn extra that open passes in, and card type c comes from the
        // card open saved as default.
        DisplayViewPayActivity page = open();
        assertEquals("281234567890123456", page.codeContentText.getText().toString());
        assertNotNull(page.barcodeImage.getDrawable());
        assertEquals("c", page.defaultPayInfo.cardType);
        // Open already used one CardList request, so counting here makes get(asked) the request of
        // the first 5 s poll, which carries the payToken and payOrderId of the intent.
        int asked = Gateway.records("pppay/CardList").size();
        Host.wait(Duration.ofSeconds(5));
        Host.runUntil(() -> Gateway.records("pppay/CardList").size() == asked + 1);
        assertEquals("token-1", Gateway.records("pppay/CardList").get(asked).optString("payToken"));
        assertEquals("2026121700000003", Gateway.records("pppay/CardList").get(asked).optString("payOrderId"));
    }

    @Test
    public void whenItsMinuteRunsOutTheCodeIsRefreshedWithTheAnsweredOne() throws JSONException {
        DisplayViewPayActivity page = open();
        // A wait of 61 s passes the code's minute. The next Code request lands at index asked, and
        // its answered code replaces both the shown text and the static currentCode.
        int asked = Gateway.records("pppay/Code").size();
        Host.wait(Duration.ofSeconds(61));
        Host.runUntil(() -> "281234567890123457".equals(page.codeContentText.getText().toString()));
        assertEquals("2", Gateway.records("pppay/Code").get(asked).optString("tokenType")); // the saved credit card
        assertEquals("281234567890123457", DisplayViewPayActivity.currentCode);
    }

    @Test
    public void aChosenCardIsShownOnceThePayServerAnswersItsPayInfo() throws JSONException {
        // The page's card list is replaced by this one card, so position 0 in onItemClick picks
        // it. The wait also needs the loading dialog gone, since the bank name is checked only
        // after the PayInfo answer.
        DisplayViewPayActivity page = open();
        CardItem card = new CardItem();
        card.paymentMedium = "1";
        card.cardType = "d";
        card.bankName = "建设银行";
        card.cardNum = "6217000010001234";
        page.cardList = new ArrayList<>(List.of(card));
        int asked = Gateway.records("pppay/PayInfo").size();
        page.onItemClick(null, null, 0, 0);
        Host.runUntil(() -> Gateway.records("pppay/PayInfo").size() == asked + 1 && PayDialogUtils.loadingDialog == null);
        assertTrue(page.bankNameText.getText().toString().startsWith("建设银行"));
    }

    @Test
    public void theChosenCardGoesOutInThePayInfoRequest() throws JSONException {
        DisplayViewPayActivity page = open();
        // Each field set on the card below is read back unchanged from the recorded PayInfo
        // request.
        CardItem card = new CardItem();
        card.paymentMedium = "1";
        card.cardType = "d";
        card.bankCode = "0105";
        card.cardNum = "6217000010001234";
        page.cardList = new ArrayList<>(List.of(card));
        int asked = Gateway.records("pppay/PayInfo").size();
        page.onItemClick(null, null, 0, 0);
        Host.runUntil(() -> Gateway.records("pppay/PayInfo").size() == asked + 1);
        JSONObject sent = Gateway.records("pppay/PayInfo").get(asked);
        assertEquals("6217000010001234", sent.optString("cardNum"));
        assertEquals("0105", sent.optString("bankCode"));
        assertEquals("d", sent.optString("cardType"));
        assertEquals("1", sent.optString("paymentMedium"));
    }

    @Test
    public void withNoCardChosenThePageOutlivesThePayInfoReload() throws JSONException {
        DisplayViewPayActivity page = open();
        // 240 is the payTokenInvalidTime that open passes in; with no card chosen, the page must
        // still be open after that much time.
        Host.wait(Duration.ofSeconds(240));
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePasswordTypedForTheCodeGoesOutWithItsKeyIdAndItsAnswerShowsTheCode() throws Exception {
        DisplayViewPayActivity page = open();
        // A password page opened as if from this page: pageFrom names DisplayViewPayActivity,
        // pwdType is 2, and the card type matches the saved card, so the six digits typed next
        // reach the open code page.
        Intent password = new Intent(RuntimeEnvironment.getApplication(), ActivityInputPayPassword.class)
                .putExtra("pageFrom", DisplayViewPayActivity.class.getSimpleName()).putExtra("pwdType", 2)
                .putExtra("paymentMedium", "1").putExtra("cardType", "c");
        Robolectric.buildActivity(ActivityInputPayPassword.class, password).setup();
        int sent = Gateway.records("pppay/Password").size();
        HostKeypad.type("135790");
        // The Password request carries the typed digits and the key id pin-key-3. Its answer sets
        // a new code, a countdown of 3 minutes, a new token and a new order id on the page.
        Host.runUntil(() -> "281234567890123458".equals(page.codeContentText.getText().toString()));
        List<JSONObject> records = Gateway.records("pppay/Password");
        assertEquals("135790", records.get(sent).optString("pwdStr"));
        assertEquals("pin-key-3", records.get(sent).optString("keyId"));
        assertEquals("3分钟", page.countdownText.getText().toString());
        assertEquals("token-2", page.stringToken);
        assertEquals("2026121700000004", page.payOrderIdCopy);
    }

    @Test
    public void anUnpaidOrderKeepsTheCodeAndOncePaidTheResultIsShownAndReturned() throws JSONException {
        DisplayViewPayActivity page = open();
        // Two 5 s polls while Pay.paid is still false. Each must send exactly one CardList request
        // and leave the code and the page as they were.
        for (int poll = 0; poll < 2; poll++) {
            int asked = Gateway.records("pppay/CardList").size();
            Host.wait(Duration.ofSeconds(5));
            Host.runUntil(() -> Gateway.records("pppay/CardList").size() == asked + 1);
        }
        assertEquals("281234567890123456", page.codeContentText.getText().toString());
        assertTrue(page.paySuccessDialog == null && !page.isFinishing());
        Pay.paid = true; // billing stand-in: only a test may pay
        Host.wait(Duration.ofSeconds(5));
        // With the order paid, the next poll opens the success dialog, showing the paid and the
        // original amount.
        Host.runUntil(() -> page.paySuccessDialog != null && page.paySuccessDialog.isShowing());
        assertEquals("¥23.50", page.amountText.getText().toString());
        assertEquals(" ¥25.00", page.origAmountText.getText().toString());
        // Counting only after the dialog shows: ten more seconds, two poll periods, must add no
        // CardList request.
        int asked = Gateway.records("pppay/CardList").size();
        Host.wait(Duration.ofSeconds(10));
        assertEquals(asked, Gateway.records("pppay/CardList").size()); // the poll has ended
        // Finishing the page sends the qmfPayResult broadcast with errCode 0000 to the app.
        page.finishButton.performClick();
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "qmfPayResult".equals(i.getAction()) && "0000".equals(i.getStringExtra("errCode"))));
    }

    @Test
    public void theUnbindPasswordGoesOutInTheCardsVerify() throws JSONException {
        DisplayViewPayActivity page = open();
        // The result's keyData, not its keyId, is what the recorded Verify request carries as
        // password.
        page.selectedCard = new CardItem();
        page.selectedCard.bankCode = "0308";
        int sent = Gateway.records("pppay/Verify").size();
        // The password page's key data comes back for request 0, the unbind (its start from the remove dialog is lost).
        page.onActivityResult(0, Activity.RESULT_CANCELED, new Intent().putExtra("keyData", "135790").putExtra("keyId", "pin-key-3"));
        Host.runUntil(() -> Gateway.records("pppay/Verify").size() == sent + 1);
        assertEquals("135790", Gateway.records("pppay/Verify").get(sent).optString("password"));
    }

    @Test
    public void confirmingTheRemovalOfACardAsksForTheUnbindPassword() throws JSONException {
        DisplayViewPayActivity page = open();
        CardItem card = new CardItem();
        card.paymentMedium = "1";
        page.cardList = new ArrayList<>(List.of(card));
        // The long press on the only card returns true and opens the removal dialog. Its negative
        // button confirms, and once the looper runs the password page is started for request 0
        // with keyUnbindCard set.
        assertTrue(page.onItemLongClick(null, null, 0, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(0, asked.requestCode);
        assertEquals(ActivityInputPayPassword.class.getName(), asked.intent.getComponent().getClassName());
        assertTrue(asked.intent.getBooleanExtra("keyUnbindCard", false));
    }

    @Test
    public void beforeAndroid13OnlyThisAppsPasswordFreeAmountIsShown() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32); // the host resets it after each test
        DisplayViewPayActivity page = open();
        Intent amount = new Intent("free.pwd.value.update").putExtra("userFreePwdValue", "50000");
        // The same broadcast sent by another app leaves the text empty. Sent by this app, it shows
        // 50000 as 500元, one hundredth of the value.
        PayPluginEntryTest.otherApp().sendBroadcast(amount);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", page.passwordLessAmtText.getText().toString());
        RuntimeEnvironment.getApplication().sendBroadcast(amount);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500元以下免密支付", page.passwordLessAmtText.getText().toString());
    }

    private static DisplayViewPayActivity open() throws JSONException {
        // Sets the shared state the page starts from: flow type 1, the hasPayPassword preference,
        // and a default card whose seed is stored through CommonUtil.encrypt. commit, not apply,
        // writes the preference before the page is built.
        CouponListActivity.payFlowType = "1";
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("hasPayPassword", "1").commit();
        PosStore.saveDefaultUserCard(RuntimeEnvironment.getApplication(), new JSONObject().put("cardType", "c")
                .put("cardNum", "6225********5678").put("bankName", "招商银行").put("bankCode", "0308")
                .put("seed", CommonUtil.encrypt("seed-1")).put("paymentMedium", "1").toString());
        // The paySn here is the code the tests expect to see shown. payTokenInvalidTime 240 is the
        // span the reload test waits out.
        Intent code = new Intent(RuntimeEnvironment.getApplication(), DisplayViewPayActivity.class)
                .putExtra("isUseParamCode", true).putExtra("payToken", "token-1").putExtra("paySn", "281234567890123456")
                .putExtra("payTokenInvalidTime", "240").putExtra("payOrderId", "2026121700000003");
        // Counting before the build and waiting for one more record means open returns only after
        // the page's first CardList request, so each test's own count starts after it.
        int asked = Gateway.records("pppay/CardList").size();
        DisplayViewPayActivity page = Robolectric.buildActivity(DisplayViewPayActivity.class, code).setup().get();
        Host.runUntil(() -> Gateway.records("pppay/CardList").size() == asked + 1);
        return page;
    }

    @After
    public void newProcess() {
        // Clears the statics that open and the tests set, so a following test in the same process
        // starts with no flow type, no current pay info and an unpaid order.
        CouponListActivity.payFlowType = null;
        CouponListActivity.currentPayInfo = null;
        Pay.paid = false;
    }
}
