/*
 * Checks the launcher shortcuts the splash publishes. Once the policy is agreed and the splash has
 * set up, two dynamic shortcuts must appear. One opens the health-code page in
 * WebviewShortcutActivity, and the other opens MainActivity with from=shortcut. shortcut() finds
 * each by its short label.
 */
package com.eldero.android.product.appproject.main;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewShortcutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The long-press launcher shortcuts that the start builds from the gateway's flags.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutTest extends HostTest {

    @Test
    public void startPublishesTheHealthCodeAndScanShortcuts() {
        SPUtils.init().put("agreePolicy", true);
        ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        Robolectric.buildActivity(SplashNewActivity.class).setup();
        // The shortcuts are added only after the gateway's flags arrive, so the test waits until
        // both are present.
        Host.runUntil(() -> manager.getDynamicShortcuts().size() == 2);
        ShortcutInfo code = shortcut(manager, "苏康码");
        assertEquals(WebviewShortcutActivity.class.getName(), code.getIntent().getComponent().getClassName());
        assertEquals("苏康码", code.getIntent().getStringExtra("TITLE"));
        ShortcutInfo scan = shortcut(manager, "扫一扫");
        assertEquals(MainActivity.class.getName(), scan.getIntent().getComponent().getClassName());
        assertEquals("shortcut", scan.getIntent().getStringExtra("from"));
    }

    private static ShortcutInfo shortcut(ShortcutManager manager, String label) {
        // getShortLabel returns a CharSequence, so contentEquals compares the text; get() fails
        // the test if no shortcut has that label.
        return manager.getDynamicShortcuts().stream().filter(s -> label.contentEquals(s.getShortLabel())).findFirst().get();
    }
}
