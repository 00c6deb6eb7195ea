/*
 * Checks the plugin update service both with and without a download manager on the phone. When the
 * manager is present, the service asks the pay server, queues the one download it is pointed to
 * and stops itself. When the manager is absent, it stops without asking. downloadManagerOnPhone
 * makes the manager present, and request counts are read first so that only this service's request
 * counts.
 */
package com.chinaums.pppay.service;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Download or update the pay plugin: DownloadService asks the pay server (the gateway stand-in) for a newer
 * plugin, queues its download with the system's download manager, and stops when the check is over.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDownloadServiceTest extends HostTest {

    @Test
    public void aNewerPluginIsQueuedForDownloadAndTheServiceStops() {
        // Must run before the service is created.
        downloadManagerOnPhone();
        int asked = Gateway.records("pppay/Download").size();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // The check finishes after create() returns, so the test waits for the request to be
        // queued.
        Host.runUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        // The download URI is the pay server's address with the plugin's file path appended.
        assertEquals(Gateway.url() + "files/pppay-plugin-2.1.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(asked + 1, Gateway.records("pppay/Download").size());
        // The service stops itself after queuing the download.
        Host.runUntil(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withoutADownloadManagerNothingIsAsked() {
        int asked = Gateway.records("pppay/Download").size();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        // The test gives the service a second in which it could ask, and it must not.
        Host.wait(Duration.ofSeconds(1));
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals(asked, Gateway.records("pppay/Download").size());
        // The service stops itself even though it made no check.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Installs a package under the downloads provider's name so that a download manager counts as
     * present; only the package name is set.
     */
    private static void downloadManagerOnPhone() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
