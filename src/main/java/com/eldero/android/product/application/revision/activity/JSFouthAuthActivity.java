/*
 * Shows the signed-in user's verification tier on a five-row screen and lets the user start tiers
 * three and four. User data is fetched through a UserModel that reports back as messages to
 * handleMessage, where some message codes call refreshAuthView to rebuild labels, button texts,
 * backgrounds and enabled flags from the cached user info. A tier-three tap obtains the
 * write-settings permission and then asks the model for real-name verification. A tier-four tap
 * stores name, ID card and user id under the "tempuesrinfo" preferences and submits them through
 * JLWZ, whose "0" result asks the model to raise the level to "4". loadUserInfo needs userModel,
 * which initData creates.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.stv.SpeTextView;
import com.fenvero.gnsmrzsdk.ht.htV2.JLWZ;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import io.reactivex.disposables.Disposable;

/**
 * 手机实名认证
 */
@ContentView(R.layout.js_fourth_auth)
public class JSFouthAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by xUtils view injection from the js_fourth_auth layout, like the other annotated
     * fields; the five level views are the tier buttons whose text, background and enabled state
     * refreshAuthView rewrites.
     */
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @ViewInject(R.id.img_user_header)
    private SpeTextView userHeader;

    @ViewInject(R.id.realstatus)
    private SuperTextView realStatus;

    @ViewInject(R.id.reallevel)
    private SuperTextView realLevel;

    @ViewInject(R.id.tv_level1)
    private TextView level1View;

    @ViewInject(R.id.tv_level2)
    private TextView level2View;

    @ViewInject(R.id.tv_level3)
    private TextView level3View;

    @ViewInject(R.id.tv_level4)
    private TextView level4View;

    @ViewInject(R.id.tv_level5)
    private TextView level5View;

    /**
     * Created in initData with this activity's handler, so every load or request here answers
     * through handleMessage.
     */
    private UserModel userModel;
    /**
     * Null when the model has no user, in which case refreshAuthView hides the status row and
     * shows the logged-out icon.
     */
    private UserInfo userInfo;

    /**
     * Starts as "2", so before the first refresh a tier-four tap shows the "verify real name
     * first" toast; refreshAuthView overwrites it from the user info.
     */
    private String authLevel = "2";
    /**
     * Holds the RxPermissions subscription from the pre-M tier-three path so onDestroy can dispose
     * it.
     */
    private Disposable disposable;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets the tiers update after the user returns from the settings
        // screen or the verification web view.
        loadUserInfo();
    }

    /**
     * Reads the cached user and, if there is one, asks the model to fetch fresh info with its id
     * and token; the fresh data arrives later through handleMessage, not as a return value.
     */
    public void loadUserInfo(){
        userInfo = new UserInfo();
        userInfo = userModel.getUserInfo();
        if(userInfo != null){
            userModel.requestUserInfo(userInfo.getUserId(), userInfo.getToken());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Tiers one and two also get this listener, but onClick has no case for them, so their
        // taps do nothing.
        topBar.setOnLeftClickListener(this::onBackPressed);
        level1View.setOnClickListener(this);
        level2View.setOnClickListener(this);
        level3View.setOnClickListener(this);
        level4View.setOnClickListener(this);
        level5View.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Passing the activity's handler is what routes the model's replies into handleMessage.
        userModel = new UserModel(this, handler);
        loadUserInfo();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Both codes lead to the same rebuild of the tier views from the model's current user
        // info.
        if (message.what == 1601 || message.what == 161){
            //重新刷新认证页面
            refreshAuthView();
        } else if(message.what == 801){
            Bundle bundle = message.getData();
            // Only the exact string "true" triggers a refetch; the toast shows errormsg either
            // way, which may be the empty default.
            String isSuccess = bundle.getString("isSuccess", "");
            String errormsg = bundle.getString("errormsg", "");
            if("true".equals(isSuccess)){
                if(userInfo != null){
                    userModel.requestUserInfo(userInfo.getUserId(), userInfo.getToken());
                }
            }
            ToastUtils.show(errormsg);
        }else if(message.what == 520){
            // The message object is a String appended to AUTH_WEB_URL and opened in the web view
            // titled "实名认证".
            String obj = (String) message.obj;
            JSWebviewActivity.intentActivity(JSFouthAuthActivity.this, AppConstants.AUTH_WEB_URL+obj, "实名认证","","", 2);
        }
    }

    /**
     * Rewrites every tier view from the model's user info; levels "2" to "5" each mark tiers up to
     * that level as done and leave the rest clickable.
     */
    public void refreshAuthView(){
        userInfo = userModel.getUserInfo();
        if(userInfo != null){
            userHeader.setIcon(R.drawable.user_login);
            authLevel = userInfo.getAuthLevel();
            // Example: authLevel "3" gives tiers one to three "已认证" with the plain shape, tier
            // three disabled, tiers four and five "前往认证" with the selected shape and enabled. An
            // empty or unlisted level matches no branch and leaves the views as they were, though
            // the header icon is still set.
            if (!TextUtils.isEmpty(authLevel)) {
                if ("2".equals(authLevel)) {
                    realLevel.setCenterString("认证等级:二级");
                    realStatus.setRightString("手机认证用户");
                    level1View.setText("已认证");
                    level2View.setText("已认证");
                    level3View.setText("前往认证");
                    level4View.setText("前往认证");
                    level5View.setText("前往认证");
                    level1View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level2View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level3View.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                    level4View.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                    level5View.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                    level3View.setEnabled(true);
                    level4View.setEnabled(true);
                    level5View.setEnabled(true);
                }else if ("3".equals(authLevel)) {
                    realLevel.setCenterString("认证等级:三级");
                    realStatus.setRightString("实名认证用户");
                    level1View.setText("已认证");
                    level2View.setText("已认证");
                    level3View.setText("已认证");
                    level4View.setText("前往认证");
                    level5View.setText("前往认证");
                    level1View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level2View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level3View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level4View.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                    level5View.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                    level3View.setEnabled(false);
                    level4View.setEnabled(true);
                    level5View.setEnabled(true);
                }else if ("4".equals(authLevel)) {
                    realLevel.setCenterString("认证等级:四级");
                    realStatus.setRightString("实人认证用户");
                    level1View.setText("已认证");
                    level2View.setText("已认证");
                    level3View.setText("已认证");
                    level4View.setText("已认证");
                    level5View.setText("前往认证");
                    level1View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level2View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level3View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level4View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level5View.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                    level3View.setEnabled(false);
                    level4View.setEnabled(false);
                    level5View.setEnabled(true);
                }else if ("5".equals(authLevel)) {
                    realLevel.setCenterString("认证等级:五级");
                    realStatus.setRightString("实证认证用户");
                    level1View.setText("已认证");
                    level2View.setText("已认证");
                    level3View.setText("已认证");
                    level4View.setText("已认证");
                    level5View.setText("已认证");
                    level1View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level2View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level3View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level4View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level5View.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                    level3View.setEnabled(false);
                    level4View.setEnabled(false);
                    level5View.setEnabled(false);
                }
            }
        } else {
            // No user: the status row is hidden, and the tier views keep whatever state they had.
            realStatus.setVisibility(View.GONE);
            userHeader.setIcon(R.drawable.user_no_login);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils treats as a fast double click are dropped, so one press cannot
        // start two requests.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_level3:
                    //三级认证，需要修改系统设置的权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (userInfo != null) {
                            // The user id is saved first because submitAuth's callback later reads
                            // "uuid" back from these preferences.
                            SPUtils.init("tempuesrinfo").put("uuid", userInfo.getUserId());
                            userModel.requestRealNameAuth(userInfo.getLoginName(), userInfo.getUserId(), userInfo.getToken());
                        }
                    } else if (userInfo != null) {
                        // Below API 23 the permission is requested through RxPermissions; a grant
                        // leads to the same save-and-request steps as above, a denial shows the
                        // refusal toast.
                        disposable = new RxPermissions(this).request(android.Manifest.permission.WRITE_SETTINGS)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                SPUtils.init("tempuesrinfo").put("uuid", userInfo.getUserId());
                                userModel.requestRealNameAuth(userInfo.getLoginName(), userInfo.getUserId(), userInfo.getToken());
                            } else {
                                ToastUtils.show(R.string.refusing_authorization);
                            }
                        });
                    }
                    break;
                case R.id.tv_level4:
                    //四级认证
                    if("2".equals(authLevel)){
                        ToastUtils.show("请先进行实名用户认证！");
                    } else if("3".equals(authLevel)){
                        // Name, ID card and user id are stored under "tempuesrinfo" before
                        // submitting.
                        SPUtils.init("tempuesrinfo").put("name", userInfo.getUserName());
                        SPUtils.init("tempuesrinfo").put("identity", userInfo.getIdCard());
                        SPUtils.init("tempuesrinfo").put("uuid", userInfo.getUserId());
                        submitAuth(userInfo.getUserName(), userInfo.getIdCard());
                    }
                    break;
                case R.id.tv_level5:
                    //五级认证
                    ToastUtils.show("持续更新中");
                    break;
            }
        }
    }

    /**
     * Builds the JSON request with an empty phone, type "4" and the two channel constants from
     * AppConstants, then hands it to JLWZ.
     */
    public void submitAuth(String user_name, String identity){
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("name",user_name);
            data.put("phone","");
            data.put("identity",identity);
            data.put("type", "4");
            data.put("channelID",AppConstants.CHANNEL_ID);
            data.put("channelRgisterID",AppConstants.CHANNEL_REGISTER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback only acts when the result string is "0": it reads the stored uuid,
        // defaulting to empty, and asks the model to set level "4"; any other result is ignored
        // here.
        JLWZ.toUserInfo(this, data.toString(), s -> {
            if ("0".equals(s)) {
                String uuid = (String) SPUtils.init("tempuesrinfo").get("uuid", "");
                userModel.updateAuthLevel(uuid, "4");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the permission callback from running against a destroyed activity; it is
        // null when the pre-M path never ran.
        if (disposable != null){
            disposable.dispose();
        }
    }
}
