/*
 * Covers writing the account off along both routes. From the settings, the confirmed request
 * starts the face check, and its refusal must leave the account and the screen in place. From the
 * apply screen, an SMS code is requested for the stored mobile and entered. The right code removes
 * the account at Gateway and locally, and a wrong one keeps both. Every test first stores a
 * signed-in user with its own account and phone number.
 */
package com.eldero.android.product.appproject.set;

import android.app.Dialog;
import android.os.Looper;

import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.SettingActivity;
import com.eldero.android.product.appproject.set.activity.WriteOffActivity;
import com.eldero.android.product.appproject.set.activity.WriteOffApplyActivity;
import com.eldero.android.product.appproject.user.activity.UserIdentityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cloudwalk.libproject.LiveStartActivity;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing the account off: the face check from the settings (which the face SDK's stand-in refuses),
 * then the SMS code and the write-off at the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsWriteOffTest extends HostTest {

    @Test
    public void refusedFaceCheckKeepsTheAccount() {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_writeoff).performClick();
        WriteOffActivity writeOff = Host.startNext(WriteOffActivity.class).get();
        // The write-off activity exposes its view binding, so the test presses the apply button
        // through it.
        writeOff.binding.writeoffApply.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("注销将不可恢复，确定注销吗？", Host.text(confirm, R.id.jm_dialog_message));
        confirm.findViewById(R.id.jm_dialog_positive).performClick();
        // The started face-check activity is expected to have finished already, which is how the
        // refusal shows here.
        assertTrue(Host.startNext(LiveStartActivity.class).get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(writeOff.isFinishing());
        // After the refusal, nothing else is started, so the flow stops at the write-off screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(Gateway.user("writeoff01"));
    }

    @Test
    public void smsCodeWritesTheAccountOff() {
        WriteOffApplyActivity apply = openApply();
        apply.binding.userPhoneCode.setText(Gateway.smsCode("13900000808"));
        apply.binding.userWriteoff.performClick();
        // The wait needs both a dialog and its message view before the dialog's text can be read.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.jm_dialog_message) != null);
        assertEquals("账号已注销！", Host.text(ShadowDialog.getLatestDialog(), R.id.jm_dialog_message));
        // The account is gone from Gateway and the local user is cleared.
        assertNull(Gateway.user("writeoff01"));
        assertNull(SettingsScreenTest.users().getUserInfo());
        // The request check is delegated to UserIdentityTest, using the name writeoffbytoken.
        UserIdentityTest.assertSignedWithHash("writeoffbytoken");
    }

    @Test
    public void wrongSmsCodeKeepsTheAccount() {
        WriteOffApplyActivity apply = openApply();
        // Picks a code that cannot match the one sent. If the sent code is "000000", "111111" is
        // used, otherwise "000000".
        apply.binding.userPhoneCode.setText("000000".equals(Gateway.smsCode("13900000808")) ? "111111" : "000000");
        apply.binding.userWriteoff.performClick();
        Host.runUntil(() -> "验证码错误".equals(Host.toast()));
        assertNotNull(Gateway.user("writeoff01"));
        assertNotNull(SettingsScreenTest.users().getUserInfo());
    }

    private static WriteOffApplyActivity openApply() {
        signIn();
        WriteOffApplyActivity apply = Robolectric.buildActivity(WriteOffApplyActivity.class).setup().get();
        // The phone field comes prefilled with the mobile stored by signIn below.
        assertEquals("13900000808", apply.binding.userPhone.getText().toString());
        apply.binding.sendcodeBtn.performClick();
        // Waits until sending has succeeded, so that Gateway holds a code for the tests to read
        // back.
        Host.runUntil(() -> "发送成功".equals(Host.toast()));
        return apply;
    }

    private static void signIn() {
        UserInfoBean user = new UserInfoBean();
        // This account and number are used only by the write-off tests. The account is deleted on
        // success, so the settings accounts are not reused here.
        user.setToken(Host.login("writeoff01", "Off13579"));
        user.setLoginname("writeoff01");
        user.setMobile("13900000808");
        user.setPapersnumber("320102198808081238");
        user.setUsertype(1);
        SettingsScreenTest.users().saveUserInfo(user);
    }
}
