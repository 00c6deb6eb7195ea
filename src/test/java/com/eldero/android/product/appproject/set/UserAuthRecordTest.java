/*
 * Saves a signed-in user with a gateway token, then opens the authorisation record screen. It
 * waits for the list to load and checks the second row's text, then clicks that row and expects
 * the detail screen to start with that record's id and name as extras.
 */
package com.eldero.android.product.appproject.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.AuthRecordInfoActivity;
import com.eldero.android.product.appproject.set.activity.JSAuthRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The authorisation records of the signed-in card: listed from the gateway, a row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthRecordTest extends HostTest {

    @Test
    public void recordsOfTheCardAreListedAndOneOpens() {
        // The user is saved before the activity is built, because setup() runs creation and resume
        // at once, so the screen's first load happens during that call.
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login("authrec01", "Rec24680"));
        user.setLoginname("authrec01");
        user.setCardid("320102198909091239");
        user.setUsertype(1);
        SettingsScreenTest.users().saveUserInfo(user);
        JSAuthRecordActivity records = Robolectric.buildActivity(JSAuthRecordActivity.class).setup().get();
        RecyclerView list = records.binding.rvRecord;
        // The adapter fills after the gateway answers, not during setup, so the test polls until
        // exactly two rows exist before it checks the empty-state view.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, records.binding.rlNoLicence.getVisibility());
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls; 0 for both
        // measure specs is the unspecified mode.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("社保缴费记录调取", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("授权时效:7天", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
        // The click listener sits on the row's rl_record container, so the click goes there and
        // not to the item view itself.
        second.findViewById(R.id.rl_record).performClick();
        Intent opened = Host.nextStarted(AuthRecordInfoActivity.class);
        assertEquals("i-102", opened.getStringExtra("itemId"));
        assertEquals("孙八", opened.getStringExtra("name"));
    }
}
