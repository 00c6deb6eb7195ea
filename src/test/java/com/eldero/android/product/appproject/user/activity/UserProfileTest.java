/*
 * Robolectric tests for the profile screen and the screens it opens: phone, email, postcode and
 * Alipay unbinding. Each test checks the gateway's stored user or the profile's text. The class
 * also holds helpers other test classes use: signIn logs in at the fake gateway and saves the
 * account through the UserService found with ARouter, and users returns that service. Every screen
 * opened through open is recorded and destroyed after each test, so no screen outlives its test.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.service.UserService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My profile and what it links to: phone, email, postcode, Alipay unbinding.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends HostTest {

    @Test
    public void profileShowsTheMaskedAccountUnderItsLabels() {
        signIn("lisi", "Lisi12345");
        JSUserInfoActivity profile = open(Robolectric.buildActivity(JSUserInfoActivity.class).setup());
        // A label and its value sit in the same parent row; Host.shown of the row gives label and
        // value joined by a space.
        assertEquals("登录名 lisi", Host.shown((View) profile.binding.tvLoginName.getParent()));
        // The phone is masked to its first three and last four digits.
        assertEquals("手机号码 139****0001", Host.shown(profile.binding.llPhone));
        assertEquals("认证等级 实名认证用户", Host.shown((View) profile.binding.tvNameLevel.getParent()));
    }

    @Test
    public void profileOpensWhenSignedOut() {
        JSUserInfoActivity profile = open(Robolectric.buildActivity(JSUserInfoActivity.class).setup());
        // With no stored user the screen still opens and leaves the login name empty.
        assertEquals("", profile.binding.tvLoginName.getText().toString());
    }

    @Test
    public void changeEmailFromProfile() {
        signIn("lisi", "Lisi12345");
        JSUserInfoActivity profile = open(Robolectric.buildActivity(JSUserInfoActivity.class).setup());
        profile.binding.llEmail.performClick();
        // The email screen is the one the row click started, so it receives the profile's extras.
        JSChangeEmailActivity email = open(Host.startNext(JSChangeEmailActivity.class));
        email.binding.etEmail.setText("li.si@mail.cn");
        email.binding.btnSave.performClick();
        Host.runUntil(email::isFinishing);
        assertEquals("li.si@mail.cn", Gateway.user("lisi").optString("email"));
        // A save updates both the gateway and the locally stored user bean.
        assertEquals("li.si@mail.cn", users().getUserInfo().getEmail());
    }

    @Test
    public void malformedEmailIsRefused() {
        // The type extra selects the field being edited: "email" here, "post" in changePostcode,
        // on the same activity.
        Intent intent = new Intent().putExtra("loginname", "lisi").putExtra("type", "email");
        JSChangeEmailActivity email = open(Robolectric.buildActivity(JSChangeEmailActivity.class, intent).setup());
        String before = Gateway.user("lisi").optString("email");
        email.binding.etEmail.setText("li.si");
        email.binding.btnSave.performClick();
        // Format is checked before any request, so the toast can be read at once and the gateway
        // value stays as before.
        assertEquals("邮箱格式不正确", Host.toast());
        assertEquals(before, Gateway.user("lisi").optString("email"));
    }

    @Test
    public void changePostcode() {
        Intent intent = new Intent().putExtra("loginname", "lisi").putExtra("type", "post");
        JSChangeEmailActivity post = open(Robolectric.buildActivity(JSChangeEmailActivity.class, intent).setup());
        post.binding.etEmail.setText("215000");
        post.binding.btnSave.performClick();
        Host.runUntil(post::isFinishing);
        assertEquals("215000", Gateway.user("lisi").optString("post"));
    }

    @Test
    public void changePhoneWithSmsCode() {
        signIn("xiaoming", "Ming12345");
        JSUserInfoActivity profile = open(Robolectric.buildActivity(JSUserInfoActivity.class).setup());
        profile.binding.llPhone.performClick();
        JSChangePhoneActivity phone = open(Host.startNext(JSChangePhoneActivity.class));
        phone.binding.etPhone.setText("13600000009");
        phone.binding.tvSendCode.performClick();
        Host.runUntil(() -> Gateway.smsCode("13600000009") != null);
        phone.binding.etCode.setText(Gateway.smsCode("13600000009"));
        phone.binding.btnModify.performClick();
        Host.runUntil(phone::isFinishing);
        // The gateway now finds the account by its new phone number.
        assertEquals("xiaoming", Gateway.user("13600000009").optString("loginname"));
        // The profile, still open, shows the new number masked, which is why it must stay alive
        // until the end.
        assertEquals("136****0009", profile.binding.tvPhone.getText().toString());
    }

    @Test
    public void wrongSmsCodeKeepsThePhone() {
        Intent intent = new Intent().putExtra("loginname", "xiaoming");
        JSChangePhoneActivity phone = open(Robolectric.buildActivity(JSChangePhoneActivity.class, intent).setup());
        String before = Gateway.user("xiaoming").optString("mobile");
        phone.binding.etPhone.setText("13600000008");
        phone.binding.tvSendCode.performClick();
        Host.runUntil(() -> Gateway.smsCode("13600000008") != null);
        // The code typed always differs from the one issued: if the gateway sent 000000 the test
        // types 111111, otherwise 000000.
        phone.binding.etCode.setText("000000".equals(Gateway.smsCode("13600000008")) ? "111111" : "000000");
        phone.binding.btnModify.performClick();
        Host.runUntil(() -> "验证码错误".equals(Host.toast()));
        assertEquals(before, Gateway.user("xiaoming").optString("mobile"));
    }

    @Test
    public void unbindAlipay() {
        signIn("lisi", "Lisi12345");
        JSUserInfoActivity profile = open(Robolectric.buildActivity(JSUserInfoActivity.class).setup());
        profile.binding.rlUnbundling.performClick();
        JSAccountDebindingActivity screen = open(Host.startNext(JSAccountDebindingActivity.class));
        // The unbind button appears only after the binding status has loaded.
        Host.runUntil(() -> screen.binding.tvUnbind.getVisibility() == View.VISIBLE);
        assertEquals("已绑定", screen.binding.tvBindAli.getText().toString());
        screen.binding.tvUnbind.performClick();
        Host.runUntil(() -> "未绑定".equals(screen.binding.tvBindAli.getText().toString()));
        assertEquals("0", Gateway.user("lisi").optString("isAlipayBundle"));
    }

    /**
     * Controllers of screens opened in the current test; cleared by destroying them in
     * closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would still hear the RxBus events of the next test. */
    @After
    public void closeScreens() {
        opened.forEach(ActivityController::destroy);
    }

    /**
     * Records the controller for closeScreens and returns its activity.
     */
    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    /**
     * The UserService the app reaches through ARouter; tests read and write the stored user
     * through it.
     */
    static UserService users() {
        return ARouter.getInstance().navigation(UserService.class);
    }

    /** Logs in at the gateway and keeps the account as the app's login does. */
    static UserInfoBean signIn(String name, String pwd) {
        // The token comes from Host.login; requestGr then fetches the account's details with it.
        String token = Host.login(name, pwd);
        // A one-element array lets the anonymous callback store the reply; null means no answer
        // has come yet.
        JSONObject[] info = {null};
        new UserBlf().requestGr(token, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                info[0] = result;
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure an empty object is stored so the wait below still ends; parseUserInfo
                // then receives an empty JSON object.
                info[0] = new JSONObject();
            }
        });
        Host.runUntil(() -> info[0] != null);
        UserInfoBean user = users().parseUserInfo(info[0]);
        users().saveUserInfo(user);
        // The calling test fails here when no user ends up stored.
        assertTrue(users().getUserInfo() != null);
        return user;
    }
}
