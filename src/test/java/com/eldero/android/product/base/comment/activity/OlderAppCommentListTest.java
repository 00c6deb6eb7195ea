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
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * A light app's comments on the older app-comment page: the gateway's comments of the app are listed,
 * and a comment written in the dialog is sent to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAppCommentListTest extends HostTest {

    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void listsCommentsAndSendsANewOne() throws Exception {
        ColumnEntity app = new ColumnEntity();
        app.setId(7);
        CommentAppListActivity activity = Robolectric.buildActivity(CommentAppListActivity.class,
                new Intent().putExtra("ColumnEntity", app)).setup().get();
        ListView list = activity.findViewById(R.id.comment_list);
        Host.runUntil(() -> rows(list).getCount() == 2);
        assertEquals("社保查询很快", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.comment_item_content)).getText().toString());

        activity.findViewById(R.id.comment_write_linear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(" 希望增加医保查询 ");
        dialog.findViewById(R.id.submit).performClick();
        Host.runUntil(() -> !Gateway.records("jmportal/commentadd").isEmpty() && !dialog.isShowing());
        JSONObject sent = Gateway.records("jmportal/commentadd").get(0);
        assertEquals("希望增加医保查询", sent.getString("content"));
    }
}
