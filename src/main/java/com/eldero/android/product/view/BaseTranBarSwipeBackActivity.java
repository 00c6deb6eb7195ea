/*
 * Adds the translucent status bar flag to the window, then leaves the rest of creation to
 * BaseActivity.
 */
package com.eldero.android.product.view;

import android.os.Bundle;
import android.view.WindowManager;

import com.eldero.android.product.BaseActivity;

/**
 * 旧版页面的基类之一：状态栏透明、内容铺到状态栏下；其余（注入布局与控件、各个钩子、handler）同 BaseActivity
 */
public class BaseTranBarSwipeBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already on the window when the base class sets
        // up the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }
}
