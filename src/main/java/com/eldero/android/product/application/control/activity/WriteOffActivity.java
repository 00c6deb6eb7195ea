/*
 * Account-deletion entry screen: the version row opens WriteOffTipActivity, and the delete button
 * asks for confirmation before opening WriteOffApplyActivity, where the deletion itself happens.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.widget.dialog.AlertDialog2;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_writeoff)
public class WriteOffActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @Override
    public void initData() {
        super.initData();
        // The top bar's left button performs the same back as the system key.
        topBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Event(R.id.version)
    private void versionClick(View view) {
        startActivity(new Intent(this, WriteOffTipActivity.class));
    }

    /**
     * 注销账号
     */
    @Event(R.id.registorBtn)
    private void webClick(View view) {
        // Only "确定" opens the apply screen; the "取消" handler is empty, and nothing is deleted at
        // this step.
        new AlertDialog2.Builder(this).setMessage("注销将不可恢复，确定注销吗？").setTextColor(getResources().getColor(R.color.grey_a5a5a5)).
                addButton("取消", (AlertDialog2.Builder.OnButtonClickListener) (dialog, text, value) -> {
                }).
                addButton("确定", (AlertDialog2.Builder.OnButtonWithValueClickListener) (dialog, text, value) -> {
                    startActivity(new Intent(WriteOffActivity.this,WriteOffApplyActivity.class));
                }).
                create().
                show();
    }
}
