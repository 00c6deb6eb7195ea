/*
 * Puts a 1500-byte file into the image disk cache, opens the settings and waits for the cache row
 * to show its size. It then confirms the clear dialog and waits for the size text to become empty.
 */
package com.eldero.android.product.appproject.set;

import android.app.Dialog;

import com.allen.library.SuperTextView;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * Clearing the cache: the image cache's size shows, and after the confirmation it is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCacheTest extends HostTest {

    @Test
    public void confirmedClearEmptiesTheImageCache() throws Exception {
        // The file goes under the application's cache dir in image_manager_disk_cache, the folder
        // the settings screen is expected to measure and clear.
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        Files.write(new File(images, "a.0").toPath(), new byte[1500]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SuperTextView cache = activity.findViewById(R.id.cache_st);
        // The size is computed off the main thread, hence the wait. 1500 bytes / 1024 = 1.4648,
        // shown with two decimals as "1.47KB".
        Host.runUntil(() -> "1.47KB".equals(cache.getRightString()));
        cache.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否需要清空所有缓存", Host.text(dialog, R.id.jm_dialog_message));
        // Only the positive button clears the cache. Until it is pressed, the row keeps its size.
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        Host.runUntil(() -> "".equals(cache.getRightString()));
    }
}
