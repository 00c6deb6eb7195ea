/*
 * Checks that the Application Robolectric created from the manifest registered itself with
 * UtilsInit, set up ARouter so a route path resolves to an AgreementModel, and created its
 * download and zip folders.
 */
package com.eldero.android.product.application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.agreement.AgreementModel;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest extends HostTest {

    @Test
    public void startInitialisesRouterToolsAndFolders() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, UtilsInit.getApp());
        // The navigation result is an AgreementModel only if ARouter was initialised and its route
        // table loaded.
        assertTrue(ARouter.getInstance().build("/agreement/AgreementModel").navigation() instanceof AgreementModel);
        assertTrue(new File(MyApplication.downloadDir).isDirectory());
        assertTrue(new File(MyApplication.zipDir).isDirectory());
    }
}
