/*
 * Stand-in for the sliding-menu activity base bundled in the common library (a renamed copy of a
 * public SlidingMenu library, not served by the Maven registry): the content view goes above, the
 * behind view is the menu, both inside one SlidingMenu that fills the window.
 */
package com.eldero.android.complat.thirdgit.slidingMenu.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eldero.android.complat.thirdgit.slidingMenu.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu);
        }
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu);
        }
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
