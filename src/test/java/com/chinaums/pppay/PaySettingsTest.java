package com.chinaums.pppay;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.chinaums.securitykeypad.SKEditText;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.env.AppContext;
import app.env.LocationService;
import gateway.Gateway;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay settings (PaySettingActivity, in a pay session of mode "1"): the pay server's password-free limit is
 * shown, its row opens the limit page (MicroFreePwdAvtivity), and a new limit is saved through the pay
 * password page, whose typed password goes out with the chosen limit (FreePwdSet); the limit the pay server
 * now holds goes back through the limit page to the settings; an unchanged limit opens nothing. The pay
 * password is changed (ModifyPayPwdActivity: old, new and again on the keypad) only with the right old one,
 * checked first on its own.
 * The pay home (HomeActivity) opens the devices page, and the card binding only when the phone is online.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySettingsTest extends HostTest {

    @Test
    public void theLimitIsShownAndANewOneIsSetWithThePayPassword() {
        CouponListActivity.mode = "1";
        ByteUtil.userName = "pay user";
        ByteUtil.mobile = "13812345678";
        int asked = Gateway.records("pppay/FreePwdQuery").size();
        PaySettingActivity settings = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
        Host.runUntil(() -> "300元/笔".equals(settings.microFreePwdText.getText().toString()));
        assertEquals(asked + 1, Gateway.records("pppay/FreePwdQuery").size());
        EditText mobile = settings.mobileLayout.findViewById(R.id.layout_item_rightedit_middle);
        assertEquals("138****5678", mobile.getText().toString());

        settings.microFreePwdLayout.performClick();
        Intent limitPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("30000", limitPage.getStringExtra("userFreePwdSetValue"));
        MicroFreePwdAvtivity limits = Robolectric.buildActivity(MicroFreePwdAvtivity.class, limitPage).setup().get();
        assertEquals(300, limits.selectedAmount);
        limits.saveText.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        limits.amountList.performItemClick(null, 3, 3);
        limits.saveText.performClick();
        Intent password = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInputPayPassword.class.getName(), password.getComponent().getClassName());
        assertEquals("50000", password.getStringExtra("userFreePwdValue"));
        assertEquals(1000, password.getIntExtra("pwdType", 0));

        ActivityInputPayPassword page = Robolectric.buildActivity(ActivityInputPayPassword.class, password).setup().get();
        int set = Gateway.records("pppay/FreePwdSet").size();
        HostKeypad.type("135790");
        Host.runUntil(page::isFinishing);
        assertEquals("50000", Gateway.records("pppay/FreePwdSet").get(set).optString("userFreePwdValue"));
        assertEquals("135790", Gateway.records("pppay/FreePwdSet").get(set).optString("payPassword"));
        shadowOf(limits).receiveResult(password, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(limits.isFinishing());
        shadowOf(settings).receiveResult(limitPage, shadowOf(limits).getResultCode(), shadowOf(limits).getResultIntent());
        assertEquals("500元/笔", settings.microFreePwdText.getText().toString());
    }

    @Test
    public void thePayPasswordIsChangedOnlyWithTheRightOldOne() {
        ModifyPayPwdActivity wrong = Robolectric.buildActivity(ModifyPayPwdActivity.class).setup().get();
        int checked = Gateway.records("pppay/VerifyPwd").size();
        change(wrong, "246802", "975310");
        Host.runUntil(() -> "原支付密码错误".equals(Host.toast()));
        assertFalse(wrong.isFinishing());
        assertEquals("246802", Gateway.records("pppay/VerifyPwd").get(checked).optString("oldPwd"));

        int changed = Gateway.records("pppay/ModifyPwd").size();
        ModifyPayPwdActivity modify = Robolectric.buildActivity(ModifyPayPwdActivity.class).setup().get();
        change(modify, "135790", "975310");
        Host.runUntil(modify::isFinishing);
        JSONObject sent = Gateway.records("pppay/ModifyPwd").get(changed);
        assertEquals("135790", sent.optString("oldPwd"));
        assertEquals("975310", sent.optString("newPwd"));
        ModifyPayPwdActivity back = Robolectric.buildActivity(ModifyPayPwdActivity.class).setup().get();
        change(back, "975310", "135790"); // the new one is now the pay password
        Host.runUntil(back::isFinishing);
    }

    @Test
    public void thePayHomeOpensTheDevicesAndBindsCardsOnlyOnline() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.devicesLayout.performClick();
        Host.nextStarted(DevicesActivity.class);
        home.bindCardLayout.performClick();
        Host.nextStarted(AddCardActivity.class);

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.bindCardLayout.performClick();
        assertEquals("本设备未连接任何网络，部分功能将不能使用！", Host.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types the old password on the keypad that the page opens, then the new one twice, each field touched first. */
    private static void change(ModifyPayPwdActivity modify, String oldPwd, String newPwd) {
        HostKeypad.type(oldPwd);
        for (SKEditText field : new SKEditText[]{modify.newPwdEdit, modify.confirmPwdEdit}) {
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            HostKeypad.type(newPwd);
        }
        modify.confirmButton.performClick();
    }

    /** As PayPluginEntryTest: the pay SDK's context starts again with the next test's Application. */
    @After
    public void newProcess() {
        AppContext.initialized = false;
        AppContext.instance = null;
        LocationService.instance = null;
        CouponListActivity.mode = null;
    }
}
