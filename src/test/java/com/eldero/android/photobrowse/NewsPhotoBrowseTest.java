/*
 * Opens PhotoBrowseActivity with an InfoBean in a bundle, then waits until the counter shows the
 * expected "current/total" text, the sign that the gateway's pictures for that album have arrived.
 * The tests then page the ViewPager, download the shown picture, and check the saved file and the
 * comment count; another test opens the comments screen with the album's id.
 */
package com.eldero.android.photobrowse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eldero.android.bean.InfoBean;
import com.eldero.android.comment.CommentActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The photo album of an info item: pictures from the gateway's "pic", download of the shown one, its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPhotoBrowseTest extends HostTest {

    private PhotoBrowseActivity activity;

    /**
     * Every test starts on album "2001", which has two pictures. A test may reopen with another
     * album, which replaces the activity field.
     */
    @Before
    public void open() {
        open("2001", "1/2");
    }

    private void open(String album, String count) {
        InfoBean info = new InfoBean();
        info.setInfoId(album);
        info.setResourceId("r2");
        Bundle bundle = new Bundle();
        bundle.putParcelable(PhotoBrowseActivity.INFO_ENTITY, info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseActivity.class).putExtra("picInfoBundle", bundle);
        activity = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        // The count text is the readiness signal: once it matches, the title and caption of the
        // first picture are expected to be in place.
        Host.runUntil(() -> count.equals(text(R.id.picture_count)));
    }

    @Test
    public void anotherAlbumShowsItsOwnPictures() {
        open("p1", "1/1");
        assertEquals("新大厅", text(R.id.picture_title));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void albumPagesAndDownloadsTheShownPicture() {
        assertEquals("服务大厅", text(R.id.picture_title));
        ViewPager pager = activity.findViewById(R.id.picture_view_pager);
        // Switching to the second page updates the counter to "2/2" and the caption without any
        // waiting.
        pager.setCurrentItem(1);
        assertEquals("2/2", text(R.id.picture_count));
        assertEquals("24小时自助服务区", text(R.id.picture_text));
        activity.findViewById(R.id.picture_down).performClick();
        Host.runUntil(() -> String.valueOf(Host.toast()).startsWith("图片已保存至"));
        // The toast carries the saved path after a fixed prefix, so stripping the prefix gives the
        // file, which must be 88 bytes long.
        File saved = new File(Host.toast().substring("图片已保存至".length()));
        assertEquals(88, saved.length());
        assertEquals("2", text(R.id.comment_num_txt));
    }

    @Test
    public void commentButtonOpensThisAlbumsComments() {
        activity.findViewById(R.id.picture_comment).performClick();
        // The comments screen must receive the album id as titleid and ctype "1".
        Intent next = Host.nextStarted(CommentActivity.class);
        assertEquals("2001", next.getStringExtra("titleid"));
        assertEquals("1", next.getStringExtra("ctype"));
    }
}
