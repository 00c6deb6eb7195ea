/*
 * Read-only tip screen opened from the write-off entry screen; its only behaviour is that the top
 * bar's left button acts as back.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_writeofftip)
public class WriteOffTipActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @Override
    public void initData() {
        super.initData();
        topBar.setOnLeftClickListener(this::onBackPressed);
    }
}
