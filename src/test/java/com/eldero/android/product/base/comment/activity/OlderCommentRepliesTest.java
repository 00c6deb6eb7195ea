/*
 * Saves a user, then opens the replies screen for comment c7 with its praise state and count set
 * on the entity. One flow follows: wait for the gateway's two replies and check the comment's text
 * in the adapter's header. Then send a reply and wait for it to appear as a third row, and finally
 * praise the comment. The reply request is checked for the comment id, the comment author's name
 * as childusername and the typed content.
 */
package com.eldero.android.product.base.comment.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.revision.adapter.ReplyAdapter;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;
import com.eldero.android.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The replies to a light app's comment (older screens): the comment heads the gateway's replies, a
 * reply written in the dialog is sent to the gateway, and a praise of the comment adds one to its count.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCommentRepliesTest extends HostTest {

    @Test
    public void listsRepliesSendsOneAndPraises() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setName("张三");
        user.setUuid("u-zhangsan");
        user.setAuthlevel("3");
        // The routed user service holds the signed-in user that the reply and praise requests are
        // sent as.
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        CommentAppListEntity comment = new CommentAppListEntity();
        comment.setCommentid("c7");
        comment.setName("赵六");
        comment.setContext("希望增加医保查询");
        comment.setCommentPraised("0");
        // The comment is not yet praised and has a count of 2, so one praise should show 3.
        comment.setCommentPraiseCount("2");

        CommentAppListMoreActivity activity = Robolectric.buildActivity(CommentAppListMoreActivity.class,
                new Intent().putExtra("commentAppListEntity", comment)).setup().get();
        RecyclerView replies = activity.findViewById(R.id.info_rv);
        ReplyAdapter adapter = (ReplyAdapter) replies.getAdapter();
        // Replies load asynchronously, and the comment itself sits in the header layout rather
        // than in getData, so two rows are two replies.
        Host.runUntil(() -> adapter.getData().size() == 2);
        assertEquals("已经在试点了", adapter.getData().get(1).getReplyContent());
        assertEquals("希望增加医保查询", ((TextView) adapter.getHeaderLayout().findViewById(R.id.js_appdetail_comment_item_replycontent1)).getText().toString());

        adapter.getHeaderLayout().findViewById(R.id.js_appdetail_comment_item_reply1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("谢谢建议");
        dialog.findViewById(R.id.submit).performClick();
        Host.runUntil(() -> !Gateway.records("jmas/appreplyadd").isEmpty());
        JSONObject sent = Gateway.records("jmas/appreplyadd").get(0);
        assertEquals("c7", sent.getString("commentid"));
        assertEquals("赵六", sent.getString("childusername"));
        assertEquals("谢谢建议", sent.getString("content"));
        // After the send the replies are loaded again, and the new one makes a third row.
        Host.runUntil(() -> adapter.getData().size() == 3);

        adapter.getHeaderLayout().findViewById(R.id.js_appdetail_comment_item_replypariseimg1).performClick();
        // The count text is polled because it changes only after the praise request answers.
        Host.runUntil(() -> "3".equals(((TextView) adapter.getHeaderLayout().findViewById(R.id.js_appdetail_comment_item_replyparisenum1)).getText().toString()));
        // The praise request sends type 2.
        assertEquals("2", Gateway.records("jmas/appcommentpraise").get(0).getString("type"));
    }
}
