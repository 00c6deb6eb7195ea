/*
 * Hosts the home screen inside a sliding-menu activity, with SlideMenuFragment as the menu. A
 * BackHandler registered through setHandler gets the first chance at each back press; when none is
 * set or it declines, a second press within 2000 ms exits. Activation changes of the handler are
 * forwarded to the content fragment, which is cast to HomeFragment.
 */
package com.eldero.android.product.application.control.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.product.application.control.fragment.HomeFragment;
import com.eldero.android.product.application.control.fragment.SlideMenuFragment;
import com.eldero.android.product.base.backhandler.handler.BackHandler;
import com.eldero.android.product.base.backhandler.handler.ExitGuardHandler;
import com.eldero.android.product.base.backhandler.listener.HandlerListener;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;

public class HomeSlideActivity extends SlideMenuActivity implements HandlerListener {

    private BackHandler backHandler;
    private long lastBackTime = 0;
    /**
     * Replaced by createMenuFragment, which keeps the SlideMenuFragment it returns.
     */
    Fragment menuFragment = new Fragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createMenuFragment() {
        menuFragment = new SlideMenuFragment();
        return menuFragment;
    }

    @Override
    public void onBackPressed() {
        if (backHandler == null || !backHandler.handleBack()) {
            long currentTime = System.currentTimeMillis();
            // lastBackTime starts at 0, so the first press always shows the exit toast; a press at
            // t=1000 after one at t=0 finishes, while one at t=2500 shows the toast again and
            // restarts the window.
            if (currentTime - lastBackTime > 2000) {
                ToastUtils.show(R.string.apply_exit);
                lastBackTime = currentTime;
            } else {
                finish();
            }
        } else if (backHandler instanceof ExitGuardHandler) {
            ((HomeFragment) contentFragment).onHandlerInactive();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void onHandlerActive(BackHandler backHandler) {
        // Nothing is forwarded when either the handler or the content fragment is null.
        if (backHandler != null) {
            if (contentFragment != null) {
                ((HomeFragment) contentFragment).onHandlerActive();
            }
        }
    }

    @Override
    public void onHandlerInactive(BackHandler backHandler) {
        if (backHandler != null) {
            if (contentFragment != null) {
                ((HomeFragment) contentFragment).onHandlerInactive();
            }
        }
    }

}
