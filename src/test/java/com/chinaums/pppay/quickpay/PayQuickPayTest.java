/*
 * Drives the quick-pay dialog through Robolectric and checks the requests it sends to the pay
 * server. Each test builds DialogQuickPayActivity from the order() intent, with the card to pay
 * placed beforehand in the static CouponListActivity.lastPayInfo. The shared helper
 * payUntilRefused presses confirm, answers the password page's result and checks the quick-pay
 * request that follows. A mode-2 session is opened on the entry screen before every test, and the
 * static pay state is cleared after it. Request counts are read before each action, and only the
 * entries past that count are checked.
 */
package com.chinaums.pppay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.chinaums.pppay.ActivitySelectInstall;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SelectBankCardActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.env.AppContext;
import app.env.LocationService;
import gateway.Gateway;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.DefaultPayInfo;
import sdk.pay.core.common.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick pay (DialogQuickPayActivity) in a pay session of mode "2", as WelcomeActivity keeps it with the order:
 * the dialog asks the pay server for the pay info, its confirm opens the password page, and the page's key
 * data goes out with the merchant in the quick-pay request, which the pay server (billing) refuses as unpaid.
 * Its card row opens the bank card choice (SelectBankCardActivity), which lists the cards saved on the phone;
 * the chosen one goes back to the pay dialog and is paid with, up to the same refusal. With an instalment card,
 * the plans the pay server offers are listed with their fees, and the confirmed plan goes to the pay dialog;
 * opened with an instalment card and no plan, the dialog shows the pay server's first plan with its fee, and
 * pays under it. A payment to re-order (mode "5") is paid under the order that the pay server makes anew.
 */
@RunWith(RobolectricTestRunner.class)
public class PayQuickPayTest extends HostTest {

    /**
     * Runs before every test, so each dialog opens inside the session this entry screen keeps,
     * with its merchant, order and amount.
     */
    @Before
    public void sessionOfMode2() {
        // The entry screen takes the merchant's order of mode 2 (its requests, sent on resume, are left out).
        Bundle args = order().getBundleExtra("extra_args");
        // order() returns a fresh bundle, so mode and notifyUrl are added only here and the
        // intents the tests build stay without them.
        args.putString("mode", "2");
        args.putString("notifyUrl", "https://merchant.example/notify");
        Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("extra_args", args)).create();
    }

    @Test
    public void theKeyDataGoesOutWithThePayAndTheRefusalIsShown() {
        // The dialog reads the card to pay with from this static field, and newProcess clears it
        // after each test.
        CouponListActivity.lastPayInfo = card();
        // The count is taken before the dialog is built, so the wait below ends only on the query
        // this dialog sends.
        int asked = Gateway.records("pppay/PayInfoQuery").size();
        DialogQuickPayActivity pay = Robolectric.buildActivity(DialogQuickPayActivity.class, order()).setup().get();
        Host.runUntil(() -> Gateway.records("pppay/PayInfoQuery").size() > asked);
        // The order's amount of 2500 shows as 25.00, so the amount travels in cents and is shown
        // with two decimals.
        assertEquals("25.00", pay.payResultAmountText.getText().toString());
        payUntilRefused(pay, "2026121700000001");
    }

    @Test
    public void thePasswordTypedOnTheKeypadIsPaidWithAndTheRefusalIsShown() {
        CouponListActivity.lastPayInfo = card();
        DialogQuickPayActivity pay = Robolectric.buildActivity(DialogQuickPayActivity.class, order()).setup().get();
        // Confirm starts the password page for a result, and the page is then built directly from
        // that started intent.
        pay.dialog.findViewById(R.id.bt_confirm_to_pay).performClick();
        QuickPayInputPasswordActivity page = Robolectric.buildActivity(QuickPayInputPasswordActivity.class,
                shadowOf(pay).getNextStartedActivityForResult().intent).setup().get();
        int paid = Gateway.records("pppay/QuickPay").size();
        // No confirm is pressed after typing, so six digits on the keypad are enough to send the
        // pay.
        HostKeypad.type("135790");
        // Every typed digit is masked, so six digits show as six asterisks.
        assertEquals("******", page.passwordEdit.getText().toString());
        // On this path the refusal toast carries only the message, while payUntilRefused waits for
        // the code in front of it.
        Host.runUntil(() -> "订单未支付".equals(Host.toast()));
        assertEquals(paid + 1, Gateway.records("pppay/QuickPay").size());
        // Here the typed digits themselves go out as keyData, and the merchant comes from the
        // order.
        assertEquals("135790", Gateway.records("pppay/QuickPay").get(paid).optString("keyData"));
        assertEquals("898310058120001", Gateway.records("pppay/QuickPay").get(paid).optString("merchantId"));
    }

    @Test
    public void aSavedCardIsChosenAndPaidWith() {
        // Saved cards are kept as one encrypted JSON array in the default preferences; the single
        // entry here is of type "c" and medium 2.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("all_user_bindcard_info", CommonUtil.encrypt("[{\"bankName\":\"建设银行\",\"bankCode\":\"0105\","
                        + "\"cardNum\":\"6217000010001234\",\"cardType\":\"c\",\"paymentMedium\":\"2\"}]")).commit();
        // pageFrom names the screen to return to, and a new orderId is given so the test can
        // follow it into the pay dialog.
        Intent choiceIntent = new Intent(RuntimeEnvironment.getApplication(), SelectBankCardActivity.class)
                .putExtra("pageFrom", DialogQuickPayActivity.class.getSimpleName()).putExtra("orderId", "2026121700000002");
        SelectBankCardActivity choice = Robolectric.buildActivity(SelectBankCardActivity.class, choiceIntent).setup().get();
        assertEquals(1, choice.cards.size());
        // Position 0 picks the only card listed.
        choice.cardListView.performItemClick(null, 0, 0);
        // The choice is handed on by starting the pay dialog, not by a result, and the choice page
        // finishes.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogQuickPayActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(choice.isFinishing());
        // The dialog built from the back intent must show the chosen card and pay under the
        // choice's order id.
        DialogQuickPayActivity pay = Robolectric.buildActivity(DialogQuickPayActivity.class, back).setup().get();
        // The label also serves as the failure message, and type "c" must read as a credit card.
        assertTrue(pay.cardInfoText.getText().toString(), pay.cardInfoText.getText().toString().contains("信用卡"));
        payUntilRefused(pay, "2026121700000002");
    }

    @Test
    public void anInstalmentPlanIsPickedWithItsFeeAndGoesToThePayDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Only the merchant goes in this intent; the amount checked below comes from the session
        // that sessionOfMode2 opened.
        ActivitySelectInstall plans = Robolectric.buildActivity(ActivitySelectInstall.class,
                new Intent().putExtra("merchantId", "898310058120001")).setup().get();
        Host.runUntil(() -> plans.installments.size() == 2);
        assertEquals("0", plans.interestFreeAmt);
        // The row is made straight from the adapter at position 0, so the check does not depend on
        // the list laying out its children.
        android.view.View row = plans.installAdapter.getView(0, null, plans.installList);
        // The first row reads as periods times amount per period; 3 × 8.34 = 25.02, just above the
        // 25.00 order.
        assertEquals("3期×￥8.34", ((android.widget.TextView) row.findViewById(R.id.tv_install_period)).getText().toString());
        // Picking the row fills in its fees; the 4.50 shown equals 3 × 1.50.
        plans.installList.performItemClick(null, 0, 0);
        assertEquals("￥4.50", plans.brokerageView.getText().toString());
        assertEquals("￥1.50", plans.installmentFeeView.getText().toString());
        plans.findViewById(R.id.bt_confirm).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogQuickPayActivity.class.getName(), pay.getComponent().getClassName());
        // The plan goes on as a serialized InstallmentInfo, and the amount stays in cents as the
        // session held it.
        assertEquals("plan-3", ((lib.pay.core.model.InstallmentInfo) pay.getSerializableExtra("selectInstallMentInfo")).installmentId);
        assertEquals("2500", pay.getBundleExtra("extra_args").getString("amount"));
    }

    @Test
    public void withAnInstalmentCardAndNoPlanTheDialogShowsThePayServersFirstPlan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        DefaultPayInfo card = card();
        // Medium 8 marks an instalment card, and with no plan in the intent the dialog asks the
        // pay server for the plans itself.
        card.paymentMedium = "8";
        CouponListActivity.lastPayInfo = card;
        DialogQuickPayActivity pay = Robolectric.buildActivity(DialogQuickPayActivity.class, order()).setup().get();
        // Once the plans arrive, the card row becomes the bank name followed by the plan's period
        // count.
        Host.runUntil(() -> "招商银行(3期)".equals(pay.cardInfoText.getText().toString()));
        assertEquals("plan-3", pay.installmentId);
        assertEquals("￥4.50元", ((android.widget.TextView) pay.dialog.findViewById(R.id.tv_instal_amt_sum)).getText().toString());
        // 26.50 is 1.50 above the order's 25.00, the same fee the plan page showed per period.
        assertEquals("26.50", pay.payResultAmountText.getText().toString());
        // The plan the dialog picked is sent with the quick pay as planId.
        assertEquals("plan-3", payUntilRefused(pay, "2026121700000001").optString("planId"));
    }

    @Test
    public void aReOrderIsPaidUnderTheNewOrderOfThePayServer() {
        // Mode 5 makes the dialog re-order before paying, and newProcess resets it for later
        // tests.
        CouponListActivity.payMode = "5";
        CouponListActivity.lastPayInfo = card();
        int reordered = Gateway.records("pppay/ReOrder").size();
        DialogQuickPayActivity pay = Robolectric.buildActivity(DialogQuickPayActivity.class, order()).setup().get();
        // The dialog's orderId changes from the id in order() to the one the pay server made.
        Host.runUntil(() -> "UMS20261217042".equals(pay.orderId));
        // The re-order request carries the card number from card().
        assertEquals("6225880212345678", Gateway.records("pppay/ReOrder").get(reordered).optString("cardNum"));
        // The password page and the pay then use the new id instead of 2026121700000001.
        payUntilRefused(pay, "UMS20261217042");
    }

    @Test
    public void aCardWithoutPaymentMediumIsPaidWith() {
        DefaultPayInfo card = card();
        // A null medium must not stop the dialog, and the pay still goes out under the order's own
        // id.
        card.paymentMedium = null;
        CouponListActivity.lastPayInfo = card;
        DialogQuickPayActivity pay = Robolectric.buildActivity(DialogQuickPayActivity.class, order()).setup().get();
        payUntilRefused(pay, "2026121700000001");
    }

    @Test
    public void theTimeoutOfAnOrderStaysWithItsRelaunchButNotWithTheNextOrder() {
        CouponListActivity.lastPayInfo = card();
        Intent first = order();
        // Only this first launch carries a timeout.
        first.getBundleExtra("extra_args").putString("timeOut", "30");
        // Setting up the dialog is enough for the timeout to be kept, and this dialog is not used
        // further.
        Robolectric.buildActivity(DialogQuickPayActivity.class, first).setup();
        // A relaunch with the same merOrderId and no timeout still hands 30 to the password page.
        assertEquals("30", timeOutToPasswordPage(order()));
        Intent next = order();
        // A different merOrderId marks a different order, and its password page gets no timeout.
        next.getBundleExtra("extra_args").putString("merOrderId", "PO20261217009");
        assertNull(timeOutToPasswordPage(next));
    }

    /**
     * Opens a dialog for the order, presses confirm and returns the timeOut the password page is
     * started with, or null when there is none.
     */
    private static String timeOutToPasswordPage(Intent order) {
        DialogQuickPayActivity pay = Robolectric.buildActivity(DialogQuickPayActivity.class, order).setup().get();
        pay.dialog.findViewById(R.id.bt_confirm_to_pay).performClick();
        return shadowOf(pay).getNextStartedActivityForResult().intent.getBundleExtra("extra_args").getString("timeOut");
    }

    /**
     * Each call builds a new debit card (type "d", medium 1), so a test may change the copy it
     * gets.
     */
    private static DefaultPayInfo card() {
        DefaultPayInfo card = new DefaultPayInfo();
        card.bankName = "招商银行";
        card.cardNum = "6225880212345678";
        card.cardType = "d";
        card.paymentMedium = "1";
        return card;
    }

    /** Pays with the key data that the password page returns, up to the refusal; returns the quick-pay request */
    private static JSONObject payUntilRefused(DialogQuickPayActivity pay, String orderId) {
        // Counting first lets get(paid) below pick the request this pay sends, whatever was sent
        // before.
        int paid = Gateway.records("pppay/QuickPay").size();
        pay.dialog.findViewById(R.id.bt_confirm_to_pay).performClick();
        ShadowActivity.IntentForResult password = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(QuickPayInputPasswordActivity.class.getName(), password.intent.getComponent().getClassName());
        // umsOrderId is the pay-server order the password page works with.
        assertEquals(orderId, password.intent.getBundleExtra("extra_args").getString("umsOrderId"));
        // The password page needs the secure keypad's native library; its result is handed back as it returns it.
        shadowOf(pay).receiveResult(password.intent, Activity.RESULT_OK, new Intent().putExtra("keyData", "k-data"));
        // The refusal shows as its code and message joined by a semicolon.
        Host.runUntil(() -> "8001;订单未支付".equals(Host.toast()));
        // Exactly one quick-pay request follows the returned key data.
        assertEquals(paid + 1, Gateway.records("pppay/QuickPay").size());
        JSONObject sent = Gateway.records("pppay/QuickPay").get(paid);
        assertEquals("k-data", sent.optString("keyData"));
        assertEquals("898310058120001", sent.optString("merchantId"));
        return sent;
    }

    /** As PayPluginEntryTest: the pay SDK's context starts again with the next test's Application. */
    @After
    public void newProcess() {
        // Clearing both fields makes the next test's AppContext start from its new Application
        // instead of keeping this one.
        AppContext.initialized = false;
        AppContext.instance = null;
        LocationService.instance = null;
        // A pay mode 5, a card or a flow type left in these statics would carry into the next
        // test's dialog.
        CouponListActivity.mode = CouponListActivity.payMode = CouponListActivity.payFlowType = null;
        CouponListActivity.lastPayInfo = null;
        // The entry screen's order fields go back to empty, so a session exists only when
        // sessionOfMode2 opens one.
        WelcomeActivity.merchantId = WelcomeActivity.merOrderId = WelcomeActivity.amount = "";
    }

    /**
     * Builds the merchant's order as the entry screen passes it on: amount 2500 in cents, orderId
     * as the pay-server order used as umsOrderId, and merOrderId as the merchant's own id, under
     * which a timeout is kept.
     */
    private static Intent order() {
        Bundle args = new Bundle();
        args.putString("merchantId", "898310058120001");
        args.putString("merchantUserId", "m-user-42");
        args.putString("mobile", "13812345678");
        args.putString("merOrderId", "PO20261217001");
        args.putString("amount", "2500");
        args.putString("orderId", "2026121700000001");
        args.putString("sign", "sign-of-order");
        return new Intent(RuntimeEnvironment.getApplication(), DialogQuickPayActivity.class).putExtra("extra_args", args);
    }
}
