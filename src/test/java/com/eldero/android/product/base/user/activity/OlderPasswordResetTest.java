/*
 * Walks the legacy password-reset flows that start from the login screens. The account is typed on
 * a login screen, its reset link is tapped, a code is requested, and then the new password is
 * submitted together with that code. Taps are spaced by pause(), and Host.startNext takes up each
 * activity a tap starts. The phone case first submits a wrong code, and afterwards checks that a
 * fresh login with the old password is refused.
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Legacy password reset: the code sent to the phone or e-mail account, then the new password, which signs in;
 * a wrong code changes nothing, and the old password no longer signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPasswordResetTest extends HostTest {

    @Test
    public void resetsThePasswordByPhoneWithTheSmsCode() {
        UserPhoneLogin login = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.user_login_account)).setText("13800000000");
        pause();
        // Only the account is filled in before the reset link is tapped; the next screen is the
        // phone code screen that registration also uses.
        login.findViewById(R.id.user_updatepass_txt).performClick();
        UserPhoneRegisterOne one = Host.startNext(UserPhoneRegisterOne.class).get();
        pause();
        one.findViewById(R.id.user_sendcode_btn).performClick();
        // The code screen moves on to UserPhoneUpdatePass once the code is sent, so the wait is
        // for that start.
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UserPhoneUpdatePass reset = Host.startNext(UserPhoneUpdatePass.class).get();
        // The sent code is read from the Gateway's record for the number, so it can be typed
        // later.
        String sent = Gateway.smsCode("13800000000");
        ((EditText) reset.findViewById(R.id.user_register_code)).setText("000000".equals(sent) ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.user_register_password)).setText("New12345");
        pause();
        reset.findViewById(R.id.user_register_submit).performClick();
        // The dialog closing marks the server's answer; the toast must then report the wrong code,
        // and the screen stays open.
        Host.runUntil(() -> !reset.progressDialog.isShowing());
        assertEquals("验证码错误", Host.toast());
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.user_register_code)).setText(sent);
        pause();
        reset.findViewById(R.id.user_register_submit).performClick();
        Host.runUntil(reset::isFinishing);
        // The reset signs in the account, whose login name is zhangsan.
        assertEquals("zhangsan", ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo().getLoginname());
        // A fresh login screen with the old password must now be refused, shown by the
        // wrong-credentials toast.
        UserPhoneLogin old = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        ((EditText) old.findViewById(R.id.user_login_account)).setText("13800000000");
        ((EditText) old.findViewById(R.id.user_login_password)).setText("Test1234");
        pause();
        old.findViewById(R.id.user_login_btn).performClick();
        Host.runUntil(() -> "用户名或密码错误".equals(Host.toast()));
    }

    @Test
    public void resetsTheEmailAccountsPasswordWithTheCode() {
        // From the e-mail login the reset link opens UserCommonUpdatePass, where the code is
        // requested on the same screen.
        UserCommonLogin login = Robolectric.buildActivity(UserCommonLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.user_login_account)).setText("lisi@mail.cn");
        pause();
        login.findViewById(R.id.user_updatepass_txt).performClick();
        UserCommonUpdatePass reset = Host.startNext(UserCommonUpdatePass.class).get();
        pause();
        reset.findViewById(R.id.sendcode_btn).performClick();
        // Both must hold before the fields are filled: the Gateway has recorded a code for the
        // address, and the request's progress dialog has closed.
        Host.runUntil(() -> Gateway.smsCode("lisi@mail.cn") != null && !reset.progressDialog.isShowing());
        ((EditText) reset.findViewById(R.id.user_register_code)).setText(Gateway.smsCode("lisi@mail.cn"));
        ((EditText) reset.findViewById(R.id.user_register_password)).setText("Mail12345");
        pause();
        reset.findViewById(R.id.user_register_submit).performClick();
        Host.runUntil(reset::isFinishing);
        assertEquals("lisi", ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).getUserInfo().getLoginname());
    }

    /** The screens ignore a tap within 500 ms of the last one. */
    private static void pause() {
        try {
            // 600 ms clears the 500 ms window with margin.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
