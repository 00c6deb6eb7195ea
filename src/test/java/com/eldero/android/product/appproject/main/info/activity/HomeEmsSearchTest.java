/*
 * Checks what EMSSearchActivity does when its search button is clicked. A mail number with the
 * currently drawn picture code starts WebviewActivity on the emsquery URL. A code that doesn't
 * match shows a toast and starts nothing, and an empty mail number makes the screen ask for one.
 * The expected code is read from the Code singleton, so the test enters whatever code the screen
 * drew.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.weight.Code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The postal (EMS) lookup: the mail number and the picture's code open the lookup page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEmsSearchTest extends HostTest {

    @Test
    public void mailNumberWithTheShownCodeOpensTheLookup() {
        EMSSearchActivity ems = Robolectric.buildActivity(EMSSearchActivity.class).setup().get();
        ems.binding.emsCode.setText("EA123456789CN");
        // The entered text is the drawn code upper-cased, and the test expects it to be accepted.
        ems.binding.yzCode.setText(Code.getInstance().getCode().toUpperCase());
        ems.binding.emsSearch.performClick();
        Intent page = Host.nextStarted(WebviewActivity.class);
        // The typed mail number goes unchanged into the num parameter of the emsquery URL on
        // HTTP_DY_URL.
        assertEquals(AppConfig.HTTP_DY_URL + "interfaces/emsquery.do?num=EA123456789CN", page.getStringExtra("url"));
        assertEquals("寄件查询", page.getStringExtra("title"));
    }

    @Test
    public void wrongCodeIsRefused() {
        EMSSearchActivity ems = Robolectric.buildActivity(EMSSearchActivity.class).setup().get();
        ems.binding.emsCode.setText("EA123456789CN");
        // Appending a character makes the entry differ from the drawn code in any case, so the
        // refusal path is taken.
        ems.binding.yzCode.setText(Code.getInstance().getCode() + "x");
        ems.binding.emsSearch.performClick();
        assertEquals("验证码错误", Host.toast());
        // A null next-started activity shows the refused search launched no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyMailNumberIsAskedFor() {
        EMSSearchActivity ems = Robolectric.buildActivity(EMSSearchActivity.class).setup().get();
        // Both fields are empty here, and the toast names the missing mail number, so that check
        // is reported ahead of the code check.
        ems.binding.emsSearch.performClick();
        assertEquals("请输入邮件编号", Host.toast());
    }
}
