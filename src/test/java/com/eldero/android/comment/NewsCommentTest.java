/*
 * Opens an article's comment screen and waits until its list holds the gateway's two comments. The
 * tests then write, praise and refuse comments. A written comment is trimmed, sent to commentadd,
 * put at the top of the list and confirmed by a toast. A praise on the first comment sends its id
 * to praise, marks it good and raises its shown count to 4. Empty or blank text gets one of two
 * toasts, sends nothing and leaves the dialog open.
 */
package com.eldero.android.comment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.bean.CommentBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The comment page of an article: the list from the gateway, writing a comment, praising one.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentTest extends HostTest {

    private CommentActivity activity;
    private CommentListAdapter adapter;

    /**
     * Runs before each test: it opens the screen for article 1001, unwraps the header wrapper if
     * there is one, and waits for the first load.
     */
    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("titleid", "1001").putExtra("resourceid", "r1").putExtra("ctype", "0");
        activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListAdapter list = ((ListView) activity.findViewById(R.id.comment_list)).getAdapter();
        adapter = (CommentListAdapter) (list instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list).getWrappedAdapter() : list);
        Host.runUntil(() -> adapter.getCount() == 2);
    }

    @Test
    public void writtenCommentReachesGatewayAndTopsTheList() {
        assertEquals("办事更方便了", adapter.getList().get(0).getContext());
        // The write handler is called straight with a null view, which it does not need, and shows
        // the comment dialog.
        activity.writeOnClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(" 很好的服务 ");
        dialog.findViewById(R.id.submit).performClick();
        // Waiting for a third item means the gateway accepted the comment and the list was
        // updated.
        Host.runUntil(() -> adapter.getCount() == 3);
        assertEquals("很好的服务", Gateway.records("jmportal/commentadd").get(0).optString("content"));
        assertEquals("很好的服务", adapter.getList().get(0).getContext());
        assertEquals("评论成功", Host.toast());
    }

    @Test
    public void praiseCountsOnceAndShowsOnTheRow() {
        // A null convertView and parent make the adapter build a fresh row bound to item 0.
        android.view.View row = adapter.getView(0, null, null);
        row.findViewById(R.id.comment_item_parise).performClick();
        Host.runUntil(() -> "true".equals(adapter.getList().get(0).getIsgood()));
        assertEquals("c2", Gateway.records("jmportal/praise").get(0).optString("id"));
        // A new row is built so it shows the count bound from the updated item.
        assertEquals("4", ((TextView) adapter.getView(0, null, null).findViewById(R.id.comment_item_parisenum)).getText().toString());
    }

    @Test
    public void emptyOrBlankCommentIsRefused() {
        activity.writeOnClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first submit has no text at all and gets the first toast; blank text then gets the
        // second, different toast.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.comment_toast_one), Host.toast());
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("   ");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.comment_toast_two), Host.toast());
        assertTrue(Gateway.records("jmportal/commentadd").isEmpty());
        // After both refusals the dialog stays open for another try.
        assertTrue(dialog.isShowing());
    }
}
