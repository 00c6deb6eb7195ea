/*
 * Covers offline reading: the settings screen, the downloaded column list, the stored article page
 * and attachment links. The first test runs through them in order, each step feeding the next. The
 * columns saved by the settings screen are read back through OfflineInfoRequester, and the first
 * one is passed to the list. The list's item click yields the intent that opens the stored
 * article, and the article's result is fed back to the list. tap resets xUtils' last-click time
 * before each click so that quick test clicks are not dropped.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineArticleEntity;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineCateEntity;
import com.eldero.android.product.base.offlineDownLoad.data.request.OfflineInfoRequester;
import com.eldero.android.product.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline reading: the download settings pick every column; a chosen column's list is downloaded
 * from the gateway and listed, each article stored on the phone; an article opens from the stored
 * copy, and comes back read.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOfflineDownloadTest extends HostTest {

    /** A tap on an xUtils-bound view: xUtils drops a click that comes within 300 ms of the one before. */
    private static void tap(View view) throws ClassNotFoundException {
        // Setting the static field to 0 makes the next click look far from the last one.
        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        view.performClick();
    }

    @Test
    public void picksColumnsDownloadsAndReadsAnArticle() throws ClassNotFoundException {
        OfflineSetting setting = Robolectric.buildActivity(OfflineSetting.class).setup().get();
        ListView columns = setting.findViewById(R.id.list);
        assertEquals(2, columns.getAdapter().getCount());
        // open_img selects every column, and the back button then finishes the screen with result
        // code 44.
        tap(setting.findViewById(R.id.open_img));
        tap(setting.findViewById(R.id.top_back_btn));
        assertEquals(44, shadowOf(setting).getResultCode());
        // Reads the chosen columns back from storage: two, in the settings' order.
        List<OfflineCateEntity> chosen = new OfflineInfoRequester(setting, null).getOfflineColumns();
        assertEquals(2, chosen.size());
        assertEquals("政务要闻", chosen.get(0).getName());

        OfflineInfolist infolist = Robolectric.buildActivity(OfflineInfolist.class,
                new Intent().putExtra("offlineSelectEntity", chosen.get(0))).setup().get();
        ListView list = infolist.findViewById(R.id.offline_list);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The download is asynchronous, and two rows mean the column's list has come in.
        Host.runUntil(() -> rows.getWrappedAdapter().getCount() == 2);
        assertEquals("政务服务一网通办", ((OfflineArticleEntity) rows.getWrappedAdapter().getItem(0)).getTitle());
        // Each article is stored as json.txt in its own folder under OFFLINE_PATH; this file is
        // the stored copy of the first article.
        assertTrue(new File(AppConstants.OFFLINE_PATH + "reso1/o1/info9001/json.txt").isFile());

        // Position 1 is the first article, after the list's header.
        list.performItemClick(null, 1, 0);
        Intent open = Host.nextStarted(OfflineSingleContent.class);
        OfflineSingleContent content = Robolectric.buildActivity(OfflineSingleContent.class, open).setup().get();
        WebView page = content.findViewById(R.id.content_webview);
        Host.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The page text is loaded from the stored copy.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("全市政务服务事项可一网通办"));

        tap(content.findViewById(R.id.content_back));
        // The back tap sets the article's result, which is handed to the list by hand because
        // Robolectric does not pass results between separately built activities.
        shadowOf(infolist).receiveResult(open, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        // The first article now comes back marked read.
        assertTrue(((OfflineArticleEntity) rows.getWrappedAdapter().getItem(0)).isRead());
    }

    /** A link to an attachment stored with the article goes to another app as a content address it may read. */
    @Test
    public void opensAnAttachmentWithAnotherApp() throws Exception {
        // The attachment is written under the offline cache directory with PDF header bytes, so
        // its content can be compared after it is read back through the resolver.
        File attachment = new File(SDCardUtils.getCacheDirectory("offline"), "reso1/info9001/guide.pdf");
        attachment.getParentFile().mkdirs();
        Files.write(attachment.toPath(), "%PDF-1.4".getBytes(UTF_8));
        OfflineSingleContent content = Robolectric.buildActivity(OfflineSingleContent.class,
                new Intent().putExtra("listEntity", new OfflineArticleEntity())).setup().get();
        WebView page = content.findViewById(R.id.content_webview);
        // Calls the page's WebViewClient directly with a file address, as a tap on a link in the
        // page would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file://" + attachment.getPath());

        // The file address is turned into a content URI with a PDF type and a read grant, and
        // reading it back returns the bytes written.
        Intent view = shadowOf(content).getNextStartedActivity();
        assertEquals("content", view.getScheme());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = content.getContentResolver().openInputStream(view.getData())) {
            assertEquals("%PDF-1.4", new String(in.readAllBytes(), UTF_8));
        }
    }
}
