/*
 * Launches MainActivity with the policy accepted and the first-run flag off, finds the Weex page
 * nested in its fragments, and checks that calling application.changeTab on that page selects the
 * matching tab of the home TabLayout.
 */
package com.eldero.android.weex.application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.MainActivity;
import com.eldero.android.weex.intent.AbsWeexFragment;
import com.google.android.material.tabs.TabLayout;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The Weex module "application": a page of the home switches the home's tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexChangeTabTest extends HostTest {

    @Test
    public void pageOfTheHomeSwitchesTheTab() {
        // Both preferences are written before the activity is built, so they are already stored
        // when MainActivity starts.
        SPUtils.init().put("agreePolicy", true);
        SPUtils.init().put("isFirst", false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.home_tablayout);
        // The tabs and the Weex fragment may appear after setup returns, so the test waits until
        // three tabs exist and the recursive search finds an instance.
        Host.runUntil(() -> tabs.getTabCount() == 3 && page(home.getSupportFragmentManager()) != null);
        page(home.getSupportFragmentManager()).callModuleMethod("application", "changeTab", 2);
        // Passing 2 must select position 2, so the argument is used as a zero-based tab index.
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    /** The Weex page that the home shows. */
    private static WXSDKInstance page(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            // The search is depth first: an AbsWeexFragment gives its own instance, which may
            // still be null, and any other fragment has its child fragments searched; the first
            // non-null instance is returned, and null means none was found.
            WXSDKInstance page = fragment instanceof AbsWeexFragment ? ((AbsWeexFragment) fragment).mInstance
                    : page(fragment.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
