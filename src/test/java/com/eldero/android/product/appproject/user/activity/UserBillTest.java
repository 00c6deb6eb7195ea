/*
 * Opens the electronic bill screen for a signed-in user and enters two codes in the safety-code
 * dialog. The wrong code raises a toast and starts nothing. The right code starts a page for
 * AppConfig.BILL_URL and stores a positive billTime in SPUtils.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The electronic bill folder opens behind the account's safety code.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBillTest extends HostTest {

    @Test
    public void safetyCodeOpensTheBillFolder() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        ElectronicBillActivity bill = Robolectric.buildActivity(ElectronicBillActivity.class).setup().get();
        bill.binding.tvBillSafecode.performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_safety_code)).setText("135790");
        code.findViewById(R.id.tv_code_sure).performClick();
        assertEquals("安全码不正确", Host.toast());
        // peekNextStartedActivity leaves the queue unchanged, so the later getNextStartedActivity
        // still returns only the page started by the right code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) code.findViewById(R.id.et_safety_code)).setText("246810");
        code.findViewById(R.id.tv_code_sure).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppConfig.BILL_URL, page.getStringExtra("url"));
        // The default of 0 makes a missing billTime fail; only a stored time above zero passes.
        assertTrue(SPUtils.init().getLong("billTime", 0) > 0);
    }
}
