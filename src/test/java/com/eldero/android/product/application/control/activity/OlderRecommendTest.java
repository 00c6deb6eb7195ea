/*
 * Checks the recommend screen's two paths. A tap on the WeChat share row leaves the default app
 * icon image as a file under the configured image directory. A tap on the recommend row starts the
 * QR page, whose content root holds an image view with a drawable.
 */
package com.eldero.android.product.application.control.activity;

import android.widget.ImageView;

import com.eldero.android.complat.config.AppConfig;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Recommend the app: a platform tap keeps the app icon for the share; the QR row opens the QR page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderRecommendTest extends HostTest {

    @Test
    public void sharesWithTheIconAndShowsTheQrCode() {
        TuijianActivity activity = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        activity.findViewById(R.id.stv_wechat).performClick();
        // The icon is written to disk for the share, so this file's presence shows the share was
        // prepared.
        assertTrue(new File(AppConfig.imageDir + "default/default.png").isFile());

        activity.findViewById(R.id.stv_recommend).performClick();
        ShareErweima qr = Host.startNext(ShareErweima.class).get();
        // The QR page's content root has the image as its first child, with no layout id to look
        // it up by.
        ImageView image = (ImageView) ((android.view.ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());
    }
}
