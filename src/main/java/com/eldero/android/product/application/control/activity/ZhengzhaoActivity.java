/*
 * Shows one image passed in the intent with the current user's login name, and offers to delete it
 * from the top bar's right button. prepareData builds the handler and a CategoryModel tied to it;
 * ConfirmDialog receives that model with the userId and time extras, and the model's DELETE_RESULT
 * message decides the outcome. A result of "true" toasts success and closes the screen; anything
 * else toasts failure and stays.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.column.model.CategoryModel;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.ConfirmDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zhengzhao)
public class ZhengzhaoActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.yonghu)
    private TextView nameView;
    @ViewInject(R.id.tupian)
    private ImageView imageView;
    private UserInfo userInfo;
    private UserModel userModel;
    private CategoryModel deleteModel;
    private Handler handler;
    /**
     * Copied from the "userid" and "time" extras and passed unchanged to ConfirmDialog.
     */
    private String userId, time;
    private String imagePath = "";


    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("tupian");
        userId = intent.getStringExtra("userid");
        time = intent.getStringExtra("time");
        // UserModel gets whatever handler holds at this point; here it is used only for
        // getUserInfo.
        userModel = new UserModel(this, handler);
        userInfo = userModel.getUserInfo();
        nameView.setText(userInfo.getLoginName());
        ImageLoader.load(imageView, imagePath);
        topBar.setOnLeftClickListener(() -> {
            onBackPressed();

        });

        topBar.setOnRightClickListener(() -> {
            showDeleteDialog();
        });
    }

    @Override
    public void prepareData() {
        super.prepareData();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == CategoryModel.DELETE_RESULT) {
                    // msg.obj must be a String; only the exact text "true" counts as success.
                    if (((String) msg.obj).equals("true")) {
                        ToastUtils.show("删除成功");
                        finish();
                    } else {
                        ToastUtils.show("删除失败");
                    }
                }
                super.handleMessage(msg);
            }
        };
        // Built with this handler, so its delete result comes back to handleMessage above.
        deleteModel = new CategoryModel(ZhengzhaoActivity.this, handler);
    }

    private void showDeleteDialog() {
        ConfirmDialog.show(ZhengzhaoActivity.this, "提示", "确定要删除？", "取消", "确定", deleteModel, userId, time);
    }
}
