/*
 * Drives the subscription screens against the gateway and the phone's "subscribe" preferences,
 * where the my-list and classify screens keep copies of the classify, info and mine lists. The
 * @Before step clears that store so no test sees another test's lists. Tests sign in through the
 * routed user service. They then check both the rows shown and the bodies the gateway recorded on
 * jmportal/subscribe, counting from the size before the test so older records are skipped. tap
 * resets xUtils' last-click time before running a click. Several steps remove a stored list so
 * that a fresh screen must fetch it from the gateway.
 */
package com.eldero.android.product.base.subscribe.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.subscribe.model.SubscribeInfoEntity;
import com.eldero.android.product.base.subscribe.model.SubscribeModel;
import com.eldero.android.service.UserService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * Column subscriptions (older screens): my list starts empty; from the classify list a column of the
 * chosen classify is subscribed at the gateway, and then it is in my list. A long press pins a column
 * to the top of my list, or unsubscribes it at the gateway, and the list drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSubscribeTest extends HostTest {

    /**
     * Builds a fresh row view at the given position and reads its name text.
     */
    private static String name(ListAdapter rows, int position, ListView list) {
        return ((TextView) rows.getView(position, null, list).findViewById(R.id.subscribe_item_name)).getText().toString();
    }

    /** A tap on an xUtils-bound view: xUtils drops a click that comes within 300 ms of the one before. */
    private static void tap(Runnable click) throws ClassNotFoundException {
        // Resets the static time of the last click to 0 so that the next click is not dropped.
        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        click.run();
    }

    /** The phone's lists of a test before are not this test's */
    @Before
    public void noListsKept() {
        // Clearing the whole store removes every list kept by earlier tests.
        SPUtils.init("subscribe").clear();
    }

    @Test
    public void subscribesFromTheClassifyListThenItIsInMyList() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUuid("u-zhangsan");
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);

        // Records made before this test are skipped by indexing from this count.
        int before = Gateway.records("jmportal/subscribe").size();
        ActivityController<SubscribeMyListActivity> mine = Robolectric.buildActivity(SubscribeMyListActivity.class).setup();
        // The no-data layout showing means my list loaded empty.
        Host.runUntil(() -> mine.get().findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        // The bottom bar starts the classify screen, which Host.startNext then builds from the
        // started intent.
        tap(() -> mine.get().findViewById(R.id.subscribe_bottombar_txt).performClick());
        // without the lists my page kept, the classify page shows them only from its own answers
        SPUtils.init("subscribe").remove("classify");
        SPUtils.init("subscribe").remove("info");
        SubscribeListActivity classify = Host.startNext(SubscribeListActivity.class).get();

        ListView classes = classify.findViewById(R.id.subscribe_classify_listview);
        ListView infos = classify.findViewById(R.id.subscribe_info_listview);
        // Two classifies, and the first classify's two columns, are expected.
        Host.runUntil(() -> classes.getAdapter().getCount() == 2 && infos.getAdapter().getCount() == 2);
        assertEquals("政策解读", ((SubscribeInfoEntity) infos.getAdapter().getItem(0)).getResourceName());
        // Choosing the second classify shows its one column at once, with no wait.
        tap(() -> classes.performItemClick(null, 1, 1));
        assertEquals(1, infos.getAdapter().getCount());
        assertEquals("社保服务", ((SubscribeInfoEntity) infos.getAdapter().getItem(0)).getResourceName());

        TextView subscribe = infos.getAdapter().getView(0, null, infos).findViewById(R.id.subscribe_item_btn);
        assertEquals("订阅", subscribe.getText().toString());
        // The button reads "订阅". Pressing it sends the request, and the button becomes selected
        // once the request is answered.
        subscribe.performClick();
        Host.runUntil(() -> Gateway.records("jmportal/subscribe").size() > before && subscribe.isSelected());
        JSONObject sent = Gateway.records("jmportal/subscribe").get(before);
        assertEquals("s201", sent.getString("resourceid"));
        assertEquals("zhangsan", sent.getString("loginid"));
        // Subscribing sends type 1; the unsubscribe in the next test sends 2.
        assertEquals("1", sent.getString("type"));

        // Pausing and resuming my list makes it show the newly subscribed column.
        mine.pause().resume();
        ListView list = mine.get().findViewById(R.id.my_subscribe_info_list);
        // Rows come from the wrapped adapter, past the list's header.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount());
        assertEquals("社保服务", name(rows, 0, list));
        assertEquals(View.GONE, mine.get().findViewById(R.id.nodata_layout).getVisibility());

        // the gateway keeps the subscription: a fresh list without the phone's copy shows it again
        SPUtils.init("subscribe").remove("mine");
        SubscribeMyListActivity again = Robolectric.buildActivity(SubscribeMyListActivity.class).setup().get();
        ListView listAgain = again.findViewById(R.id.my_subscribe_info_list);
        ListAdapter rowsAgain = ((HeaderViewListAdapter) listAgain.getAdapter()).getWrappedAdapter();
        // Rows arrive after the gateway answers, so the count is polled.
        Host.runUntil(() -> rowsAgain.getCount() == 1);
        assertEquals("社保服务", name(rowsAgain, 0, listAgain));
    }

    @Test
    public void tappedColumnOfTheClassifyListOpensIt() throws Exception {
        SubscribeListActivity classify = Robolectric.buildActivity(SubscribeListActivity.class).setup().get();
        ListView infos = classify.findViewById(R.id.subscribe_info_listview);
        Host.runUntil(() -> infos.getAdapter().getCount() == 2);
        // Tapping a column starts the fragment host with the column under "classifyEntity".
        tap(() -> infos.performItemClick(null, 0, 0));
        ColumnEntity column = (ColumnEntity) Host.nextStarted(WrapFragmentActivity.class).getSerializableExtra("classifyEntity");
        assertEquals("政策解读", column.getResourceName());
    }

    @Test
    public void pinnedColumnLeadsAndUnsubscribedOneLeavesTheList() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("wangwu");
        user.setUuid("u-wangwu");
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        ActivityController<SubscribeMyListActivity> mine = Robolectric.buildActivity(SubscribeMyListActivity.class).setup();
        // Waits until my list shows empty and the stored info list is no longer an empty JSON
        // array.
        Host.runUntil(() -> mine.get().findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE
                && !"[]".equals(SPUtils.init("subscribe").getString("info", "[]")));
        int before = Gateway.records("jmportal/subscribe").size();
        // A model bound to my list screen and a main-looper handler sends the two subscriptions
        // directly rather than through the classify screen.
        SubscribeModel model = new SubscribeModel(mine.get(), new Handler(Looper.getMainLooper()));
        model.requestSubscribe("s101", "wangwu", 1, -1, null, null);
        // Each request should add one gateway record and one entry to the model's my list, and
        // both are awaited before the next request.
        Host.runUntil(() -> Gateway.records("jmportal/subscribe").size() == before + 1 && model.getMyList().size() == 1);
        model.requestSubscribe("s201", "wangwu", 1, -1, null, null);
        Host.runUntil(() -> Gateway.records("jmportal/subscribe").size() == before + 2 && model.getMyList().size() == 2);
        mine.pause().resume();
        ListView list = mine.get().findViewById(R.id.my_subscribe_info_list);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // After resuming, s101's column leads and s201's follows.
        assertEquals("政策解读", name(rows, 0, list));

        // pin the second row (the list's header is position 0)
        tap(() -> list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
        Dialog pin = ShadowDialog.getLatestDialog();
        // dialog_stick pins the row, and the reorder is seen at once without waiting.
        pin.getWindow().findViewById(R.id.dialog_stick).performClick();
        assertEquals(2, rows.getCount());
        assertEquals("社保服务", name(rows, 0, list));
        assertEquals("政策解读", name(rows, 1, list));

        // unsubscribe the unpinned one, now second
        tap(() -> list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
        // dialog_cancle unsubscribes, and both the request and the row's removal are awaited.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_cancle).performClick();
        Host.runUntil(() -> Gateway.records("jmportal/subscribe").size() == before + 3 && rows.getCount() == 1);
        JSONObject sent = Gateway.records("jmportal/subscribe").get(before + 2);
        assertEquals("s101", sent.getString("resourceid"));
        // The unsubscribe is for s101, the unpinned column, and sends type 2.
        assertEquals("2", sent.getString("type"));
        assertEquals("社保服务", name(rows, 0, list));

        // the gateway no longer lists it either
        SPUtils.init("subscribe").remove("mine");
        SubscribeMyListActivity again = Robolectric.buildActivity(SubscribeMyListActivity.class).setup().get();
        ListView listAgain = again.findViewById(R.id.my_subscribe_info_list);
        ListAdapter rowsAgain = ((HeaderViewListAdapter) listAgain.getAdapter()).getWrappedAdapter();
        // Only the pinned column comes back from the gateway.
        Host.runUntil(() -> rowsAgain.getCount() == 1);
        assertEquals("社保服务", name(rowsAgain, 0, listAgain));
    }
}
