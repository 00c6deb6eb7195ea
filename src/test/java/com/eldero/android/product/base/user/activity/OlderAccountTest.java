/*
 * Drives the legacy account activities under Robolectric by typing into their fields and tapping
 * their buttons. It then checks the latest toast, whether the screen finished, and which user the
 * UserService routed at "/user/UserModel" now holds. Most taps are preceded by pause() so they
 * fall outside the screens' repeat-tap window. Phone registration spans two activities, joined by
 * register(), which can read the code the Gateway recorded for the number. Success is judged by
 * the activity finishing and by the signed-in user's login name or mobile.
 */
package com.eldero.android.product.base.user.activity;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Legacy account screens: phone login, registration by phone or e-mail, enterprise login, and social login
 * (not available).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest extends HostTest {

    @Test
    public void phoneLoginKeepsTheUser() {
        UserPhoneLogin activity = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_login_account)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.user_login_password)).setText("Test1234");
        pause();
        activity.findViewById(R.id.user_login_btn).performClick();
        // Waiting for the screen to finish lets the login answer arrive before the routed
        // UserService is read; reading straight after the click could still find no user.
        Host.runUntil(activity::isFinishing);
        // ARouter resolves the path to the UserService, whose user info carries the login name of
        // the account behind the phone number, here zhangsan.
        UserService users = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        assertEquals("zhangsan", users.getUserInfo().getLoginname());
    }

    @Test
    public void wrongPasswordIsRefused() {
        UserPhoneLogin activity = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_login_account)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.user_login_password)).setText("wrong");
        pause();
        activity.findViewById(R.id.user_login_btn).performClick();
        // The refusal arrives later as a toast, so the loop runs until that exact text is the
        // latest toast; the screen must still be open afterwards.
        Host.runUntil(() -> "用户名或密码错误".equals(Host.toast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emailLoginNeedsAnEmail() {
        UserCommonLogin activity = Robolectric.buildActivity(UserCommonLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_login_account)).setText("zhangsan");
        ((EditText) activity.findViewById(R.id.user_login_password)).setText("Test1234");
        // There is no pause and no runUntil here: the toast is read straight after the click and
        // the progress dialog stays hidden, so an account that is not an e-mail address is refused
        // before any request is shown as running.
        activity.findViewById(R.id.user_login_btn).performClick();
        assertEquals("请输入正确的邮箱账号", Host.toast());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void registersByPhoneWithTheSmsCode() {
        // A made-up code "000000" must be refused: register returns null, and the Gateway holds no
        // user for the number.
        assertEquals(null, register("13700000007", "000000"));
        assertNull(Gateway.user("13700000007"));
        // With null, register types the code the Gateway recorded, so the registration completes
        // and the signed-in user has a mobile.
        assertNotNull(register("13700000007", null));
    }

    @Test
    public void enterpriseLoginSignsInWithTheGatewayAccount() {
        // Enterprise login uses the same field ids as phone login and, with the same credentials,
        // must end signed in as the same account.
        UserGroupLogin activity = Robolectric.buildActivity(UserGroupLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_login_account)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.user_login_password)).setText("Test1234");
        pause();
        activity.findViewById(R.id.user_login_btn).performClick();
        Host.runUntil(activity::isFinishing);
        assertEquals("zhangsan", ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo().getLoginname());
    }

    @Test
    public void registersByEmailOnceBothPasswordsMatch() {
        // The first submit's confirmation "Reg12346" differs from the password "Reg12345" by one
        // character; it must be refused with a toast before any account exists for the address.
        UserCommonRegister activity = Robolectric.buildActivity(UserCommonRegister.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_register_email)).setText("new@mail.cn");
        ((EditText) activity.findViewById(R.id.user_register_nickname)).setText("newuser");
        ((EditText) activity.findViewById(R.id.user_register_password)).setText("Reg12345");
        ((EditText) activity.findViewById(R.id.user_register_confirm_password)).setText("Reg12346");
        pause();
        activity.findViewById(R.id.user_register_submit).performClick();
        assertEquals("两次输入的密码不一样", Host.toast());
        assertNull(Gateway.user("new@mail.cn"));

        ((EditText) activity.findViewById(R.id.user_register_confirm_password)).setText("Reg12345");
        pause();
        activity.findViewById(R.id.user_register_submit).performClick();
        Host.runUntil(activity::isFinishing);
        assertEquals("new@mail.cn", ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo().getLoginname());
    }

    @Test
    public void socialLoginIsNotAvailable() {
        UserSocialLogin activity = Robolectric.buildActivity(UserSocialLogin.class).setup().get();
        // Counting toasts before the QQ tap proves that this tap adds no toast at all, which the
        // latest toast alone could not show.
        int toasts = Host.toasts().size();
        pause();
        activity.findViewById(R.id.user_social_login_qq_img).performClick();
        assertEquals(toasts, Host.toasts().size());
        pause();
        activity.findViewById(R.id.user_social_login_wechat_img).performClick();
        // The WeChat tap reports the missing app in a toast, the screen stays open and no user
        // gets signed in.
        assertEquals("未安装微信", Host.toast());
        assertFalse(activity.isFinishing());
        assertNull(((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo());
    }

    /** The screens ignore a tap within 500 ms of the last one. */
    private static void pause() {
        try {
            // 600 ms leaves 100 ms of margin over the 500 ms window.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting the next tap go out too early and be
            // ignored.
            throw new AssertionError(e);
        }
    }

    /** Asks for a code on the first screen, then registers on the second with this code (null: the one sent). */
    private String register(String phone, String code) {
        UserPhoneRegisterOne one = Robolectric.buildActivity(UserPhoneRegisterOne.class).setup().get();
        ((EditText) one.findViewById(R.id.user_register_phone)).setText(phone);
        pause();
        one.findViewById(R.id.user_sendcode_btn).performClick();
        // Two waits in order: first the Gateway must record a code for the number, then the first
        // screen must have started its next activity, which startNext needs.
        Host.runUntil(() -> Gateway.smsCode(phone) != null);
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UserPhoneRegisterSecond second = Host.startNext(UserPhoneRegisterSecond.class).get();
        ((EditText) second.findViewById(R.id.user_register_code)).setText(code == null ? Gateway.smsCode(phone) : code);
        ((EditText) second.findViewById(R.id.user_register_password)).setText("Reg12345");
        ((EditText) second.findViewById(R.id.user_register_confirm_password)).setText("Reg12345");
        pause();
        second.findViewById(R.id.user_register_submit).performClick();
        // A given code counts as the wrong-code case: wait until the progress dialog closes,
        // require that the screen stays open, and return null.
        if (code != null) {
            Host.runUntil(() -> !second.progressDialog.isShowing());
            assertFalse(second.isFinishing());
            return null;
        }
        // The correct code finishes the screen, and the routed user's mobile is returned for the
        // caller to check.
        Host.runUntil(second::isFinishing);
        return ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo().getMobile();
    }
}
