/*
 * Drives the older service hall and search screens. The hall lists nothing for a stored user until
 * a login event arrives, and then loads that user's services. Signed out, it lists hot services
 * from the columns that JSVersionTabActivity stored earlier in preferences, so that activity must
 * run first. The search screen loads hot words asynchronously, refuses a blank keyword, and keeps
 * searched keywords as history, which it reloads on resume.
 */
package com.eldero.android.product.application.version.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.appproject.search.activity.SearchInfoActivity;
import com.eldero.android.product.base.indexFrame.model.IndexPresenter;
import com.eldero.android.service.UserService;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * The service hall (older screens) and its search: the signed-in user's services, the signed-out user's hot
 * services from the stored columns, the category tabs, the search entry; hot words, history and the keyword search.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderServiceHallTest extends HostTest {

    @Test
    public void hallListsTheUsersServicesAndOpensTheSearch() {
        // The user is saved before the hall opens, but the hall's own list stays empty until the
        // login event below.
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUuid("u-zhangsan");
        ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).saveUserInfo(user);
        JSGovernmentServiceActivity hall = Robolectric.buildActivity(JSGovernmentServiceActivity.class).setup().get();
        // The category TabLayout is expected to hold exactly five tabs.
        assertEquals(5, ((TabLayout) hall.findViewById(R.id.tl_all_service)).getTabCount());
        RecyclerView mine = hall.findViewById(R.id.recycler_mine_service);
        assertEquals(0, mine.getAdapter().getItemCount());

        // Posting the login event on the default EventBus is what starts loading the user's
        // services.
        EventBus.getDefault().post(new LoginEvent("jislogin"));
        Host.runUntil(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals("社保查询", text(mine, 0, R.id.tv_service_name));
        assertEquals("公积金查询", text(mine, 1, R.id.tv_service_name));

        hall.findViewById(R.id.tv_service_edit).performClick();
        // Tapping edit shows the mark view on each row; the rows need a layout first before one
        // can be read.
        assertEquals(View.VISIBLE, laidOut(mine).getChildAt(0).findViewById(R.id.tv_service_mark).getVisibility());

        hall.findViewById(R.id.search_rl).performClick();
        Intent search = Host.nextStarted(SearchInfoActivity.class);
        // The search page is opened with from set to second, and the hall stores the search city
        // name in preferences on the way.
        assertEquals("second", search.getStringExtra("from"));
        assertEquals("江苏省", PrefsUtil.get("searchcityname", ""));
    }

    @Test
    public void signedOutHallListsTheHotServicesOfTheColumnsThatTheTabHomeStored() {
        // Storing isPrivacy as false skips the agreement dialog that would otherwise stop the tab
        // home before it loads the columns.
        SPUtils.getInstance().put("isPrivacy", false);
        Robolectric.buildActivity(JSVersionTabActivity.class).setup();
        // The columns are stored asynchronously; "[]" is the default, so any other value means the
        // tab home has written them.
        Host.runUntil(() -> !"[]".equals(PrefsUtil.get(IndexPresenter.COLUMNS_KEY, "[]")));
        // No user is saved in this test, so the hall takes the signed-out path and reads the
        // stored columns at creation, with no waiting needed.
        JSGovernmentServiceActivity hall = Robolectric.buildActivity(JSGovernmentServiceActivity.class).setup().get();
        RecyclerView mine = hall.findViewById(R.id.recycler_mine_service);
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals("公积金查询", text(mine, 0, R.id.tv_service_name));
        assertEquals("不动产登记", text(mine, 1, R.id.tv_service_name));
    }

    @Test
    public void searchShowsHotWordsAndKeepsTheHistory() {
        // The controller is kept so the screen can be paused and resumed later, which reloads the
        // history.
        ActivityController<JSSearchActivity> controller = Robolectric.buildActivity(JSSearchActivity.class).setup();
        JSSearchActivity search = controller.get();
        RecyclerView hot = search.findViewById(R.id.recy_hot);
        RecyclerView history = search.findViewById(R.id.recy_history);
        Host.runUntil(() -> hot.getAdapter().getItemCount() == 3);
        assertEquals("社保", text(hot, 0, R.id.hottv));
        // The history block stays hidden while no keyword has been searched.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());

        EditText input = search.findViewById(R.id.search_et);
        input.setText("   ");
        // The search runs from the IME search action on the input, not from a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", Host.toast());

        input.setText("医保");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tapping the second hot word copies it into the input and searches it, so it joins the
        // history after the typed keyword.
        laidOut(hot).getChildAt(1).performClick();
        assertEquals("公积金", input.getText().toString());
        // History is read again on resume; it is loaded asynchronously, hence the wait on its
        // count.
        controller.pause().resume();
        Host.runUntil(() -> history.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        // The newest keyword comes first: the tapped hot word, then the typed one.
        assertEquals("公积金", text(history, 0, R.id.hottv));
        assertEquals("医保", text(history, 1, R.id.hottv));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * The row is a child index after layout, and the view under the id must be a TextView.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) laidOut(list).getChildAt(row).findViewById(id)).getText().toString();
    }
}
