/*
 * Opens the collected light apps screen for a signed-in user whose uuid is passed as the "userid"
 * extra. One user has two collected apps. They must show in order in the grid, and tapping the
 * first must open its app page with that title and the collect button marked selected. A user with
 * none must get the empty-state text in the status view and an adapter with no items.
 */
package com.eldero.android.collect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.lightapp.AppWebviewActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My collected light apps: the signed-in user's collected apps in a grid, each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectAppTest extends HostTest {

    @Test
    public void collectedAppsAreShownAndOpenMarkedAsCollected() {
        // The uuid returned by signIn is read back from UserService, so the extra carries what the
        // service stored.
        RecyclerView grid = open(signIn("zhaoliu", "Zhaoliu123", "u-zhaoliu"));
        // laidOut lays the grid out again on each poll, so the wait ends once two item views
        // exist.
        Host.runUntil(() -> laidOut(grid) == 2);
        assertEquals("社保查询", title(grid.getChildAt(0)));
        assertEquals("公积金查询", title(grid.getChildAt(1)));
        grid.getChildAt(0).performClick();
        // The click is expected to have started AppWebviewActivity, which is then built from that
        // intent.
        AppWebviewActivity page = Host.startNext(AppWebviewActivity.class).get();
        assertEquals("社保查询", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        // The app page shows the collect button selected because this app is among the user's
        // collected apps.
        assertTrue(page.findViewById(R.id.top_collect_iv).isSelected());
    }

    @Test
    public void aUserWithNoCollectedAppsSeesTheEmptyPage() {
        CollectAppActivity screen = Robolectric.buildActivity(CollectAppActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CollectAppActivity.class).putExtra("userid", signIn("zhangsan", "Test1234", "u-zhangsan"))).setup().get();
        // The status view gets a TextView child once the empty state is shown, which happens only
        // after the load has answered.
        Host.runUntil(() -> screen.binding.statusView.getChildAt(0) instanceof TextView);
        assertEquals(screen.getString(R.string.widgets_empty), ((TextView) screen.binding.statusView.getChildAt(0)).getText().toString());
        assertEquals(0, screen.binding.favoriteRv.getAdapter().getItemCount());
    }

    /**
     * Saves the user with a token from a real gateway login, then returns the uuid as UserService
     * now holds it.
     */
    private static String signIn(String name, String pwd, String uuid) {
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login(name, pwd));
        user.setLoginname(name);
        user.setUuid(uuid);
        user.setUsertype(1);
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        return ARouter.getInstance().navigation(UserService.class).getUserInfo().getUuid();
    }

    /**
     * The user id reaches the screen only through the "userid" extra; the grid is read from the
     * screen's view binding.
     */
    private static RecyclerView open(String userid) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CollectAppActivity.class).putExtra("userid", userid);
        return Robolectric.buildActivity(CollectAppActivity.class, start).setup().get().binding.favoriteRv;
    }

    /** Lays the grid out as the screen does and counts the items it shows. */
    private static int laidOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.getChildCount();
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.lightapp_item_title)).getText().toString();
    }
}
