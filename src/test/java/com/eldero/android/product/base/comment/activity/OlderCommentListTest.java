/*
 * Opens the article comment list for a title id, waits for its rows and writes comments through
 * the page's dialog. open passes titleid, resourceid and ctype as extras and returns only after at
 * least one row is shown, so each test starts from a loaded list. writeDialog taps the write bar,
 * types into the newest dialog and presses submit. It returns the dialog so a test can check
 * whether it stayed open.
 */
package com.eldero.android.product.base.comment.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An article's comments on the older comment page: the gateway's comments are listed, and a comment
 * written in the dialog is sent and comes first in the list that is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCommentListTest extends HostTest {

    private CommentListActivity open(String titleId) {
        Intent intent = new Intent().putExtra("titleid", titleId).putExtra("resourceid", "r1").putExtra("ctype", "1");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.comment_list);
        // Returning only after the first load means counts read right after open are the gateway's
        // first answer.
        Host.runUntil(() -> rows(list).getCount() > 0);
        return activity;
    }

    /** The comment rows, without the list's refresh header and load-more footer */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String content(ListView list, int row) {
        // Each call builds a fresh row view through getView with no view to reuse, then reads its
        // content text.
        return ((TextView) rows(list).getView(row, null, list).findViewById(R.id.comment_item_content)).getText().toString();
    }

    private static AlertDialog writeDialog(CommentListActivity activity, String text) {
        activity.findViewById(R.id.comment_write_linear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }

    @Test
    public void writtenCommentComesFirst() {
        CommentListActivity activity = open("1001");
        ListView list = activity.findViewById(R.id.comment_list);
        // Title 1001 starts with two comments.
        assertEquals(2, rows(list).getCount());
        assertEquals("办事更方便了", content(list, 0));
        writeDialog(activity, "希望开放夜间办理");
        // The new comment causes a reload, and three rows means the gateway's list now includes
        // it, in first place.
        Host.runUntil(() -> rows(list).getCount() == 3);
        assertEquals("希望开放夜间办理", content(list, 0));
    }

    @Test
    public void blankCommentIsNotSent() {
        CommentListActivity activity = open("w1");
        AlertDialog dialog = writeDialog(activity, "   ");
        // Text made only of spaces is refused with a toast before anything is sent.
        assertEquals("评论内容不能全为空格", Host.toast());
        assertTrue(dialog.isShowing());
        // The dialog stays open and the list keeps its single row, so nothing was added.
        assertEquals(1, rows(activity.findViewById(R.id.comment_list)).getCount());
    }
}
