/*
 * Tests the old home shells. On Home_activity, the first back press shows the exit toast and the
 * second finishes. A shown ExitGuardHandler fragment hides the home content and takes the next
 * back press itself, with no toast. HomeSlideActivity holds the menu and home fragments side by
 * side, and a touch drag from the left edge opens the sliding menu. Back presses are called
 * directly on the activity.
 */
package com.eldero.android.product.application.control.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.fragment.HomeFragment;
import com.eldero.android.product.application.control.fragment.SlideMenuFragment;
import com.eldero.android.product.base.backhandler.handler.ExitGuardHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Old home shells: the home page, back twice to leave (a shown back handler takes the press first), and the
 * sliding menu beside the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeShellTest extends HostTest {

    @Test
    public void secondBackLeavesTheHome() {
        Home_activity activity = Robolectric.buildActivity(Home_activity.class).setup().get();
        // After setup the home_fragment container already holds the HomeFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment) instanceof HomeFragment);
        activity.onBackPressed();
        assertEquals("再按一次退出程序", Host.toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shownGuardTakesTheBackPressFirst() {
        Home_activity activity = Robolectric.buildActivity(Home_activity.class).setup().get();
        ExitGuardHandler guard = new ExitGuardHandler();
        // commitNow adds the guard at once, so it is shown and has hidden home_content before the
        // back press.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.home_fragment, guard).commitNow();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.home_content).getVisibility());
        // The toast count is saved, to show the guarded back press adds no exit toast.
        int toasts = Host.toasts().size();
        activity.onBackPressed();
        // Idling runs what the guard posted while handling back, so its hidden state and the
        // content's return are settled.
        ShadowLooper.idleMainLooper();
        assertTrue(guard.isHidden());
        assertEquals(toasts, Host.toasts().size());
        assertFalse(activity.isFinishing());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.home_content).getVisibility());
        // With the guard gone, it again takes two presses to leave: one toast, then finish.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideShellOpensWithItsMenu() {
        HomeSlideActivity activity = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.menu_fram) instanceof SlideMenuFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof HomeFragment);
        assertFalse(activity.slidingMenu.isMenuShowing());
        // A drag from the left edge across most of the screen.
        float end = activity.slidingMenu.getWidth() * 0.9f;
        // Every event shares down time t and moves 50 ms later; if the menu were 320 px wide, x
        // would go 5, 144, 288 at y 300.
        long t = SystemClock.uptimeMillis();
        activity.slidingMenu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
        activity.slidingMenu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end / 2, 300, 0));
        activity.slidingMenu.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, end, 300, 0));
        activity.slidingMenu.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, end, 300, 0));
        assertTrue(activity.slidingMenu.isMenuShowing());
        // Two back presses still finish the activity, even with the menu open.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
