package com.chinaums.pppay;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay settings (PaySettingActivity, in a pay session of mode "1"): the pay server's password-free limit is
 * shown, its row opens the limit page (MicroFreePwdAvtivity), and a new limit is saved through the pay
 * password page, whose typed password goes out as the limit setting (FreePwdSet, answered: the page stays);
 * an unchanged limit opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySettingsTest extends HostTest {

    @Test
    public void theLimitIsShownAndANewOneGoesToThePasswordPage() {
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
        Host.runUntil(() -> Gateway.records("pppay/FreePwdSet").size() == set + 1 && !shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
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
