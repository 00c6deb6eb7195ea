/*
 * Opens the offline photo screen with three picture addresses, start position 1, a title and a
 * text in the bundle under "bundle". It then checks the counter, the pager and the labels. The
 * counter shows the position plus one over the list size: starting at index 1 gives 2/3, and
 * turning to index 2 gives 3/3.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * Offline photo album: it opens at the given picture under the album's title, and the counter follows
 * the page turned to.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOfflinePhotoTest extends HostTest {

    @Test
    public void opensAtThePictureAndCountsThePages() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_imgs", new ArrayList<>(Arrays.asList(
                Gateway.url() + "files/news1.png", Gateway.url() + "files/news2.png", Gateway.url() + "files/tab.png")));
        // curPos is zero-based, so 1 is the second picture.
        bundle.putInt("curPos", 1);
        bundle.putString("picture_title", "政务大厅");
        bundle.putString("picture_text", "窗口服务");
        OfflinePhoto activity = Robolectric.buildActivity(OfflinePhoto.class, new Intent().putExtra("bundle", bundle)).setup().get();
        TextView count = activity.findViewById(R.id.picture_count);
        ViewPager pager = activity.findViewById(R.id.picture_viewPager);
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("政务大厅", ((TextView) activity.findViewById(R.id.picture_title)).getText().toString());
        // The page is changed without smooth scrolling, and the counter text is polled until it
        // follows.
        pager.setCurrentItem(2, false);
        Host.runUntil(() -> "3/3".equals(count.getText().toString()));
        assertEquals("窗口服务", ((TextView) activity.findViewById(R.id.picture_text)).getText().toString());
    }
}
