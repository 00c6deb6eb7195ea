/*
 * Confirms a login request identified by a QR code on behalf of the signed-in user. start passes
 * the code as the "qrcode" extra, initParams reads it, and initData loads the stored user's name
 * through a UserModel built with this activity's handler. Tapping login_yes calls confirmLogin
 * with both values. Any message the model later posts to the handler closes the screen, and
 * login_no closes it at once.
 */
package com.eldero.android.product.application.revision.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.data.entity.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.accredit_login)
public class AccreditLoginActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @ViewInject(R.id.login_yes)
    private TextView loginYes;

    @ViewInject(R.id.login_no)
    private TextView loginNo;

    private UserModel userModel;

    private String userName = "";

    private String qrCode = "";



    @Override
    public void initParams() {
        super.initParams();
        // This is null when the activity is opened without the "qrcode" extra, so open it through
        // start, which always sets it.
        qrCode = getIntent().getStringExtra("qrcode");
    }

    @Override
    public void initView() {
        super.initView();
        topBar.setOnLeftClickListener(this::onBackPressed);
        loginYes.setOnClickListener(this);
        loginNo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The model replies through handler, so its results arrive in handleMessage.
        userModel = new UserModel(this,handler);
        UserInfo userInfo = userModel.getUserInfo();
        userName  = userInfo.getUserName();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 700){

        }
        // This runs for every message code, not only 700, so any reply ends the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_rl:
                finish();
                break;
            case R.id.login_yes:
                // userName is set in initData, so this call relies on initData having run before
                // the click.
                userModel.confirmLogin(userName,qrCode);
                break;
            case R.id.login_no:
                finish();
                break;
        }
    }

    /**
     * 对外静态方法，方便启动
     */
    public static void start(Activity activity, String qrCode){
        Intent intent = new Intent(activity, AccreditLoginActivity.class);
        intent.putExtra("qrcode", qrCode);
        activity.startActivity(intent);
    }
}
