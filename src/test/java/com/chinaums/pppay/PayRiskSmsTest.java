/*
 * Walks through the SMS risk check and the phone-number change across their activities; the
 * gateway supplies the codes it issued (Gateway.smsCode) and records each request. Record counts
 * are taken before acting, so each check reads only the requests the test made. The wait helpers
 * poll until a request, a toast or a finishing screen appears, rather than asserting right after a
 * click.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Risk check by SMS on the pay-code screen (ActivityPayCodeRiskVerifySmsCode): the code is asked for the
 * card's phone when the page opens, the code the user types goes to the pay server, a wrong one is refused, and a passed check
 * returns to the pay code, which may ask for codes again. From there the card's phone can be changed
 * (ActivityModifyPhoneNumber): the new phone's code, once checked, returns to the pay code as well.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRiskSmsTest extends HostTest {

    @Test
    public void theTypedCodeIsVerifiedAndThePayCodeResumes() {
        Intent risk = new Intent(RuntimeEnvironment.getApplication(), ActivityPayCodeRiskVerifySmsCode.class)
                .putExtra("cardPhoneNum", "13812345678").putExtra("cardNum", "6225880212345678")
                .putExtra("stringToken", "token-1").putExtra("dcType", "d");
        int sent = Gateway.records("pppay/GetSmsCode").size();
        int verified = Gateway.records("pppay/VerifySmsCode").size();
        ActivityPayCodeRiskVerifySmsCode page = Robolectric.buildActivity(ActivityPayCodeRiskVerifySmsCode.class, risk).setup().get();
        // The code request is made when the page opens, not on a click; waiting for one new record
        // shows this.
        Host.runUntil(() -> Gateway.records("pppay/GetSmsCode").size() == sent + 1);
        assertEquals("13812345678", last("pppay/GetSmsCode").optString("mobile"));
        // The code the gateway issued for the card's phone.
        String code = Gateway.smsCode("13812345678");

        // Picks a six-digit code that surely differs from the issued one: if the issued code is
        // 246810, the test types 246811 instead.
        page.smsCodeInput.setText(code.equals("246810") ? "246811" : "246810");
        page.nextButton.performClick();
        // The wrong code is still sent to VerifySmsCode; the server's refusal shows as a toast and
        // the page stays open.
        Host.runUntil(() -> "验证码错误".equals(Host.toast()));
        assertFalse(page.isFinishing());
        page.smsCodeInput.setText(code);
        page.nextButton.performClick();
        Host.runUntil(page::isFinishing);
        JSONObject verify = last("pppay/VerifySmsCode");
        // Both attempts reached the server, the wrong one and the right one, which gives two new
        // records.
        assertEquals(verified + 2, Gateway.records("pppay/VerifySmsCode").size());
        assertEquals(code, verify.optString("smsCode"));
        assertEquals("token-1", verify.optString("token"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The pay code is told to resume by a broadcast that lacks the isSkipToModifyPhoneNumber
        // extra.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "pay.code.enter.risk.verify".equals(i.getAction()) && !i.hasExtra("isSkipToModifyPhoneNumber")));
    }

    @Test
    public void aNewPhoneOfTheCardIsCheckedByItsCodeAndThePayCodeResumes() {
        Intent risk = new Intent(RuntimeEnvironment.getApplication(), ActivityPayCodeRiskVerifySmsCode.class)
                .putExtra("cardPhoneNum", "13812345678").putExtra("cardNum", "6217000010001234")
                .putExtra("stringToken", "token-1").putExtra("dcType", "d");
        ActivityPayCodeRiskVerifySmsCode page = Robolectric.buildActivity(ActivityPayCodeRiskVerifySmsCode.class, risk).setup().get();
        // The link opens ActivityModifyPhoneNumber, and that screen is built from the exact intent
        // the page started.
        page.findViewById(R.id.tv_modify_phone_number).performClick();
        ActivityModifyPhoneNumber modify = Robolectric.buildActivity(ActivityModifyPhoneNumber.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        modify.phoneNumberInput.setText("13911112222");
        modify.getVerifyCodeButton.performClick();
        // Waits until the gateway has issued a code for the new number.
        Host.runUntil(() -> Gateway.smsCode("13911112222") != null);
        modify.verifyCodeInput.setText(Gateway.smsCode("13911112222"));
        modify.nextButton.performClick();
        Host.runUntil(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The code check carries the card number that was passed to the risk page, so the card
        // number travels on into the phone-change screen.
        assertEquals("6217000010001234", last("pppay/CheckVerifyCode").optString("cardNum"));
    }

    /**
     * Returns the most recent record for the key; get(-1) throws if none was recorded.
     */
    private static JSONObject last(String key) {
        List<JSONObject> records = Gateway.records(key);
        return records.get(records.size() - 1);
    }
}
