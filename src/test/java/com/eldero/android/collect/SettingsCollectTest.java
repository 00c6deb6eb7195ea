/*
 * Builds a collection state through the collect service, then opens the collection screen as a
 * signed-in user. Two articles are collected and the first is cancelled again, each call awaited
 * before the next. The screen must then list only the remaining article, reading its adapter
 * through any header wrapper the ListView adds. With no user stored, opening the screen is
 * expected to start the login activity.
 */
package com.eldero.android.collect;

import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.collect.activity.CollectActivity;
import com.eldero.android.infolist.InfoListAdapter;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * My collected articles: what the article pages collected, listed for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCollectTest extends HostTest {

    @Test
    public void collectedArticlesAreListedAndCancelledOnesNot() {
        // The collect service is called with this user's uuid, so the user is stored before any
        // collect call.
        signIn();
        collect("requestCollect", "a1", "社保新政解读");
        collect("requestCollect", "a2", "公积金提取指南");
        // A null title makes collect() take the cancel branch for a1, leaving only a2 collected.
        collect("requestCancelCollect", "a1", null);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.infolist);
        // The list fills from a network answer, so the test polls until exactly one item is held.
        Host.runUntil(() -> ((InfoListAdapter) adapter(list)).getList().size() == 1);
        List<InfoBean> shown = ((InfoListAdapter) adapter(list)).getList();
        assertEquals("公积金提取指南", shown.get(0).getInfotitle());
    }

    @Test
    public void signedOutIsSentToLogin() {
        Robolectric.buildActivity(CollectActivity.class).setup();
        Host.nextStarted(JSJssdkLoginActivity.class);
    }

    /**
     * Once a ListView has headers or footers, getAdapter returns a HeaderViewListAdapter around
     * the real one. This unwraps it so the cast to InfoListAdapter holds in both cases.
     */
    private static Object adapter(ListView list) {
        Object adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * The token comes from a real gateway login, so the collect calls and the list load are made
     * as that user.
     */
    private static void signIn() {
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login("zhangsan", "Test1234"));
        user.setLoginname("zhangsan");
        user.setUuid("u-zhangsan");
        user.setUsertype(1);
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
    }

    /** Collects or cancels as the article page does, and waits for the answer. */
    private static void collect(String call, String id, String title) {
        // ARouter resolves the path to the collect model, which is then cast to the service
        // interface.
        CollectService collects = (CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
        // A one-element array lets the anonymous callback set the answer, since a lambda-captured
        // local must stay effectively final; null means no answer yet.
        String[] answer = {null};
        RequestCallBack<String> done = new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure is stored as text too, so the wait ends and the assertion below shows
                // the failure message instead of hanging.
                answer[0] = "fail " + msg;
            }
        };
        if (title != null) {
            collects.requestCollect("u-zhangsan", "张三", "zhangsan", "13800000000", id, title, "2", done);
        } else {
            collects.requestCancelCollect("u-zhangsan", id, "2", done);
        }
        // Each call is awaited, so the collect and cancel requests reach the gateway in the order
        // given.
        Host.runUntil(() -> answer[0] != null);
        // The expected reply depends on the branch: the collect-success text for a collect, the
        // cancelled text for a cancel.
        assertEquals(title != null ? "收藏成功" : "已取消收藏", answer[0]);
    }
}
