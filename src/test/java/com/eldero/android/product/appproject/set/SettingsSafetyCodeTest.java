/*
 * Drives the safety-code screens for a signed-in user. open() enters the phone number and requests
 * an SMS code. It waits until the send button is disabled, then fill() enters the SMS code and the
 * new code twice and presses commit. Each outcome is checked on the account held by Gateway, and
 * for successes also on the locally stored user. The change flow first needs a locally stored old
 * code, which the screen checks before accepting a new one.
 */
package com.eldero.android.product.appproject.set;

import android.content.Intent;
import android.widget.EditText;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.appproject.set.activity.JSSafetyCodeActivity;
import com.eldero.android.product.appproject.set.activity.JSSafetyCodeChangeActivity;
import com.eldero.android.product.appproject.set.activity.JSSafetyCodeSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Setting the safety code: the phone's SMS code, then the code twice, stored on the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSafetyCodeTest extends HostTest {

    @Test
    public void smsCodeThenTwiceTheSameCodeSetsIt() {
        JSSafetyCodeSetActivity activity = open();
        // Clears the toasts left from sending the SMS code, so a toast seen after the commit can
        // only come from the commit.
        ShadowToast.reset();
        fill(activity, Gateway.smsCode("13800000000"), "246810", "246810");
        // The wait ends on either outcome. The null toast then shows that it ended because the
        // screen finished, not because of an error.
        Host.runUntil(() -> activity.isFinishing() || Host.toast() != null);
        assertEquals(null, Host.toast());
        assertEquals("246810", Gateway.user("zhangsan").optString("cardsafecode"));
        assertEquals("246810", SettingsScreenTest.users().getUserInfo().getCardsafecode());
    }

    @Test
    public void wrongSmsCodeLeavesTheAccountAsItWas() {
        JSSafetyCodeSetActivity activity = open();
        // Picks a code that cannot match the one sent. If the sent code is "000000", "111111" is
        // used, otherwise "000000".
        fill(activity, "000000".equals(Gateway.smsCode("13800000000")) ? "111111" : "000000", "135790", "135790");
        Host.runUntil(() -> "验证码错误".equals(Host.toast()));
        assertNotEquals("135790", Gateway.user("zhangsan").optString("cardsafecode"));
    }

    @Test
    public void twoDifferentCodesAreRefused() {
        JSSafetyCodeSetActivity activity = open();
        // The SMS code here is never checked against the one sent. The test expects the mismatch
        // refusal straight after the click, with no wait.
        fill(activity, "123456", "864200", "864201");
        assertEquals("两次输入的安全码不一致", Host.toast());
        assertNotEquals("864200", Gateway.user("zhangsan").optString("cardsafecode"));
    }

    @Test
    public void changeTheCodeAfterTheOldOneIsChecked() {
        SettingsScreenTest.signIn("zhangsan", "Test1234");
        UserInfoBean user = SettingsScreenTest.users().getUserInfo();
        // The old code is stored only on the local user. It is what the change screen compares
        // et_old_code against.
        user.setCardsafecode("112233");
        SettingsScreenTest.users().saveUserInfo(user);
        JSSafetyCodeActivity info = Robolectric.buildActivity(JSSafetyCodeActivity.class).setup().get();
        info.findViewById(R.id.tv_safety_change).performClick();
        JSSafetyCodeChangeActivity change = Host.startNext(JSSafetyCodeChangeActivity.class).get();
        // The change screen is reached with safetyFrom set to "changeSafety".
        assertEquals("changeSafety", change.safetyFrom);
        ((EditText) change.findViewById(R.id.et_new_phone)).setText("13800000000");
        ((EditText) change.findViewById(R.id.et_old_code)).setText("112234");
        ((EditText) change.findViewById(R.id.et_safety_code)).setText("445566");
        ((EditText) change.findViewById(R.id.et_code_sure)).setText("445566");
        change.findViewById(R.id.tv_commit).performClick();
        assertEquals("原安全码不正确", Host.toast());
        ((EditText) change.findViewById(R.id.et_old_code)).setText("112233");
        change.findViewById(R.id.tv_commit).performClick();
        Host.runUntil(change::isFinishing);
        // Once the screen finishes, the new code must be on both the server account and the local
        // user.
        assertEquals("445566", Gateway.user("zhangsan").optString("cardsafecode"));
        assertEquals("445566", SettingsScreenTest.users().getUserInfo().getCardsafecode());
    }

    private static JSSafetyCodeSetActivity open() {
        SettingsScreenTest.signIn("zhangsan", "Test1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JSSafetyCodeSetActivity.class)
                .putExtra("safetyFrom", "setSafety");
        JSSafetyCodeSetActivity activity = Robolectric.buildActivity(JSSafetyCodeSetActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_send_code).performClick();
        // The button is disabled once sending starts, so the wait ends after the code request has
        // gone out.
        Host.runUntil(() -> !activity.findViewById(R.id.tv_send_code).isEnabled());
        return activity;
    }

    private static void fill(JSSafetyCodeSetActivity activity, String sms, String code, String again) {
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(sms);
        ((EditText) activity.findViewById(R.id.et_safety_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_code_sure)).setText(again);
        // Commits at once. Callers wait on the result themselves when a server round trip is
        // involved.
        activity.findViewById(R.id.tv_commit).performClick();
    }
}
