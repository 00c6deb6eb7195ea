/*
 * Drives the older light-app detail screen for app 501 against the gateway. The helper builds the
 * screen and waits for the app title, which marks the end of the detail load. Later data, such as
 * the score, the good-review count and the comments, arrives separately and is waited for.
 * Subscribing, praising and replying are counted in gateway records against a baseline. Because
 * the records and the praise counts live on across cases, the praise case undoes its own praises.
 * Signed-in cases save a user through the router first. A guest, or a user who signed out in
 * another screen, is sent to the login screen with nothing sent.
 */
package com.eldero.android.product.application.revision.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.activity.CommentAppListNewActivity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.product.base.comment.adapter.CommentAppListAdapter;
import com.eldero.android.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A light app's detail (older screen): the app, its rating and comments from the gateway; subscribing
 * for the signed-in user, and a guest's subscribe asking for login; opening the app, calling the hotline;
 * praising and answering a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAppDetailTest extends HostTest {

    /**
     * The detail load is finished only when the app title label shows the name, so callers can
     * read detail fields right away.
     */
    private static JSAppDetailActivity open() {
        Intent start = new Intent().putExtra("appid", "501").putExtra("from", "column");
        JSAppDetailActivity detail = Robolectric.buildActivity(JSAppDetailActivity.class, start).setup().get();
        Host.runUntil(() -> "社保查询".contentEquals(detail.appTitleText.getText()));
        return detail;
    }

    @Test
    public void showsTheAppItsRatingAndComments() {
        JSAppDetailActivity detail = open();
        assertEquals("社保查询", detail.titleText.getText().toString());
        assertEquals("市人社局", detail.appSourceText.getText().toString());
        // The top bar shows the app's own rating, while the average comment score below it arrives
        // separately.
        assertEquals(4f, detail.topRatingBar.getRating(), 0f);
        // The score and the comment counts load after the detail, so each is waited for rather
        // than read at once.
        Host.runUntil(() -> "4.5".contentEquals(detail.appScoreText.getText()));
        assertEquals("2人参与了评分", detail.commentNumText.getText().toString());
        assertEquals("100%好评率", detail.commentRateText.getText().toString());
        assertEquals("综合评分 4.5", detail.commentScoreText.getText().toString());
        assertEquals(50, detail.progressFive.getProgress());
        Host.runUntil(() -> "好评(2)".contentEquals(detail.commentHpButton.getText()));
        // Two comments come back, newest first; the first row is the one the praise and reply
        // cases act on.
        CommentAppListAdapter comments = (CommentAppListAdapter) ((RecyclerView) detail.findViewById(R.id.js_appdetail_comment_apprecy)).getAdapter();
        assertEquals(2, comments.getData().size());
        assertEquals("李四", comments.getData().get(0).getUserName());
        assertEquals("查询很方便。", comments.getData().get(0).getContent());
    }

    /**
     * Stores a signed-in user with a display name and an auth level; the name is later sent as the
     * reply's author.
     */
    private static void signIn() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setName("张三");
        user.setUuid("u-zhangsan");
        user.setAuthlevel("3");
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
    }

    @Test
    public void subscribeReachesTheGatewayForTheSignedInUser() throws Exception {
        signIn();
        JSAppDetailActivity detail = open();
        // Baseline of subscribe records, so `get(before)` below is the request this case made.
        int before = Gateway.records("jmas/myaddcates").size();
        detail.subButton.performClick();
        // The button changes to 已订 only after the gateway answers, so the record is checked after
        // this wait.
        Host.runUntil(() -> "已订".contentEquals(detail.subButton.getText()));
        JSONObject sent = Gateway.records("jmas/myaddcates").get(before);
        assertEquals("501", sent.getString("cateid"));
        assertEquals("0", sent.getString("type"));
        assertEquals("u-zhangsan", sent.getString("userid"));
        // A new screen reads the subscription back from the gateway and shows it as already
        // subscribed.
        assertEquals("已订", open().subButton.getText().toString());
    }

    @Test
    public void guestSubscribeAsksForLogin() {
        JSAppDetailActivity detail = open();
        int before = Gateway.records("jmas/myaddcates").size();
        detail.subButton.performClick();
        // A guest's tap starts the login screen, and the button and the record count stay
        // unchanged.
        Host.nextStarted(JSRevisionLoginActivity.class);
        assertEquals("订阅", detail.subButton.getText().toString());
        assertEquals(before, Gateway.records("jmas/myaddcates").size());
    }

    @Test
    public void aLogoutInAnotherScreenMakesSubscribeAskForLogin() {
        signIn();
        ActivityController<JSAppDetailActivity> screen = Robolectric.buildActivity(JSAppDetailActivity.class,
                new Intent().putExtra("appid", "501").putExtra("from", "column")).setup();
        JSAppDetailActivity detail = screen.get();
        Host.runUntil(() -> "社保查询".contentEquals(detail.appTitleText.getText()));
        // The screen is stopped while the user signs out elsewhere; after the restart, the
        // subscribe tap must see the signed-out state and not the user it loaded with.
        screen.pause().stop();
        ARouter.getInstance().navigation(UserService.class).loginout();
        screen.restart().start().resume();
        int before = Gateway.records("jmas/myaddcates").size();
        detail.subButton.performClick();
        Host.nextStarted(JSRevisionLoginActivity.class);
        assertEquals(before, Gateway.records("jmas/myaddcates").size());
    }

    @Test
    public void signedInUserPraisesACommentAndAnswersIt() throws Exception {
        signIn();
        JSAppDetailActivity detail = open();
        RecyclerView list = detail.findViewById(R.id.js_appdetail_comment_apprecy);
        CommentAppListAdapter comments = (CommentAppListAdapter) list.getAdapter();
        Host.runUntil(() -> comments.getData().size() == 2);
        // Robolectric does not lay out a RecyclerView on its own; measuring and laying it out
        // makes it create the row views that are tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(0);
        int praises = Gateway.records("jmas/appcommentpraise").size();
        row.findViewById(R.id.js_appdetail_comment_item_pariseimg).performClick();
        // The first comment's count goes from 3 to 4 once the praise returns, and the comment is
        // marked as praised.
        Host.runUntil(() -> "4".equals(comments.getData().get(0).getCommentPraiseCount()));
        assertEquals("1", comments.getData().get(0).getCommentPraised());
        JSONObject praise = Gateway.records("jmas/appcommentpraise").get(praises);
        assertEquals("c2", praise.getString("commentid"));
        // State "0" is the praise action, sent while the comment was not yet praised.
        assertEquals("0", praise.getString("state"));

        int replies = Gateway.records("jmas/appreplyadd").size();
        // The praise changed the data, so the list is laid out again to rebind row views before
        // the reply tap.
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.js_appdetail_comment_item_reply).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("谢谢反馈");
        dialog.findViewById(R.id.submit).performClick();
        Host.runUntil(() -> Gateway.records("jmas/appreplyadd").size() > replies);
        JSONObject sent = Gateway.records("jmas/appreplyadd").get(replies);
        assertEquals("c2", sent.getString("commentid"));
        assertEquals("张三", sent.getString("username"));
        // The reply names the comment's author as the user being answered, and the signed-in
        // user's name as the replier.
        assertEquals("李四", sent.getString("childusername"));
        assertEquals("谢谢反馈", sent.getString("content"));
    }

    @Test
    public void eachPraiseReplyUpdatesTheRowThatWasTapped() {
        signIn();
        JSAppDetailActivity detail = open();
        RecyclerView list = detail.findViewById(R.id.js_appdetail_comment_apprecy);
        CommentAppListAdapter comments = (CommentAppListAdapter) list.getAdapter();
        Host.runUntil(() -> comments.getData().size() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.js_appdetail_comment_item_pariseimg).performClick();
        list.getChildAt(1).findViewById(R.id.js_appdetail_comment_item_pariseimg).performClick();
        // Counts 3 and 1 each rise by one, to 4 and 2, so their sum reaching 6 shows both praises
        // were applied to their own rows.
        Host.runUntil(() -> Integer.parseInt(comments.getData().get(0).getCommentPraiseCount())
                + Integer.parseInt(comments.getData().get(1).getCommentPraiseCount()) == 6);
        assertEquals("4", comments.getData().get(0).getCommentPraiseCount());
        assertEquals("2", comments.getData().get(1).getCommentPraiseCount());
        // Both praises are taken back: the other cases start from the data file's counts.
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.js_appdetail_comment_item_pariseimg).performClick();
        list.getChildAt(1).findViewById(R.id.js_appdetail_comment_item_pariseimg).performClick();
        Host.runUntil(() -> "3".equals(comments.getData().get(0).getCommentPraiseCount())
                && "1".equals(comments.getData().get(1).getCommentPraiseCount()));
    }

    @Test
    public void moreCommentsListsAllReviewsOfTheApp() {
        JSAppDetailActivity detail = open();
        Host.runUntil(() -> "好评(2)".contentEquals(detail.commentHpButton.getText()));
        detail.findViewById(R.id.js_appdetail_comment_more).performClick();
        Intent more = Host.nextStarted(CommentAppListNewActivity.class);
        CommentAppListNewActivity reviews = Robolectric.buildActivity(CommentAppListNewActivity.class, more).setup().get();
        // The full review list loads the same two comments for this app.
        Host.runUntil(() -> ((RecyclerView) reviews.findViewById(R.id.info_rv)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void openingTheAppOpensItsPage() {
        JSAppDetailActivity detail = open();
        detail.intoButton.performClick();
        Intent page = Host.nextStarted(WebviewCountActivity.class);
        // Opening the app starts the counted web screen with the app's address and name from the
        // detail.
        assertEquals(Gateway.url() + "web/shebao.html", page.getStringExtra("url"));
        assertEquals("社保查询", page.getStringExtra("title"));
    }

    @Test
    public void hotlineIsCalledAfterConfirming() {
        // Without the call permission granted, the screen would not place the call, so it is
        // granted before opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        JSAppDetailActivity detail = open();
        detail.appYhdText.performClick();
        // The hotline label asks first; the call intent is started only after the positive button
        // is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The call starts asynchronously after the confirm, so the test waits until an activity
        // has been started.
        Host.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345", call.getDataString());
    }
}
