/*
 * Adds ArticlePushFragment by hand to a WrapFragmentActivity, with a ListEntity that allows
 * comments, and checks three steps in order. First the article HTML is loaded into
 * content_webview. Next a request reaches "jmportal/infopraise" with the entity's titleid and
 * resourceid, and the count "2" is shown. Last, the comment entry starts CommentListActivity with
 * the same ids. Each step polls with Host.runUntil because the gateway answers asynchronously.
 */
package com.eldero.android.product.base.article.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.comment.activity.CommentListActivity;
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
 * The pushed article (nothing in the build starts it; it sits in the fragment host it answers the
 * back key of): the content is laid out, and for an article open to comments its count is asked
 * of the gateway and shown; its comment entry opens the article's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderArticlePushTest extends HostTest {

    @Test
    public void showsThePushedArticleAndItsCommentCount() throws Exception {
        int before = Gateway.records("jmportal/infopraise").size();
        ListEntity entity = new ListEntity();
        entity.setInfoId("1001");
        entity.setResourceId("r1");
        entity.setChannelId("ch1");
        // isComment 1 marks the article as open to comments, which is the case whose count is
        // asked of the gateway.
        entity.setIsComment(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity", entity);
        ArticlePushFragment fragment = new ArticlePushFragment();
        fragment.setArguments(bundle);
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the findViewById calls below.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();

        WebView page = activity.findViewById(R.id.content_webview);
        // The article is loaded as HTML data with a base URL, so the test reads the last
        // loadDataWithBaseURL call.
        Host.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("全省政务服务网上办理全面提速"));

        Host.runUntil(() -> Gateway.records("jmportal/infopraise").size() > before);
        // The first record after before is this fragment's request; its ids must be the entity's
        // infoId and resourceId.
        JSONObject asked = Gateway.records("jmportal/infopraise").get(before);
        assertEquals("1001", asked.getString("titleid"));
        assertEquals("r1", asked.getString("resourceid"));
        TextView count = activity.findViewById(R.id.comment_num_txt);
        Host.runUntil(() -> "2".equals(count.getText().toString()));

        // The static lastClickTime in xUtils' click handler is zeroed before the click, so click
        // timing left by earlier steps does not affect it.
        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        activity.findViewById(R.id.comment_layout).performClick();
        Intent comments = Host.nextStarted(CommentListActivity.class);
        // The comment list receives the article's ids under "titleid" and "resourceid".
        assertEquals("1001", comments.getStringExtra("titleid"));
        assertEquals("r1", comments.getStringExtra("resourceid"));
    }
}
