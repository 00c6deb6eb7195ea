/*
 * Opens WrapFragmentActivity with type 5 and a bundle holding either a full ListEntity or only a
 * "resourceid", then checks the article laid out in content_webview. The first test follows the
 * page through the reading record at "jmportal/infopraise", the comment count "2" and collecting
 * via content_collect. It ends with content_back returning result code 33 and the entity marked
 * read and favorite. The second test expects the infopraise record count to be unchanged once the
 * article has loaded.
 */
package com.eldero.android.product.base.article.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.favorite.model.FavoriteService;
import com.eldero.android.product.base.infolist.model.ListEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older article page (type 5 of the fragment host): the article's content from the gateway is
 * laid out in the page, the reading is counted at the gateway and its comment count shown, and the
 * collect button keeps the article; back returns it, read and collected, to the list. Opened by an
 * outside resource id, the article's entry is fetched first, and no reading is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderArticleTest extends HostTest {

    @Test
    public void showsTheArticleCountsTheReadingAndCollects() throws Exception {
        int before = Gateway.records("jmportal/infopraise").size();
        ListEntity entity = new ListEntity();
        entity.setInfoId("1001");
        entity.setResourceId("r1");
        entity.setChannelId("ch1");
        // praiseFlag is set to 1 on the entity passed in.
        entity.setPraiseFlag(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity", entity);
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class,
                new Intent().putExtra("type", 5).putExtra("bundle", bundle)).setup().get();

        WebView page = activity.findViewById(R.id.content_webview);
        Host.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The laid-out HTML must hold both the title and the body text from the gateway.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("全省政务服务网上办理全面提速"));
        assertTrue(html.contains("即日起，全省政务服务事项实现网上办理。"));

        Host.runUntil(() -> Gateway.records("jmportal/infopraise").size() > before);
        // The first record after before is the reading count; its titleid is the entity's infoId
        // "1001".
        JSONObject counted = Gateway.records("jmportal/infopraise").get(before);
        assertEquals("1001", counted.getString("titleid"));
        TextView count = activity.findViewById(R.id.comment_num_txt);
        Host.runUntil(() -> "2".equals(count.getText().toString()));

        // lastClickTime is zeroed before each click, so the two clicks in a row are both handled.
        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        activity.findViewById(R.id.content_collect).performClick();
        assertEquals("收藏成功", Host.toast());
        // The favorite is looked up by info id "1001" in FavoriteService.
        assertTrue(new FavoriteService(activity, null).isFavorite("1001"));

        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        activity.findViewById(R.id.content_back).performClick();
        // Back sets result code 33, and the returned "listEntity" is marked both read and
        // favorite.
        assertEquals(33, shadowOf(activity).getResultCode());
        ListEntity back = (ListEntity) shadowOf(activity).getResultIntent().getSerializableExtra("listEntity");
        assertTrue(back.isRead() && back.isFavorite());
        // The comment count stays visible after the page returns its result.
        assertEquals(View.VISIBLE, count.getVisibility());
    }

    @Test
    public void articleOpenedByItsResourceIdIsLoadedFirst() {
        int counted = Gateway.records("jmportal/infopraise").size();
        Bundle bundle = new Bundle();
        // Only a resource id is given, so the article's entry has to be fetched before its content
        // can be shown.
        bundle.putString("resourceid", "r1");
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class,
                new Intent().putExtra("type", 5).putExtra("bundle", bundle)).setup().get();

        WebView page = activity.findViewById(R.id.content_webview);
        Host.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("即日起，全省政务服务事项实现网上办理。"));
        // The record count is unchanged once the content is shown, so opening by resource id
        // counts no reading.
        assertEquals(counted, Gateway.records("jmportal/infopraise").size());
    }
}
