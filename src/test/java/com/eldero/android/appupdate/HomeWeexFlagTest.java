/*
 * Checks the update provider reached through ARouter in two flows. The Weex package flow is
 * expected to download the new home package, unpack it into the download cache and show a
 * WeexUpdateDialog that closes when it is done. It should then record the package directory and
 * version in SPUtils. The app-update flow is started and its screen destroyed before the answer
 * arrives; no JmDialog may appear afterwards.
 */
package com.eldero.android.appupdate;

import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.widget.dialog.JmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base update provider's Weex package check: a new package version is downloaded with a progress
 * dialog and unpacked. Its app-update check offers nothing once the screen has closed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWeexFlagTest extends HostTest {

    @Test
    public void newPackageVersionIsUnpacked() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ARouter resolves the path to the provider instance; the cast assumes that path is bound
        // to VersionUpdate.
        VersionUpdate update = (VersionUpdate) ARouter.getInstance().build("/appupdate/VersionUpdate").navigation();
        update.requestWeex(screen.getSupportFragmentManager());
        File page = new File(SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS + "/home/"), "views/home/index.js");
        // Unpacking ends with the page script on disk, so the download and unzip have both
        // finished once this file exists.
        Host.runUntil(page::isFile);
        // The progress dialog must have been shown and then dismissed, not just never created.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof WeexUpdateDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("home/2.0.1/", SPUtils.init().getString("weexDir"));
        // FlagAndVersion holds a serialized map from package flag to version; the home entry must
        // read the new version.
        assertEquals("2.0.1", TransMapUtil.transStringToMap(SPUtils.init().getString("FlagAndVersion")).get("home"));
    }

    @Test
    public void updateAnswerAfterTheScreenClosedShowsNothing() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        VersionUpdate update = (VersionUpdate) ARouter.getInstance().build("/appupdate/VersionUpdate").navigation();
        update.request(screen.get().getSupportFragmentManager());
        // The screen goes through pause, stop and destroy while the request is still in flight.
        screen.pause().stop().destroy();
        Thread.sleep(1000); // the gateway's answer
        // Runs whatever the answer posted to the main looper, so any dialog it would open is
        // created before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof JmDialog);
    }
}
