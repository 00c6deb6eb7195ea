/*
 * Checks the Weex package update that the splash presenter runs when updateWeex is called. Success
 * shows up in three places: the unpacked home page file, the weexDir preference, and the version
 * recorded for "home" in FlagAndVersion, a map stored as a string through TransMapUtil. A version
 * already recorded is not fetched again. A failed unpack leaves no version recorded, so the next
 * run downloads the package again.
 */
package com.eldero.android.product.appproject.main;

import android.os.Environment;

import com.eldero.android.appupdate.TransMapUtil;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Weex offline package update that the splash presenter runs: new version → download and unpack; a package
 * that failed to unpack is fetched again on the next run.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWeexUpdateTest extends HostTest {

    private static File page() {
        // The unpacked home page lies under the downloads cache path, at home/views/home/index.js.
        return new File(SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS + "/home/"), "views/home/index.js");
    }

    @Test
    public void newPackageIsDownloadedAndUnpacked() throws Exception {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.presenter.updateWeex(splash);
        Host.runUntil(() -> page().isFile());
        assertEquals("weex home page v2\n", new String(Files.readAllBytes(page().toPath()), StandardCharsets.UTF_8));
        // weexDir names the package folder and its version, here "home/2.0.1/".
        assertEquals("home/2.0.1/", SPUtils.init().getString("weexDir"));
        assertEquals("2.0.1", TransMapUtil.transStringToMap(SPUtils.init().getString("FlagAndVersion")).get("home"));
    }

    @Test
    public void packageThatFailedToUnpackIsDownloadedAgain() throws Exception {
        File folder = new File(SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS), "home");
        assertTrue(folder.createNewFile()); // a file stands where the package unpacks, so unpacking fails
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.presenter.updateWeex(splash);
        // After the failed unpack, FlagAndVersion is left as "{}", an empty map, so no version is
        // recorded for home.
        Host.runUntil(() -> "{}".equals(SPUtils.init().getString("FlagAndVersion")));
        // Removing the blocking file lets the second run unpack.
        assertTrue(folder.delete());
        splash.presenter.updateWeex(splash);
        Host.runUntil(() -> page().isFile());
        assertEquals("2.0.1", TransMapUtil.transStringToMap(SPUtils.init().getString("FlagAndVersion")).get("home"));
    }

    @Test
    public void sameVersionIsNotDownloadedAgain() {
        // Records version 2.0.1 for "home" beforehand, the same version the first test downloads.
        SPUtils.init().putString("FlagAndVersion", TransMapUtil.transMapToString(Collections.singletonMap("home", "2.0.1")));
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.presenter.updateWeex(splash);
        // A non-empty weexDir shows that the update step has run.
        Host.runUntil(() -> !SPUtils.init().getString("weexDir").isEmpty());
        long end = System.currentTimeMillis() + 1000;
        // A further second passes, so a download started by mistake would have had time to write
        // the page.
        Host.runUntil(() -> System.currentTimeMillis() > end);
        assertFalse(page().exists());
    }
}
