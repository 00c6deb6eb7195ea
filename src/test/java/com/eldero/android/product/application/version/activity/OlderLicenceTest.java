/*
 * Covers the licence screens for a signed-in user, whose uuid is the userid in each bind request
 * the gateway records. The list screen fills asynchronously from the gateway. Its add link opens
 * the add screen, which lists the licences not yet bound and filters them by keyword. Tapping a
 * row either binds the licence and closes the screen, or shows a toast and stays open when the
 * user does not hold it.
 */
package com.eldero.android.product.application.version.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * My licences: the user's bound licences are listed; the add screen lists the others, searches them by name,
 * and binds one the user holds.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLicenceTest extends HostTest {

    /**
     * Runs before each test, so every screen finds a stored user; both tests depend on its uuid.
     */
    @Before
    public void signIn() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setName("张三");
        user.setUuid("u-zhangsan");
        ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).saveUserInfo(user);
    }

    @Test
    public void listsTheBoundLicencesAndAddsAHeldOne() {
        MyLicenceActivity mine = Robolectric.buildActivity(MyLicenceActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_licence);
        // The bound list arrives from the gateway after setup, so the test waits for the count
        // instead of asserting straight away.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("居民身份证", name(list, 0));

        mine.findViewById(R.id.tv_add_licence).performClick();
        MyLicenceAddActivity add = Host.startNext(MyLicenceAddActivity.class).get();
        RecyclerView others = add.findViewById(R.id.recycler_add_licence);
        Host.runUntil(() -> others.getAdapter().getItemCount() == 2);
        assertEquals("机动车驾驶证", name(others, 0));
        assertEquals("社会保障卡", name(others, 1));

        search(add, "驾驶");
        assertEquals(1, others.getAdapter().getItemCount());
        // The count of bind requests recorded so far; get(saved) below then picks this test's
        // request even if earlier requests are still recorded.
        int saved = Gateway.records("jmas/savelicence").size();
        // Rows exist as child views only after measure and layout; after the search, child 0 is
        // the single matching licence.
        laidOut(others).getChildAt(0).performClick();
        Host.runUntil(add::isFinishing);
        assertEquals("u-zhangsan", Gateway.records("jmas/savelicence").get(saved).optString("userid"));
        // The list screen reloads after the add screen finishes, so the new licence shows up as
        // the second row.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("机动车驾驶证", name(list, 1));
    }

    @Test
    public void emptySearchAndALicenceNotHeldAreRefused() {
        MyLicenceAddActivity add = Robolectric.buildActivity(MyLicenceAddActivity.class).setup().get();
        RecyclerView others = add.findViewById(R.id.recycler_add_licence);
        Host.runUntil(() -> others.getAdapter().getItemCount() == 2);

        // A keyword of only spaces counts as empty. The screen shows a toast and keeps the
        // unfiltered two rows.
        search(add, "  ");
        assertEquals("请输入搜索内容", Host.toast());
        assertEquals(2, others.getAdapter().getItemCount());

        search(add, "社会保障");
        // After this search only the second licence is left, and the user does not hold it; the
        // bind is refused and the screen stays open.
        laidOut(others).getChildAt(0).performClick();
        Host.runUntil(() -> "没有该证照".equals(Host.toast()));
        assertFalse(add.isFinishing());
    }

    private static void search(MyLicenceAddActivity add, String keyword) {
        ((EditText) add.findViewById(R.id.search_et)).setText(keyword);
        add.findViewById(R.id.tv_search_licence).performClick();
    }

    /**
     * Fixed exact sizes of 480 by 1600 give enough room to lay out every row these tests read; the
     * same list is returned for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * The row number is a child index, so it only reaches rows that fit in the laid-out area.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) laidOut(list).getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }
}
