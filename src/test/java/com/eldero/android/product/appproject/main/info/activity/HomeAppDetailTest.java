/*
 * Exercises JSAppDetailNewActivity for app id "501", and once "502", whose details come from the
 * gateway: open() builds it with a "from" extra and waits until the title shows the app's name.
 * Two entry points are used, "column" and "search"; the share and all-reviews cases open from
 * search. Later checks wait on bound views for counts filled asynchronously, then read started
 * intents and the gateway's recorded requests, taking the request count first so only new ones are
 * read.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.RxBus;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A light app's detail screen, opened from the service tab: what it shows from the gateway, opening it, subscribing
 * (its review is in HomeCommentWriteTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAppDetailTest extends HostTest {

    private static JSAppDetailNewActivity open(String from) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JSAppDetailNewActivity.class)
                .putExtra("appid", "501").putExtra("from", from);
        JSAppDetailNewActivity detail = Robolectric.buildActivity(JSAppDetailNewActivity.class, start).setup().get();
        Host.runUntil(() -> "社保查询".contentEquals(detail.binding.jsAppdetailTopApptitle.getText()));
        return detail;
    }

    @Test
    public void detailShowsTheAppItsUseAndItsReviewsUnderFiveStars() {
        JSAppDetailNewActivity detail = open("column");
        assertEquals("市人社局", detail.binding.jsAppdetailTopAppsource.getText().toString());
        // The review count and score load separately from the title, so each is waited for on its
        // own before the review list size is checked.
        Host.runUntil(() -> detail.binding.jsCommentHp.getText().toString().equals("好评(2)"));
        Host.runUntil(() -> detail.binding.jsAppdetailTopAppscore.getText().toString().equals("4.5"));
        assertEquals(2, detail.binding.jsAppdetailCommentApprecy.getAdapter().getItemCount());
        // Measuring and laying out the window at 1080 x 1920 gives the rating bar a real width,
        // which is 0 until a layout pass runs.
        View screen = detail.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        RatingBar stars = detail.binding.jsAppdetailTopAppratingbar;
        assertEquals(5, stars.getNumStars());
        // The bar must be exactly as wide as five star drawables at their intrinsic width, so it
        // is neither stretched nor padded.
        assertEquals(5 * stars.getProgressDrawable().getIntrinsicWidth(), stars.getWidth());
    }

    @Test
    public void openingCountsTheLaunchAndOpensTheAppsPage() {
        JSAppDetailNewActivity detail = open("column");
        // Waiting for 12 users before clicking means the later change to 13 can only come from
        // this launch.
        Host.runUntil(() -> detail.binding.jsAppdetailTopAppbum.getText().toString().equals("12人在用"));
        int before = Gateway.records("jmas/setcount").size();
        detail.binding.jsAppdetailInto.performClick();
        Intent page = Host.nextStarted(WebviewCountActivity.class);
        assertEquals(Gateway.url() + "web/shebao.html", page.getStringExtra("url"));
        assertEquals("社保查询", page.getStringExtra("title"));
        // The setcount request is sent asynchronously after the page opens, so the wait is on the
        // count growing past the earlier size.
        Host.runUntil(() -> Gateway.records("jmas/setcount").size() > before);
        assertEquals("shebao", Gateway.records("jmas/setcount").get(before).optString("ename"));
        Host.runUntil(() -> detail.binding.jsAppdetailTopAppbum.getText().toString().equals("13人在用"));
    }

    @Test
    public void appNamedForACaseLookupOpensThatScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JSAppDetailNewActivity.class)
                .putExtra("appid", "502").putExtra("from", "column");
        JSAppDetailNewActivity detail = Robolectric.buildActivity(JSAppDetailNewActivity.class, start).setup().get();
        Host.runUntil(() -> "办件查询".contentEquals(detail.binding.jsAppdetailTopApptitle.getText()));
        Host.runUntil(() -> "好评(0)".contentEquals(detail.binding.jsCommentHp.getText()));
        detail.binding.jsAppdetailInto.performClick();
        Host.nextStarted(DoThingSearchActivity.class);
    }

    @Test
    public void appFoundBySearchCanBeShared() {
        JSAppDetailNewActivity detail = open("search");
        detail.binding.jsAppdetailTopAppshare.performClick();
        // Sharing is offered from the search entry; the tap must answer with this toast.
        assertEquals("分享服务不可用", Host.toast());
    }

    @Test
    public void appFoundBySearchListsAllItsReviews() {
        JSAppDetailNewActivity detail = open("search");
        // The two reviews must be listed before the more button is pressed.
        Host.runUntil(() -> detail.binding.jsAppdetailCommentApprecy.getAdapter().getItemCount() == 2);
        detail.binding.jsAppdetailCommentMore.performClick();
        Intent more = Host.nextStarted(CommentAppListNewActivity.class);
        // nextStarted only returns the intent, so the list activity is built from it to check that
        // it too holds two reviews.
        CommentAppListNewActivity reviews = Robolectric.buildActivity(CommentAppListNewActivity.class, more).setup().get();
        Host.runUntil(() -> reviews.binding.infoRv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void subscribingIsSentForTheSignedInUser() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUsertype(1);
        user.setToken(Host.login("zhangsan", "Test1234"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        List<Object> subs = new ArrayList<>();
        // Every event posted on RxBus under "isAppSub" is collected; waiting until one arrives is
        // what makes the myaddcates request safe to read.
        RxBus.getInstace().toObservable("isAppSub").subscribe(subs::add);
        JSAppDetailNewActivity detail = open("column");
        int before = Gateway.records("jmas/myaddcates").size();
        detail.binding.jsAppdetailTopAppsub.performClick();
        Host.runUntil(() -> !subs.isEmpty());
        assertEquals("501", Gateway.records("jmas/myaddcates").get(before).optString("cateid"));
        assertEquals("shebao", Gateway.records("jmas/myaddcates").get(before).optString("ename"));
        assertEquals("0", Gateway.records("jmas/myaddcates").get(before).optString("type"));
        // The request carries the app's id and ename, type "0", and the stored login name as
        // userid.
        assertEquals("zhangsan", Gateway.records("jmas/myaddcates").get(before).optString("userid"));
    }

    @Test
    public void hotlineIsCalledAfterConfirming() {
        // CALL_PHONE is granted beforehand, so confirming the dialog must start the ACTION_CALL
        // intent for the hotline number straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        JSAppDetailNewActivity detail = open("column");
        detail.binding.jsAppdetailTopAppyhd.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345", call.getDataString());
    }
}
