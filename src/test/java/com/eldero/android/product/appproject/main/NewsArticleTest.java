/*
 * Drives the article reader under Robolectric: each test builds an ArticleNewActivity from an
 * InfoBean passed as the "infoEntity" extra, takes the WebView as the first child of the
 * webview_linearlayout container, and waits until the activity has evaluated some JavaScript in
 * it, which is the sign the tests use that content arrived. Assertions then read that last
 * evaluated script, the WebViewClient's URL handling, the status view, dialogs or stored
 * preferences. The info id selects what the gateway returns, so "1001", "w1" and "nosuch" lead to
 * two different articles and to the empty view; the info type is "0" everywhere except the picture
 * test, which uses "2".
 */
package com.eldero.android.product.appproject.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an article: the template from the app's assets, the content from the gateway's "infocontent".
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest extends HostTest {

    @Test
    public void articleContentIsShownInTheTemplate() throws Exception {
        InfoBean info = new InfoBean();
        info.setInfoId("1001");
        info.setResourceId("r1");
        info.setInfoType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleNewActivity.class).putExtra("infoEntity", info);
        ArticleNewActivity activity = Robolectric.buildActivity(ArticleNewActivity.class, intent).setup().get();
        // The WebView has no id of its own here and is read as the container's first child, so the
        // cast fails if any other view is placed at index 0.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        // Content arrives asynchronously and the shadow's last evaluated script stays null until
        // the activity calls evaluateJavascript, so waiting on it keeps the assertions from
        // reading too early.
        Host.runUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The script must open with showArticle and the article title as its first quoted
        // argument; the source is only checked to appear somewhere else in the same call as a
        // quoted string.
        assertTrue(js, js.startsWith("showArticle(\"全省政务服务网上办理全面提速\""));
        assertTrue(js, js.contains("\"省政务办\""));
        // Each function the activity calls from Java must be defined in the bundled template
        // script, otherwise those calls would have nothing to run inside the page.
        try (InputStream page = activity.getAssets().open("article/article.js")) {
            String script = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            for (String call : new String[]{"showArticle(", "doZoom(", "doColor(", "showCommentList(", "showArticleLike(", "changeIdeaColor("}) {
                assertTrue(call, script.contains("function " + call));
            }
        }
    }

    @Test
    public void eachArticleShowsItsOwnContent() {
        // A different id must bring a different title, showing the page follows the id passed in
        // rather than repeating an earlier article.
        InfoBean info = new InfoBean();
        info.setInfoId("w1");
        info.setInfoType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleNewActivity.class).putExtra("infoEntity", info);
        ArticleNewActivity activity = Robolectric.buildActivity(ArticleNewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        Host.runUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("showArticle(\"市民中心延长周末办理时间\""));
    }

    @Test
    public void articleThatFailsToLoadShowsTheEmptyView() {
        InfoBean info = new InfoBean();
        info.setInfoId("nosuch");
        info.setInfoType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleNewActivity.class).putExtra("infoEntity", info);
        ArticleNewActivity activity = Robolectric.buildActivity(ArticleNewActivity.class, intent).setup().get();
        // The status view is a sibling of the WebView container, so it is looked up from the
        // container's parent; when loading fails its first child becomes a TextView carrying the
        // widgets_empty string.
        ViewGroup status = ((View) activity.findViewById(R.id.webview_linearlayout).getParent()).findViewById(R.id.status_view);
        Host.runUntil(() -> status.getChildAt(0) instanceof TextView);
        assertEquals(activity.getString(R.string.widgets_empty), ((TextView) status.getChildAt(0)).getText().toString());
    }

    @Test
    public void tappedPictureOpensTheAlbumAtIt() {
        InfoBean info = new InfoBean();
        info.setInfoId("1001");
        // Same article id as the first test, so the album title must equal that article's title.
        info.setInfoType("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleNewActivity.class).putExtra("infoEntity", info);
        ArticleNewActivity activity = Robolectric.buildActivity(ArticleNewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        Host.runUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js://images?images=a.png;b.png&index=1");
        PhotoBrowseActivity album = Host.startNext(PhotoBrowseActivity.class).get();
        assertEquals("2/2", ((TextView) album.findViewById(R.id.picture_count)).getText().toString());
        assertEquals("全省政务服务网上办理全面提速", ((TextView) album.findViewById(R.id.picture_title)).getText().toString());
    }

    @Test
    public void linkThatNoAppOpensLeavesTheArticleOpen() {
        InfoBean info = new InfoBean();
        info.setInfoId("1001");
        info.setInfoType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleNewActivity.class).putExtra("infoEntity", info);
        ArticleNewActivity activity = Robolectric.buildActivity(ArticleNewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        Host.runUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // With checkActivities on, startActivity for an intent nothing resolves throws instead of
        // being recorded, so these links take the path where no app can open them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Both the bare scheme and one ending in .pdf must be consumed, returning true, instead of
        // being handed back to the WebView to load.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://guide"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://guide.pdf"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted, so a finish scheduled
        // by it would already show in isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toolsDialogSetsTheFontSize() {
        InfoBean info = new InfoBean();
        info.setInfoId("1001");
        info.setInfoType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleNewActivity.class).putExtra("infoEntity", info);
        ArticleNewActivity activity = Robolectric.buildActivity(ArticleNewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        Host.runUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        ((android.view.View) web.getParent().getParent()).findViewById(R.id.top_bar_right).performClick();
        // The dialog's content root holds a container of rows; the first child of row 0 is the
        // option stored as font position 0.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        // The default of 1 makes the check fail if nothing was stored, so reading 0 proves the
        // choice was written under "font_pos".
        assertEquals(0, SPUtils.init().getInt("font_pos", 1));
        // The font size reaches the page through a javascript: URL load rather than
        // evaluateJavascript, so it is read from the last loaded URL and must carry the small-size
        // constant from BaseConfig.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:doZoom('" + BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE + "'"));
    }
}
