/*
 * Robolectric tests for personal registration and its branches: a normal sign-up, a wrong code, an
 * empty name, a card number or phone already owned by another account, and the household
 * registration. fill builds the form, choosing the long-term ID option and accepting the date
 * dialog, and sendCode waits until the fake Gateway has issued an SMS code for the phone. After
 * the register tap, tests wait for the screen to finish or for the next activity, then check the
 * account the gateway stores.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.databinding.ActivityJsRegisterBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal registration: the form, the SMS code, the ID dates, and the account the gateway keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest extends HostTest {

    @Test
    public void registrationStoresTheAccount() {
        JSRegisterActivity activity = fill("赵六", "320102199203034567", "13700000003");
        sendCode(activity, "13700000003");
        activity.binding.etVerificationCode.setText(Gateway.smsCode("13700000003"));
        activity.binding.tvRegister.performClick();
        Host.runUntil(activity::isFinishing);
        // The finish screen is told the flow came from registration through the "from" extra.
        assertEquals("register", Host.nextStarted(JSRegisterFinishActivity.class).getStringExtra("from"));
        JSONObject user = Gateway.user("13700000003");
        assertEquals("赵六", user.optString("name"));
        assertEquals("Abcd12345", user.optString("pwd"));
        // This end date is what the long-term ID option chosen in fill stores.
        assertEquals("20991231", user.optString("endtime"));
    }

    @Test
    public void wrongCodeStopsRegistration() {
        JSRegisterActivity activity = fill("赵六", "320102199203034567", "13700000004");
        sendCode(activity, "13700000004");
        // Types a code that always differs from the issued one: 111111 if the gateway sent 000000,
        // otherwise 000000.
        activity.binding.etVerificationCode.setText("000000".equals(Gateway.smsCode("13700000004")) ? "111111" : "000000");
        activity.binding.tvRegister.performClick();
        Host.runUntil(() -> "验证码错误".equals(Host.toast()));
        // No account is created under the phone when the code is wrong.
        assertNull(Gateway.user("13700000004"));
    }

    @Test
    public void emptyNameIsRefused() {
        JSRegisterActivity activity = fill("", "320102199203034567", "13700000005");
        activity.binding.tvRegister.performClick();
        assertEquals("姓名不能为空", Host.toast());
    }

    @Test
    public void registeredCardIsReclaimedAfterTheFaceCheck() {
        // The card number already belongs to another account, so registration leads to
        // CodeRushRegisterActivity carrying that account's phone and login name.
        JSRegisterActivity activity = fill("王小明", "320102201501012222", "13700000006");
        sendCode(activity, "13700000006");
        activity.binding.etVerificationCode.setText(Gateway.smsCode("13700000006"));
        activity.binding.tvRegister.performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent rush = Host.nextStarted(CodeRushRegisterActivity.class);
        assertEquals("13900000002", rush.getStringExtra("originalMobile"));
        assertEquals("xiaoming", rush.getStringExtra("originalLoginname"));
        // The face check itself is refused on the host (its licence): the test begins with its answer, as CloudWalk sends it.
        CodeRushRegisterActivity reclaim = Robolectric.buildActivity(CodeRushRegisterActivity.class, rush).setup().get();
        // The face answer is marked in the cloudWalk preferences as coming from the code-reclaim
        // flow before it is broadcast.
        SPUtils.init("cloudWalk").putString("faceFrom", "codeRush");
        LocalBroadcastManager faceAnswer = LocalBroadcastManager.getInstance(reclaim);
        faceAnswer.sendBroadcast(new Intent("action.broadcast.server").putExtra("result", 9));
        // An answer with result 9 is met with the failure toast, and the screen stays open for the
        // next answer.
        Host.runUntil(() -> "认证失败".equals(Host.toast()));
        faceAnswer.sendBroadcast(new Intent("action.broadcast.server").putExtra("result", 10));
        Host.runUntil(reclaim::isFinishing);
        // Result 10 completes the reclaim; the done screen receives the new phone as registerMsg.
        assertEquals("13700000006", Host.nextStarted(AuthFinishActivity.class).getStringExtra("registerMsg"));
        assertEquals("320102201501012222", Gateway.user("13700000006").optString("papersnumber"));
        assertEquals("Abcd12345", Gateway.user("13700000006").optString("pwd"));
        // The card number moves to the new account and is cleared from the old one, while the new
        // account keeps the form's password.
        assertEquals("", Gateway.user("xiaoming").optString("papersnumber"));
    }

    @Test
    public void usedPhoneIsTakenOver() {
        // The phone already belongs to another account, so registration leads to
        // PhoneRushRegisterActivity instead of finishing.
        JSRegisterActivity activity = fill("钱七", "320102199304045678", "13900000001");
        sendCode(activity, "13900000001");
        activity.binding.etVerificationCode.setText(Gateway.smsCode("13900000001"));
        activity.binding.tvRegister.performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent rush = Host.nextStarted(PhoneRushRegisterActivity.class);
        assertEquals("lisi", rush.getStringExtra("rushLoginname"));
        assertEquals("13900000001", rush.getStringExtra("registerPhone"));
        PhoneRushRegisterActivity takeOver = Robolectric.buildActivity(PhoneRushRegisterActivity.class, rush).setup().get();
        assertEquals("13900000001", takeOver.binding.tvPhone.getText().toString());
        takeOver.binding.tvToRegister.performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Host.nextStarted(JSRegisterFinishActivity.class);
        assertEquals("钱七", Gateway.user("13900000001").optString("name"));
        // Taking the phone over creates the new account under it and clears the mobile of the
        // account that held it.
        assertEquals("", Gateway.user("lisi").optString("mobile"));
        // The registration form is finished as well, not only the take-over screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void householdRegistrationLogsTheChildIn() {
        Intent intent = new Intent().putExtra("name", "李小四").putExtra("cardId", "320102201801013333");
        JSHouseholdRegisterActivity activity = Robolectric.buildActivity(JSHouseholdRegisterActivity.class, intent).setup().get();
        activity.binding.etName.setText("李小四");
        activity.binding.etCard.setText("320102201801013333");
        activity.binding.etAccount.setText("H3201020001");
        activity.binding.tvRelationship.setText("子");
        activity.binding.etHouseholdType.setText("家庭户");
        activity.binding.etHouseholdName.setText("李四");
        activity.binding.etHouseholdCard.setText("320102198505052345");
        activity.binding.etPhone.setText("13700000007");
        activity.binding.ivSelect.performClick();
        activity.binding.tvSendCode.performClick();
        Host.runUntil(() -> Gateway.smsCode("13700000007") != null);
        activity.binding.etVerificationCode.setText(Gateway.smsCode("13700000007"));
        activity.binding.etPassword.setText("Child12345");
        activity.binding.etPasswordSure.setText("Child12345");
        activity.binding.tvRegister.performClick();
        Host.runUntil(activity::isFinishing);
        // A successful household registration also stores the new user locally, so the child is
        // signed in.
        assertEquals("李小四", UserProfileTest.users().getUserInfo().getName());
        // The gateway files this account under its card number, with the registered phone as its
        // mobile.
        assertEquals("13700000007", Gateway.user("320102201801013333").optString("mobile"));
    }

    /** Opens the screen and fills the form as a user would, with a long-term ID picked today. */
    static JSRegisterActivity fill(String name, String card, String phone) {
        JSRegisterActivity activity = Robolectric.buildActivity(JSRegisterActivity.class).setup().get();
        ActivityJsRegisterBinding b = activity.binding;
        b.etName.setText(name);
        b.etCard.setText(card);
        b.etPhone.setText(phone);
        b.rbTimeFour.setChecked(true);
        // Tapping the start date opens a date dialog; accepting it with its default value picks
        // today.
        b.etStartTime.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog's button posted before the password is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        b.etPassword.setText("Abcd12345");
        b.etPasswordSure.setText("Abcd12345");
        b.ivSelect.performClick();
        return activity;
    }

    /**
     * Taps send and waits until the fake gateway has issued a code for this phone.
     */
    static void sendCode(JSRegisterActivity activity, String phone) {
        activity.binding.tvSendCode.performClick();
        Host.runUntil(() -> Gateway.smsCode(phone) != null);
    }
}
