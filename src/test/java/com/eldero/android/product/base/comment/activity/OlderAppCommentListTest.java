/*
 * Drives the app comment list, and the reply screen of one comment, against the test gateway. It
 * checks what the lists show and what request bodies the gateway recorded. Each test builds its
 * activity from an intent extra and waits for the asynchronous load. It then opens the write
 * dialog from the page's write bar, fills its edit field and presses submit. logIn stores a user
 * through the routed user service first, because the sent comment carries that user's id and name.
 * The first test runs without it and checks only the trimmed content.
 */
package com.eldero.android.product.base.comment.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.application.revision.adapter.ReplyAdapter;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;
import com.eldero.android.service.UserService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.Gateway;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A light app's comments on the older app-comment page: the gateway's comments of the app are listed,
 * and a comment written in the dialog is sent to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAppCommentListTest extends HostTest {

    /**
     * The list view wraps its adapter in a HeaderViewListAdapter for its header and footer, so the
     * comment rows are read from the wrapped adapter, where position 0 is the first comment.
     */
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
        // Rows arrive after the gateway answers, so the count is polled; app id 7 is expected to
        // yield two comments.
        Host.runUntil(() -> rows(list).getCount() == 2);
        assertEquals("社保查询很快", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.comment_item_content)).getText().toString());

        activity.findViewById(R.id.comment_write_linear).performClick();
        // The write bar shows an AlertDialog, and the shadow hands back the most recently shown
        // one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(" 希望增加医保查询 ");
        dialog.findViewById(R.id.submit).performClick();
        // Both conditions are awaited: the request must have been recorded and the dialog closed
        // after the send.
        Host.runUntil(() -> !Gateway.records("jmportal/commentadd").isEmpty() && !dialog.isShowing());
        JSONObject sent = Gateway.records("jmportal/commentadd").get(0);
        // The text was typed with a leading and a trailing space, and the gateway receives it
        // trimmed.
        assertEquals("希望增加医保查询", sent.getString("content"));
    }

    /**
     * Saves a fixed user through the service found by ARouter, so later requests carry u-zhangsan
     * as userid and the user's name as name.
     */
    private static void logIn() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setName("张三");
        user.setUuid("u-zhangsan");
        user.setAuthlevel("3");
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
    }

    @Test
    public void aCommentIsSentOnTheListedAppAsTheLoggedInUser() throws Exception {
        logIn();
        ColumnEntity app = new ColumnEntity();
        app.setId(7);
        CommentAppListActivity activity = Robolectric.buildActivity(CommentAppListActivity.class,
                new Intent().putExtra("ColumnEntity", app)).setup().get();
        activity.findViewById(R.id.comment_write_linear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("希望增加医保查询");
        dialog.findViewById(R.id.submit).performClick();
        Host.runUntil(() -> !dialog.isShowing());
        List<JSONObject> written = Gateway.records("jmportal/commentadd");
        // Earlier tests may have added records for the same path, so the last record is read
        // rather than the first.
        JSONObject sent = written.get(written.size() - 1);
        // The app's int id 7 goes out as the string titleid.
        assertEquals("7", sent.getString("titleid"));
        assertEquals("u-zhangsan", sent.getString("userid"));
        assertEquals("张三", sent.getString("name"));
    }

    @Test
    public void aReplySentAfterALaterPageShowsTheListFromItsStart() {
        logIn();
        // A comment with no replies yet: one later page of them answers no rows.
        CommentAppListEntity comment = new CommentAppListEntity();
        comment.setCommentid("c8");
        comment.setName("赵六");
        // The reply screen is opened for comment c8, for which the gateway has no replies.
        CommentAppListMoreActivity activity = Robolectric.buildActivity(CommentAppListMoreActivity.class,
                new Intent().putExtra("commentAppListEntity", comment)).setup().get();
        ReplyAdapter adapter = (ReplyAdapter) ((RecyclerView) activity.findViewById(R.id.info_rv)).getAdapter();
        // The progress bar going away marks the first page as loaded.
        Host.runUntil(() -> activity.findViewById(R.id.comment_progressbar).getVisibility() == View.GONE);
        SmartRefreshLayout refresh = activity.findViewById(R.id.info_refresh_layout);
        // A drag upward at x 500, from y 900 to y 100, given as down, move and up events, pulls
        // the refresh layout's footer to ask for a later page.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 500, step[1], 0));
        }
        // Waits until the HTTP client has no calls in flight, then drains the main looper, so the
        // callback for the later page has run before the count is read.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The later page added nothing, so the list is still empty.
        assertEquals(0, adapter.getData().size());

        adapter.getHeaderLayout().findViewById(R.id.js_appdetail_comment_item_reply1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("谢谢建议");
        dialog.findViewById(R.id.submit).performClick();
        // After the send the list is expected to load again from its start, so the reply just sent
        // is its only row.
        Host.runUntil(() -> adapter.getData().size() == 1);
        assertEquals("谢谢建议", adapter.getData().get(0).getReplyContent());
    }
}
