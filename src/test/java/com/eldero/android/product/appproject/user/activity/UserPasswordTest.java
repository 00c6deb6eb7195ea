/*
 * Robolectric tests for the forgotten-password flow and its branches. The flow moves through
 * account check, SMS send, code entry, new password and finish screen. Each step clicks a binding
 * view, waits with Host.runUntil for the next started activity or for an SMS code at the fake
 * Gateway, and builds the next screen with Host.startNext, so each screen is reached from the
 * previous one's start. Other tests open a single screen with hand-made extras to check one
 * refusal or branch. Results are read from the gateway's stored user, from toasts and from
 * dialogs.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.eldero.android.complat.RxBus;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.cloudwalk.libproject.LiveStartActivity;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgotten password: account, SMS code, new password; and the minor's branch.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPasswordTest extends HostTest {

    @Test
    public void forgottenPasswordBySms() {
        JSForgetPwdActivity forget = Robolectric.buildActivity(JSForgetPwdActivity.class).setup().get();
        forget.binding.etInputTele.setText("lisi");
        forget.binding.tvNext.performClick();
        // The account check goes over the network, so the test waits until any activity has been
        // started before taking it.
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        JSPwdAuthActivity auth = Host.startNext(JSPwdAuthActivity.class).get();
        auth.binding.tvPhone.performClick();
        // Both must hold: the gateway has issued a code for the phone, and the confirmation
        // AlertDialog is on top.
        Host.runUntil(() -> Gateway.smsCode("13900000001") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        // The phone in the message keeps its first three and last four digits, masking the rest:
        // 13900000001 is shown as 139****0001.
        assertEquals("短信验证码已发送至手机139****0001，请注意查收", Host.text(sent, R.id.message));
        // Confirming the dialog starts the code-entry screen taken next.
        sent.findViewById(R.id.btn_sure).performClick();

        JSInputCodeActivity code = Host.startNext(JSInputCodeActivity.class).get();
        // The code typed is the one the fake gateway issued, read back by phone number.
        code.binding.etInputTele.setText(Gateway.smsCode("13900000001"));
        code.binding.tvNext.performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        JSChangePwdActivity change = Host.startNext(JSChangePwdActivity.class).get();
        change.binding.etNewPwd.setText("NewPass789");
        change.binding.etPwdSure.setText("NewPass789");
        change.binding.tvCommit.performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The finish screen is given pwdFrom "login" here; finishFromProfileLogsOut gives it
        // "userInfo".
        assertEquals("login", Host.nextStarted(JSChangePwdFinishActivity.class).getStringExtra("pwdFrom"));
        assertEquals("NewPass789", Gateway.user("lisi").optString("pwd"));
        // The new password must both be stored and work: a login with it returns a non-empty
        // token.
        assertFalse(Host.login("lisi", "NewPass789").isEmpty());
    }

    @Test
    public void accountCheckIsSignedWithAHash() {
        JSForgetPwdActivity forget = Robolectric.buildActivity(JSForgetPwdActivity.class).setup().get();
        forget.binding.etInputTele.setText("lisi");
        forget.binding.tvNext.performClick();
        // Only the click is needed; UserIdentityTest.assertSignedWithHash inspects the
        // checkUserInfo request it sends.
        UserIdentityTest.assertSignedWithHash("checkUserInfo");
    }

    @Test
    public void unknownAccountIsRefused() {
        JSForgetPwdActivity forget = Robolectric.buildActivity(JSForgetPwdActivity.class).setup().get();
        forget.binding.etInputTele.setText("nobody");
        forget.binding.tvNext.performClick();
        // The refusal comes back from the gateway, so the toast is polled rather than read at
        // once.
        Host.runUntil(() -> "用户不存在".equals(Host.toast()));
    }

    @Test
    public void minorGetsTheCodeOnTheGuardianScreen() {
        JSForgetPwdActivity forget = Robolectric.buildActivity(JSForgetPwdActivity.class).setup().get();
        // Entering the phone of the household-book account leads to JSPwdAuthHouseActivity instead
        // of JSPwdAuthActivity, with name and card number passed as extras.
        forget.binding.etInputTele.setText("13900000002");
        forget.binding.tvNext.performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent house = Host.nextStarted(JSPwdAuthHouseActivity.class);
        assertEquals("王小明", house.getStringExtra("userName"));
        assertEquals("320102201501012222", house.getStringExtra("userCardId"));
        JSPwdAuthHouseActivity auth = Robolectric.buildActivity(JSPwdAuthHouseActivity.class, house).setup().get();
        auth.binding.tvPhone.performClick();
        // sureButton is used here instead of the latest dialog, and it returns null until a
        // showing dialog holds btn_sure, so the wait covers both the code and the dialog.
        Host.runUntil(() -> Gateway.smsCode("13900000002") != null && sureButton() != null);
        sureButton().performClick();
        // The code screen gets the phone from the guardian screen's extras.
        assertEquals("13900000002", Host.nextStarted(JSInputCodeActivity.class).getStringExtra("phone"));
    }

    /**
     * Scans every shown dialog and returns the first one still showing that contains btn_sure, or
     * null when there is none.
     */
    private static View sureButton() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_sure) != null) {
                return dialog.findViewById(R.id.btn_sure);
            }
        }
        return null;
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        // The screen is opened directly with the extras the flow would pass, skipping the earlier
        // steps.
        Intent intent = new Intent().putExtra("phone", "13900000002").putExtra("userType", "1").putExtra("pwdFrom", "login");
        JSInputCodeActivity code = Robolectric.buildActivity(JSInputCodeActivity.class, intent).setup().get();
        code.binding.etInputTele.setText("123456");
        code.binding.tvNext.performClick();
        Host.runUntil(() -> "验证码错误".equals(Host.toast()));
    }

    @Test
    public void differentPasswordsAreRefused() {
        Intent intent = new Intent().putExtra("phone", "13900000002").putExtra("pwdFrom", "login");
        JSChangePwdActivity change = Robolectric.buildActivity(JSChangePwdActivity.class, intent).setup().get();
        change.binding.etNewPwd.setText("NewPass789");
        change.binding.etPwdSure.setText("NewPass780");
        change.binding.tvCommit.performClick();
        // The mismatch is caught before any request: the toast is read without waiting, and the
        // stored password of the account behind 13900000002 keeps its seeded value.
        assertEquals("两次输入的密码不一致", Host.toast());
        assertEquals("Ming12345", Gateway.user("xiaoming").optString("pwd"));
    }

    @Test
    public void householdBookCheckThenTheHoldersFaceIsAsked() {
        Intent intent = new Intent().putExtra("userType", "1").putExtra("pwdFrom", "login").putExtra("account", "xiaoming");
        JSPwdHouseActivity house = Robolectric.buildActivity(JSPwdHouseActivity.class, intent).setup().get();
        house.binding.tvName.setText("王小明");
        house.binding.tvCode.setText("320102201501012222");
        house.binding.tvRelationship.setText("子");
        house.binding.etHouseholdType.setText("家庭户");
        house.binding.etHouseholdName.setText("李四");
        house.binding.etHouseholdCard.setText("320102198505052345");
        house.binding.tvCommit.performClick();
        // The first commit leaves the household number empty and is refused locally with a toast.
        assertEquals("户号不能为空", Host.toast());
        house.binding.etAccount.setText("H3201020002");
        house.binding.tvCommit.performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Once the number is filled, the household check reaches the gateway and stores it on the
        // account.
        assertEquals("H3201020002", Gateway.user("xiaoming").optString("household"));
        // The holder's face check screen is started, and it finishes straight away under the test
        // host.
        assertTrue(Host.startNext(LiveStartActivity.class).get().isFinishing());
    }

    @Test
    public void finishFromProfileLogsOut() {
        UserProfileTest.signIn("xiaoming", "Ming12345");
        List<Object> logouts = new ArrayList<>();
        // Subscribing before the click captures the logout event the finish screen posts on RxBus.
        RxBus.getInstace().toObservable("logout").subscribe(logouts::add);
        Intent intent = new Intent().putExtra("pwdFrom", "userInfo");
        JSChangePwdFinishActivity finish = Robolectric.buildActivity(JSChangePwdFinishActivity.class, intent).setup().get();
        finish.binding.tvChangeFinish.performClick();
        // Coming from the profile, finishing clears the stored user as well as posting logout.
        assertTrue(UserProfileTest.users().getUserInfo() == null);
        assertFalse(logouts.isEmpty());
    }
}
