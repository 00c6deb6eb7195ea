/*
 * Covers the three list kinds on QuanzeqingdanActivity's grid, each opening a different screen.
 * Position 0 goes to DeptListActivity with inventtype 317, and position 1 to
 * DeptDutyListOneActivity with 318. Position 2 goes to QuanzeActivity's tabs, whose department tab
 * leads to QuanzeCheckListActivity. kinds() builds the grid fresh for each test and waits for its
 * tiles, so each test starts from the same gateway data.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.widget.GridView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The power and responsibility lists: the gateway's list kinds, each opening its own list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePowerListTest extends HostTest {

    private static QuanzeqingdanActivity kinds() {
        QuanzeqingdanActivity kinds = Robolectric.buildActivity(QuanzeqingdanActivity.class).setup().get();
        // All three tiles must be loaded, since the tests tap positions 0, 1 and 2.
        Host.runUntil(() -> kinds.binding.themGradView.getAdapter().getCount() == 3);
        return kinds;
    }

    @Test
    public void matterListOpensAMattersPage() {
        kinds().binding.themGradView.performItemClick(null, 1, 1);
        // Unlike the public-service kind, the matter kind skips the department list and goes
        // straight to DeptDutyListOneActivity.
        Intent next = Host.nextStarted(DeptDutyListOneActivity.class);
        assertEquals("318", next.getStringExtra("inventtype"));
        assertEquals("社会保障", next.getStringExtra("title"));
        DeptDutyListOneActivity matters = Robolectric.buildActivity(DeptDutyListOneActivity.class, next).setup().get();
        Host.runUntil(() -> matters.binding.list.getAdapter() != null && matters.binding.list.getAdapter().getCount() > 2);
        // Position 1 opens the matter whose page URL carries resourceid k1 and infoid m1 on the
        // xzsygb page.
        matters.binding.list.performItemClick(null, 1, 0);
        assertEquals(AppConfig.HTTP_NEW_URL + "bmfw/view/xzsygb.html?webid=1&resourceid=k1&infoid=m1",
                Host.nextStarted(JSWebviewActivity.class).getStringExtra(JSWebviewActivity.URL));
    }

    @Test
    public void otherListOpensItsDepartmentsThenTheirMatters() {
        kinds().binding.themGradView.performItemClick(null, 2, 2);
        // The third kind starts QuanzeActivity, a tabbed screen, rather than a list screen.
        QuanzeActivity tabs = Host.startNext(QuanzeActivity.class).get();
        assertEquals("部门", tabs.binding.tabLayout.getTabAt(1).getText().toString());
        // The fragment holding the department grid is picked by its position argument 1, matching
        // the 部门 tab checked above.
        GridView depts = tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("position") == 1).findFirst().get().getView().findViewById(R.id.them_grad_view);
        Host.runUntil(() -> depts.getAdapter() != null && depts.getAdapter().getCount() == 2);
        depts.performItemClick(null, 1, 1);
        Intent next = Host.nextStarted(QuanzeCheckListActivity.class);
        // The second department's spec d2 and name 市人社局 become the check list's spec and title.
        assertEquals("d2", next.getStringExtra("spec"));
        assertEquals("市人社局", next.getStringExtra("title"));
        QuanzeCheckListActivity matters = Robolectric.buildActivity(QuanzeCheckListActivity.class, next).setup().get();
        Host.runUntil(() -> matters.binding.list.getAdapter() != null && matters.binding.list.getAdapter().getCount() > 2);
        // The row about to be tapped is read first: type 3 with IsHaveNextLevel 0, and its tap is
        // expected to open a JSWebviewActivity page rather than a deeper list.
        BanshiEntity matter = (BanshiEntity) matters.binding.list.getAdapter().getItem(2);
        assertEquals("3", matter.getType());
        assertEquals("0", matter.getIsHaveNextLevel());
        matters.binding.list.performItemClick(null, 2, 1);
        // The page URL is businessListurl with webid 1, the row's zxid s302 and an empty
        // loginname.
        assertEquals(AppConfig.businessListurl + "?webid=1&zxid=s302&loginname=",
                Host.nextStarted(JSWebviewActivity.class).getStringExtra(JSWebviewActivity.URL));
    }

    @Test
    public void publicServiceListGoesByDepartment() {
        kinds().binding.themGradView.performItemClick(null, 0, 0);
        // The public-service kind goes through DeptListActivity, the same screen HomeDeptDutyTest
        // starts with inventtype 317.
        Intent next = Host.nextStarted(DeptListActivity.class);
        assertEquals("317", next.getStringExtra("inventtype"));
        assertEquals("户籍办理", next.getStringExtra("title"));
    }
}
