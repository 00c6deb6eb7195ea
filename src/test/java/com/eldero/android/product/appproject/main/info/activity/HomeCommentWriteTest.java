/*
 * Each test starts from the same @Before: a signed-in user with name, card id and mobile is
 * stored, the detail of app "501" is opened from the column entry, and its comment button leads to
 * a CommentWriteActivity kept in writer. The tests then set stars and text and press send,
 * comparing the number of recorded commentaddnew requests before and after to tell whether
 * anything was sent.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.main.info.adapter.CommentAppAdapter;
import com.eldero.android.service.UserService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Writing a review of a light app from its detail (opened from the service tab): stars and text go to the gateway,
 * the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCommentWriteTest extends HostTest {

    private CommentWriteActivity writer;

    @Before
    public void signedInWriter() throws InterruptedException {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUsertype(1);
        user.setIsauthuser("1");
        user.setName("张三");
        user.setCardid("320102199001011234");
        user.setMobile("13800000000");
        user.setToken(Host.login("zhangsan", "Test1234"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JSAppDetailNewActivity.class)
                .putExtra("appid", "501").putExtra("from", "column");
        JSAppDetailNewActivity detail = Robolectric.buildActivity(JSAppDetailNewActivity.class, start).setup().get();
        // Waiting for the title means the app's ename, id and department are loaded before the
        // writer opens; the sent review carries them.
        Host.runUntil(() -> "社保查询".contentEquals(detail.binding.jsAppdetailTopApptitle.getText()));
        detail.binding.jsAppdetailTopAppcomment.performClick();
        writer = Host.startNext(CommentWriteActivity.class).get();
        // The send button ignores a second tap within 800 ms.
        Thread.sleep(850);
    }

    @Test
    public void reviewIsSentAndTheScreenCloses() {
        int before = Gateway.records("jmas/commentaddnew").size();
        // Four stars go out as the string level "4", alongside the app fields taken from the
        // detail screen.
        writer.binding.jsAppdetailTopAppratingbar.setRating(4);
        writer.binding.commentEdit.setText("查询很快，好用。");
        writer.binding.jsAppdetailInto.performClick();
        Host.runUntil(writer::isFinishing);
        JSONObject sent = Gateway.records("jmas/commentaddnew").get(before);
        assertEquals("shebao", sent.optString("ename"));
        assertEquals("查询很快，好用。", sent.optString("context"));
        assertEquals("4", sent.optString("level"));
        assertEquals("501", sent.optString("cateid"));
        assertEquals("市人社局", sent.optString("serviceDepartment"));
        assertEquals("评论成功，审核后展示", Host.toast());
        // The new review must head the app's list, which grows from two reviews to three.
        CommentAppListNewActivity reviews = HomeCommentListTest.reviews("shebao", 3);
        assertEquals("查询很快，好用。", ((CommentAppAdapter) reviews.binding.infoRv.getAdapter()).getData().get(0).getContext());
    }

    @Test
    public void reviewWithoutStarsIsNotSent() {
        int before = Gateway.records("jmas/commentaddnew").size();
        // No rating is set: the star toast appears, no request is recorded and the screen stays
        // open.
        writer.binding.commentEdit.setText("查询很快，好用。");
        writer.binding.jsAppdetailInto.performClick();
        assertEquals("请评定星级", Host.toast());
        assertEquals(before, Gateway.records("jmas/commentaddnew").size());
        assertFalse(writer.isFinishing());
    }

    @Test
    public void blankReviewIsNotSent() {
        int before = Gateway.records("jmas/commentaddnew").size();
        writer.binding.jsAppdetailTopAppratingbar.setRating(3);
        // Text of spaces only counts as blank even with three stars, so nothing is sent.
        writer.binding.commentEdit.setText("   ");
        writer.binding.jsAppdetailInto.performClick();
        assertEquals(writer.getString(com.eldero.android.product.R.string.comment_toast_two), Host.toast());
        assertEquals(before, Gateway.records("jmas/commentaddnew").size());
        assertTrue(!writer.isFinishing());
    }
}
