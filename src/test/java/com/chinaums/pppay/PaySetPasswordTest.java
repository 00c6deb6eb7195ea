/*
 * Types passwords on the secure keypad into SetPasswordActivity and IdentityVerifyActivity, then
 * checks the requests these screens send. Between two keypad entries, tap sends a touch-up to the
 * next field. last fails unless exactly one record of the kind was added since the count, then
 * returns that record. The static pay modes and auth level are reset after each test.
 */
package com.chinaums.pppay;

import android.view.MotionEvent;
import android.view.View;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import gateway.Gateway;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;

import static org.junit.Assert.assertEquals;

/**
 * The pay password typed on the secure keypad goes to the pay server: set on the set-password screen
 * (SetPasswordActivity: the password, its confirmation, then the submit), and checked with the SMS code on
 * the identity check (IdentityVerifyActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PaySetPasswordTest extends HostTest {

    @Test
    public void theTypedPasswordIsSetAndTheScreenCloses() {
        // The set-password flow runs in pay mode "1", which newProcess clears.
        CouponListActivity.mode = "1";
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // The first entry goes to the password field the screen opens with.
        HostKeypad.type("135790");
        tap(page.confirmPasswordEdit);
        HostKeypad.type("135790");
        int sent = Gateway.records("pppay/Password").size();
        int submitted = Gateway.records("pppay/SubmitPassword").size();
        // One click sends two requests: the password itself (Password) and the submission
        // (SubmitPassword).
        page.nextButton.performClick();
        Host.runUntil(page::isFinishing);
        assertEquals("135790", last("pppay/Password", sent).optString("pwdStr"));
        JSONObject submit = last("pppay/SubmitPassword", submitted);
        assertEquals("40010031", submit.optString("bizCode"));
        assertEquals("135790", submit.optString("encryptedPassword"));
        assertEquals("135790", submit.optString("encryptedConfirmPassword"));
        // A successful submit leaves the static auth level at "1"; newProcess clears it.
        assertEquals("1", ByteUtil.authLevel);
    }

    @Test
    public void theIdentityCheckSendsTheTypedPasswordWithTheSmsCodeAndOncePassedAsksForTheMessage() {
        // This screen reads invokeMode rather than mode.
        CouponListActivity.invokeMode = "1";
        IdentityVerifyActivity page = Robolectric.buildActivity(IdentityVerifyActivity.class).setup().get();
        tap(page.passwordInput);
        HostKeypad.type("135790");
        // The SMS code goes into an ordinary text field, not through the keypad.
        page.smsVerifyInput.setText("531246");
        int sent = Gateway.records("pppay/Verify").size();
        int asked = Gateway.records("pppay/ResendMsg").size();
        page.nextButton.performClick();
        // The test waits for the ResendMsg request that follows a passed check, and reads the
        // Verify record afterwards.
        Host.runUntil(() -> Gateway.records("pppay/ResendMsg").size() == asked + 1);
        JSONObject verify = last("pppay/Verify", sent);
        assertEquals("135790", verify.optString("password"));
        assertEquals("531246", verify.optString("smsCode"));
    }

    private static void tap(View field) {
        // A lone ACTION_UP at (1, 1) with zero times and no meta state; no ACTION_DOWN comes
        // before it.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static JSONObject last(String key, int before) {
        List<JSONObject> records = Gateway.records(key);
        // Fails unless exactly one record was added since before was counted.
        assertEquals(before + 1, records.size());
        return records.get(before);
    }

    @After
    public void newProcess() {
        CouponListActivity.mode = CouponListActivity.invokeMode = null;
        ByteUtil.authLevel = null;
    }
}
