/*
 * Opens the fragment host activity with a type number and a bundle that holds a list entity and a
 * video address. It then waits for the content web view to receive HTML and checks both the page
 * text and the player's source. open builds the intent the host reads. page blocks until a
 * loadDataWithBaseURL call has been recorded, so no assertion reads a null page.
 */
package com.eldero.android.product.base.article.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.infolist.model.ListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JzvdStd;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older video articles of the fragment host: type 14 lays out the article's content
 * (jmportal/infocontent), type 15 the old content (jmportal/oldinfocontent); both hand the video
 * url of their bundle to the player row.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderArticleVideoTest extends HostTest {

    /**
     * Builds the extras the host expects. The int under "type" picks the layout, and the bundle
     * under "bundle" carries the serialized entity and the address under "videourl". setup drives
     * the activity through create, start and resume before it is returned.
     */
    private static WrapFragmentActivity open(int type, String infoId, String video) {
        ListEntity entity = new ListEntity();
        entity.setInfoId(infoId);
        entity.setChannelId("ch1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity", entity);
        bundle.putString("videourl", video);
        return Robolectric.buildActivity(WrapFragmentActivity.class,
                new Intent().putExtra("type", type).putExtra("bundle", bundle)).setup().get();
    }

    private static String page(WrapFragmentActivity activity) {
        WebView page = activity.findViewById(R.id.content_webview);
        // The HTML arrives after a gateway answer, so the shadow's last loadDataWithBaseURL call
        // is polled until it is set; reading it earlier would give null.
        Host.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void videoArticleShowsItsContentAndSetsTheVideo() {
        // The address is built on the gateway's own base, so the player's source can be compared
        // string for string.
        String video = Gateway.url() + "files/guide.mp4";
        WrapFragmentActivity activity = open(14, "1001", video);

        assertTrue(page(activity).contains("全省政务服务网上办理全面提速"));
        JzvdStd player = activity.findViewById(R.id.infolist_item_video);
        // The player holds exactly the bundle's address, which shows it was passed on unchanged.
        assertEquals(video, player.jzDataSource.getCurrentUrl());
    }

    @Test
    public void oldVideoArticleShowsTheOldContentAndSetsTheVideo() {
        String video = Gateway.url() + "files/guide-old.mp4";
        // Type 15 with info id 1003 takes the old-content path, so its page must carry both the
        // title and the body text.
        WrapFragmentActivity activity = open(15, "1003", video);

        String html = page(activity);
        assertTrue(html.contains("政务服务中心办事指南视频"));
        assertTrue(html.contains("视频介绍办事流程。"));
        JzvdStd player = activity.findViewById(R.id.infolist_item_video);
        assertEquals(video, player.jzDataSource.getCurrentUrl());
    }
}
