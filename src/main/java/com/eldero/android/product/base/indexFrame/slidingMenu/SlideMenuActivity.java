/*
 * Builds a screen with a sliding side menu behind a main content area. onCreate clears any saved
 * fragment state, then initSlidingMenu sets both layouts and configures the menu. It places a
 * fresh HomeFragment in the main frame and, if a subclass supplies one through createMenuFragment,
 * a menu fragment in the menu frame.
 */
package com.eldero.android.product.base.indexFrame.slidingMenu;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Window;

import com.eldero.android.R;
import com.eldero.android.complat.thirdgit.slidingMenu.SlidingMenu;
import com.eldero.android.complat.thirdgit.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.application.control.fragment.HomeFragment;

public class SlideMenuActivity extends SlidingFragmentActivity {
    protected Fragment contentFragment;
    public SlidingMenu slidingMenu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nulling the support library's saved fragment entry before super.onCreate stops old
        // fragments from being restored, so only the fragments added in initSlidingMenu exist.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        // Called before initSlidingMenu sets the content view, since a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 全局设置无标题

        initSlidingMenu(savedInstanceState);

    }

    public void initSlidingMenu(Bundle savedInstanceState) {
        setContentView(R.layout.slidingmenu_frame_center);

        setBehindContentView(R.layout.slidingmenu_frame_left);
        slidingMenu = getSlidingMenu();
        slidingMenu.setSlidingEnabled(true);// 手势滑动可用
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
        slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
        // A scale of 0 keeps the menu still while the content slides over it.
        slidingMenu.setBehindScrollScale(0.0f);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
        slidingMenu.setMode(0); //设置滑动方向 左侧或右侧


        Fragment menuFragment = createMenuFragment();
        if (menuFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram, menuFragment).commit();
        }

        // A new HomeFragment replaces whatever is in the main frame on every create.
        contentFragment = new HomeFragment();
        if (contentFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, contentFragment).commit();
        }
    }


    /**
     * Returns null here, so the menu frame stays empty unless a subclass overrides this to supply
     * a menu.
     */
    public Fragment createMenuFragment() {
        // 默认不提供菜单Fragment
        return null;
    }

}
