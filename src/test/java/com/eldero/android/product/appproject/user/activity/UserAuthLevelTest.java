/*
 * Signs in an account at level three and covers the authentication level screen. Tapping level
 * four starts the face check, which finishes at once, so the level stays three both on screen and
 * at the gateway. A second test shows that back with type 1 hands a cancel result to the caller. A
 * third shows that logout clears the stored user and posts on the RxBus logout channel.
 */
package com.eldero.android.product.appproject.user.activity;

import android.content.Intent;
import android.os.Looper;

import com.eldero.android.complat.RxBus;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.cloudwalk.libproject.LiveStartActivity;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The authentication level screen, the level-4 face check (which the face SDK's stand-in refuses),
 * and the session kept by the user provider.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthLevelTest extends HostTest {

    @Test
    public void levelFourFaceCheckIsRefusedOnThisHost() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        JSUserAuthActivity levels = Robolectric.buildActivity(JSUserAuthActivity.class).setup().get();
        // Both labels are read before the tap so that the same level can be compared after the
        // face check returns.
        assertEquals("认证等级:三级", levels.binding.reallevel.getText().toString());
        assertEquals("实名认证用户", levels.binding.realstatus.getText().toString());
        levels.binding.tvLevel4.performClick();
        // The face check activity is already finishing right after it is built; idling the main
        // looper then lets the level screen handle that return before the label is read again.
        assertTrue(Host.startNext(LiveStartActivity.class).get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("认证等级:三级", levels.binding.reallevel.getText().toString());
        // The gateway's record is checked as well as the label, so an upgrade that was only stored
        // on the server would still fail this test.
        assertEquals("3", Gateway.user("lisi").optString("authlevel"));
    }

    @Test
    public void backGivesCancelToTheCaller() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        // A type of 1 in the starting intent is what makes back set a result here; without it no
        // result intent is checked.
        JSUserAuthActivity levels = Robolectric.buildActivity(JSUserAuthActivity.class, new Intent().putExtra("type", "1"))
                .setup().get();
        levels.onBackPressed();
        assertEquals("cancel", shadowOf(levels).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void logoutClearsTheSession() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        List<Object> logouts = new ArrayList<>();
        // The subscription is made before loginout so the posted logout event is captured in the
        // list.
        RxBus.getInstace().toObservable("logout").subscribe(logouts::add);
        UserProfileTest.users().loginout();
        assertNull(UserProfileTest.users().getUserInfo());
        assertFalse(logouts.isEmpty());
    }
}
