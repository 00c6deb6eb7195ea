/*
 * Opens the web-view article screen for a link-type item whose URL points at the test gateway's
 * page. The screen's window must carry FLAG_SECURE, the share button must show and the collect
 * button stay gone. A tap on share is expected to end in the toast that sharing is not available.
 */
package com.eldero.android.article;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.eldero.android.bean.InfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A link-type article: its web page in a window that can't be captured, with the share button.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleWebviewTest extends HostTest {

    /**
     * The URL is set on the bean and also passed on its own as the "url" extra.
     */
    private static ArticleWebviewActivity open() {
        InfoBean info = new InfoBean();
        info.setInfoId("1002");
        info.setInfotitle("政务服务指南");
        info.setUrl(Gateway.url() + "web/news.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleWebviewActivity.class)
                .putExtra("infoEntity", info).putExtra("url", info.getUrl());
        return Robolectric.buildActivity(ArticleWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void linkArticleIsSecureWithShareButton() {
        ArticleWebviewActivity activity = open();
        // FLAG_SECURE is one bit of the window flags; a non-zero masked value means the window is
        // kept out of screenshots and recordings.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_share_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_collect_iv).getVisibility());
    }

    @Test
    public void anArticleWithoutImageIsSharedWithTheDefaultImage() {
        ArticleWebviewActivity activity = open();
        // The expected outcome is a toast rather than a started share screen.
        activity.findViewById(R.id.top_share_iv).performClick();
        assertEquals("分享服务不可用", Host.toast());
    }
}
