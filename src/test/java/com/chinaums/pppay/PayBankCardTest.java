package com.chinaums.pppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.pay.core.PayDialogUtils;
import gateway.Gateway;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank card choice (SelectBankCardActivity, in a pay session of mode "2") lists the cards the pay server
 * holds for the user. Its add-card row opens the card form, whose card is checked at the pay server, which
 * sends an SMS code to the card's phone (VerifySmsCodeActivity); the typed code binds the card, which the
 * list then shows, and the pay password is asked for, with whose key data the card's key is fetched, and the
 * pay dialog opens with the card. The card's type and the holder's certificate number go out in the card's check.
 * A wrong code is refused. The form also lists the cards that can be bound (SupportCardActivity), and from it a
 * forgotten pay password is set anew once the code sent to the card's phone is checked, the card's type and
 * certificate number going out with the code. A long press on a card, confirmed with the pay password, unbinds
 * it. The password typed to update the list goes out in its verify request.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBankCardTest extends HostTest {

    @Before
    public void sessionWithPayPassword() {
        CouponListActivity.payFlowType = CouponListActivity.mode = "2";
        ByteUtil.authLevel = "1";
    }

    @Test
    public void anAddedCardIsCheckedBySmsBoundAndListed() {
        VerifySmsCodeActivity check = addCard(open(), "6225880212345678", "13812345678");
        assertEquals("招商银行", check.cardInfo.bankName);
        check.verifyCodeInput.setText(Gateway.smsCode("13812345678"));
        check.nextButton.performClick();
        Host.runUntil(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult password = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(10, password.requestCode);
        assertEquals(ActivityInputPayPassword.class.getName(), password.intent.getComponent().getClassName());
        // The password page is tested on its own (PayPasswordDialogTest); its key data comes back as it returns it.
        int fetched = Gateway.records("pppay/DownloadKey").size();
        shadowOf(check).receiveResult(password.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("keyData", "k-data").putExtra("keyId", "pin-key-1"));
        Host.runUntil(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        assertEquals("k-data", Gateway.records("pppay/DownloadKey").get(fetched).optString("keyData"));
        assertEquals("pin-key-1", Gateway.records("pppay/DownloadKey").get(fetched).optString("keyId"));
        Intent pay = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(DialogInputPwdActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("6225880212345678", pay.getStringExtra("cardNum"));
        assertTrue(listed(open(), "6225880212345678"));
    }

    @Test
    public void theCardsTypeAndCertificateNumberGoOutInItsCheck() {
        int sent = Gateway.records("pppay/CardVerify").size();
        Robolectric.buildActivity(VerifySmsCodeActivity.class, new Intent().putExtra("cardNum", "6225880212345678")
                .putExtra("cardPhoneNum", "13812345678").putExtra("cardType", "c").putExtra("certNo", "110101199003070011")).setup();
        Host.runUntil(() -> Gateway.records("pppay/CardVerify").size() == sent + 1);
        assertEquals("02", Gateway.records("pppay/CardVerify").get(sent).optString("cardType"));
        assertEquals("110101199003070011", Gateway.records("pppay/CardVerify").get(sent).optString("certNo"));
    }

    @Test
    public void thePasswordPageLeftWithoutItsKeyLeavesTheCheckOpen() {
        VerifySmsCodeActivity check = addCard(open(), "6225880212340001", "13900001111");
        check.verifyCodeInput.setText(Gateway.smsCode("13900001111"));
        check.nextButton.performClick();
        Host.runUntil(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(check.isFinishing());
        assertNull(shadowOf(check).getNextStartedActivityForResult());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNoCardBound() {
        VerifySmsCodeActivity check = addCard(open(), "6217000010009876", "13700002222");
        check.verifyCodeInput.setText("000000".equals(Gateway.smsCode("13700002222")) ? "111111" : "000000");
        check.nextButton.performClick();
        Host.runUntil(() -> "验证码错误".equals(Host.toast()));
        assertNull(shadowOf(check).getNextStartedActivityForResult());
        assertFalse(listed(open(), "6217000010009876"));
    }

    @Test
    public void aConfirmedUnbindTakesTheCardOffTheList() {
        SelectBankCardActivity choice = open();
        int row = choice.cards.indexOf(choice.cards.stream().filter(c -> "6217000010001234".equals(c.cardNum)).findFirst().get());
        choice.onItemLongClick(null, null, row, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult password = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(0, password.requestCode);
        shadowOf(choice).receiveResult(password.intent, Activity.RESULT_CANCELED, new Intent().putExtra("keyData", "k-data"));
        Host.runUntil(() -> !listed(choice, "6217000010001234"));
        List<org.json.JSONObject> unbound = Gateway.records("pppay/UnbindCard");
        assertEquals("6217000010001234", unbound.get(unbound.size() - 1).optString("cardNum"));
        assertEquals("k-data", unbound.get(unbound.size() - 1).optString("keyData"));
        assertFalse(listed(open(), "6217000010001234"));
    }

    @Test
    public void thePasswordTypedToUpdateTheListGoesOutInTheVerify() {
        SelectBankCardActivity choice = open();
        choice.updateCardListButton.performClick();
        ShadowActivity.IntentForResult password = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(1, password.requestCode);
        int sent = Gateway.records("pppay/SendVerify").size();
        shadowOf(choice).receiveResult(password.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("keyData", "k-data").putExtra("keyId", "pin-key-3"));
        Host.runUntil(() -> Gateway.records("pppay/SendVerify").size() == sent + 1);
        assertEquals("pin-key-3", Gateway.records("pppay/SendVerify").get(sent).optString("keyId"));
        assertEquals("k-data", Gateway.records("pppay/SendVerify").get(sent).optString("keyData"));
    }

    @Test
    public void theAddCardFormListsTheCardsThatCanBeBound() {
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class, new Intent().putExtra("pageFrom", "bindCard")).setup().get();
        form.supportCardView.performClick();
        SupportCardActivity banks = Robolectric.buildActivity(SupportCardActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        Host.runUntil(() -> banks.cardListView.getAdapter() != null);
        assertEquals(3, banks.cardListView.getAdapter().getCount());
        assertTrue(String.valueOf(banks.cardListView.getAdapter().getItem(2)).startsWith("建设银行"));
    }

    @Test
    public void aForgottenPayPasswordIsSetAnewAfterTheCodeSentToTheCardsPhone() {
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class, new Intent().putExtra("pageFrom", "forgetPwd")).setup().get();
        VerifySmsCodeActivity check = fill(form, "6225880212345678", "13600003333");
        Host.runUntil(() -> Gateway.smsCode("13600003333") != null);
        check.verifyCodeInput.setText(Gateway.smsCode("13600003333"));
        check.nextButton.performClick();
        Host.runUntil(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                shadowOf(check).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("forgetPwd", set.pageFrom);
        HostKeypad.type("975310");
        set.confirmPasswordEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        HostKeypad.type("975310");
        int reset = Gateway.records("pppay/ForgetPassword").size();
        set.nextButton.performClick();
        Host.runUntil(set::isFinishing);
        assertEquals(reset + 1, Gateway.records("pppay/ForgetPassword").size());
    }

    @Test
    public void theCardsTypeAndCertificateNumberGoOutInTheForgottenPasswordsCheck() {
        VerifySmsCodeActivity check = Robolectric.buildActivity(VerifySmsCodeActivity.class, new Intent().putExtra("pageFrom", "forgetPwd")
                .putExtra("cardPhoneNum", "13600004444").putExtra("cardType", "1").putExtra("certNo", "110101199003070011")).setup().get();
        Host.runUntil(() -> Gateway.smsCode("13600004444") != null);
        int sent = Gateway.records("pppay/ResetPwdVerify").size();
        check.verifyCodeInput.setText(Gateway.smsCode("13600004444"));
        check.nextButton.performClick();
        Host.runUntil(() -> Gateway.records("pppay/ResetPwdVerify").size() == sent + 1);
        assertEquals("01", Gateway.records("pppay/ResetPwdVerify").get(sent).optString("cardType"));
        assertEquals("110101199003070011", Gateway.records("pppay/ResetPwdVerify").get(sent).optString("certNo"));
    }

    /** The card choice, once the pay server's card list is in */
    private static SelectBankCardActivity open() {
        SelectBankCardActivity choice = Robolectric.buildActivity(SelectBankCardActivity.class).setup().get();
        Host.runUntil(() -> PayDialogUtils.loadingDialog == null);
        return choice;
    }

    private static boolean listed(SelectBankCardActivity choice, String cardNum) {
        return choice.cards.stream().anyMatch(c -> cardNum.equals(c.cardNum));
    }

    /** Adds the card through the add-card row and its form, up to the SMS check with the card checked */
    private static VerifySmsCodeActivity addCard(SelectBankCardActivity choice, String cardNum, String phone) {
        choice.footerView.findViewById(R.id.bindCard_item_layout_root).performClick();
        Intent form = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals(AddCardActivity.class.getName(), form.getComponent().getClassName());
        VerifySmsCodeActivity check = fill(Robolectric.buildActivity(AddCardActivity.class, form).setup().get(), cardNum, phone);
        Host.runUntil(() -> check.cardInfo != null);
        return check;
    }

    /** Fills the add-card form and goes on to the SMS check */
    private static VerifySmsCodeActivity fill(AddCardActivity page, String cardNum, String phone) {
        page.cardNumEdit.setText(cardNum);
        page.userNameEdit.setText("张三");
        page.phoneEdit.setText(phone);
        page.nextButton.performClick();
        Intent sms = shadowOf(page).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VerifySmsCodeActivity.class, sms).setup().get();
    }

    @After
    public void newProcess() {
        CouponListActivity.payFlowType = CouponListActivity.mode = null;
        ByteUtil.authLevel = null;
    }
}
