/*
 * Runs the update check through the VersionUpdateService that ARouter resolves, then the download
 * path behind it. checkForUpdate builds a bare FragmentActivity, hands its fragment manager to the
 * service and polls until the newest dialog is an AppUpDialog. One test reads the offer text. One
 * closes the screen before the answer arrives and expects no dialog. One taps the progress button,
 * runs the DownloadIntentService that the tap started, collects its local broadcasts and compares
 * the saved APK with the file the gateway serves.
 */
package com.eldero.android.product.appproject.update;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.service.VersionUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-update check against the gateway stand-in, then the download and install of the new APK.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends HostTest {

    /**
     * Used by two tests; the dialog is found through ShadowDialog.getLatestDialog rather than the
     * fragment manager, and runUntil keeps polling until that newest dialog is an AppUpDialog.
     */
    private static Dialog checkForUpdate() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ARouter.getInstance().navigation(VersionUpdateService.class).request(screen.getSupportFragmentManager());
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newVersionIsOffered() {
        Dialog dialog = checkForUpdate();
        assertEquals("V6.0.4版本更新啦～", Host.text(dialog, R.id.title));
        assertEquals("修复已知问题", Host.text(dialog, R.id.update_content_tv));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void answerAfterTheScreenClosedShowsNothing() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ARouter.getInstance().navigation(VersionUpdateService.class).request(screen.get().getSupportFragmentManager());
        // The activity goes through pause, stop and destroy right after the request is sent, so
        // the screen is gone before any answer can reach it.
        screen.pause().stop().destroy();
        // The sleep gives the answer time to come back off the main thread; idling the main looper
        // next runs whatever the answer posted, so a dialog shown in spite of the closed screen
        // would be seen by the check below.
        Thread.sleep(1000); // the gateway's answer
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpDialog);
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = new ArrayList<>();
        // Every broadcast with the INSTANCE_DOWNLOAD action is kept in arrival order, so the last
        // entry always holds the latest progress.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("INSTANCE_DOWNLOAD"));
        checkForUpdate().findViewById(R.id.tv_progress).performClick();
        // Robolectric only records the started service, so the test takes that same intent and
        // runs the service by hand; startCommand(0, 1) passes no flags and start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadIntentService.class, start).create().startCommand(0, 1);
        // Done means the last broadcast has the finsh flag set to true; earlier broadcasts only
        // report partial progress.
        Host.runUntil(() -> !sent.isEmpty() && sent.get(sent.size() - 1).getBooleanExtra("finsh", false));

        assertEquals("更新中100%", sent.get(sent.size() - 1).getStringExtra("progress"));
        // The file is expected in the downloads cache directory, named after the app_name string
        // plus .apk, and must match the served file byte for byte.
        File apk = new File(SDCardUtils.getCacheDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + ".apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/gateway/data/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // Once the download ends, the installer is started with the package-archive MIME type and
        // a content URI from the app's FileProvider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.eldero.android.product.fileprovider", install.getData().getAuthority());
    }
}
