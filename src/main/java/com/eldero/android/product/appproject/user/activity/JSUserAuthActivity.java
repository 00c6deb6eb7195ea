/*
 * Shows the user's verification level as five rows and drives upgrades from it. initView reads the
 * user from the injected UserService and styles the rows by the authlevel string; tapping row
 * three opens real-name entry, and tapping row four checks permissions and then starts CloudWalk
 * face verification. A local broadcast receiver picks up the face result and asks the presenter to
 * raise the level, and the presenter callbacks showUserLevel and toastMessage redraw the page or
 * return a result to the caller. An RxBus "isreal" event redraws the page at level three, and
 * authLevel and userInfoBean are the state all these paths share.
 */
package com.eldero.android.product.appproject.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.UserAuthContract;
import com.eldero.android.product.appproject.user.presenter.UserAuthPresenter;
import com.eldero.android.product.databinding.ActivityJsUserAuthBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class JSUserAuthActivity extends BaseActivity<UserAuthPresenter, ActivityJsUserAuthBinding> implements UserAuthContract.View {
    /**
     * Cached user read from userService; it is non-null whenever authLevel holds "3", so the
     * row-four click can use it without a check.
     */
    private UserInfoBean userInfoBean;
    /**
     * Level as a string, "2" to "5"; every comparison against it is a string equality, so other
     * values such as "1" match no branch.
     */
    private String authLevel;

    /**
     * The "type" extra from the launching intent; the value "1" means the caller expects a result
     * carrying "true", "false" or "cancel".
     */
    private String fromType;
    /**
     * Filled by JSUserAuthActivity$$ARouter$$Autowired.inject, which must run before initView
     * reads it.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;  //用于从不同工程中通信

    /**
     * Registered in initView and unregistered in onDestroy; it is an inner class, so it reads this
     * activity's userInfoBean and presenter.
     */
    private DefaultBroadcastReceiver receiver;
    /**
     * Redraws the page at level three, as initView does for "3": row three is marked done and
     * disabled, and rows four and five stay open.
     */
    private void realName() {
        // Reloads the user from the service; if the service returns null, the previously cached
        // bean is kept.
        if (userService != null && userService.getUserInfo() != null) {
            userInfoBean = userService.getUserInfo();
        }
        // authLevel changes only when a user exists, but the rows below are restyled either way.
        if (userInfoBean != null) {
            authLevel = "3";
        }
        binding.reallevel.setText("认证等级:三级");
        binding.realstatus.setText("实名认证用户");
        binding.tvLevel1.setText("已认证");
        binding.tvLevel2.setText("已认证");
        binding.tvLevel3.setText("已认证");
        binding.tvLevel4.setText("前往认证");
        binding.tvLevel5.setText("前往认证");

        binding.tvLevel1.setBackgroundResource(R.drawable.js_fouth_auth_shape); //已认证的项使用默认背景
        binding.tvLevel2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
        binding.tvLevel3.setBackgroundResource(R.drawable.js_fouth_auth_shape);

        binding.tvLevel4.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected); //未认证的项使用选中背景
        binding.tvLevel5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);

        // Disabling row three stops a second real-name attempt; rows one and two are never enabled
        // or disabled in this class.
        binding.tvLevel3.setEnabled(false);
        binding.tvLevel4.setEnabled(true);
        binding.tvLevel5.setEnabled(true);
    }

    /**
     * 调起人脸识别认证
     */
    private void startCloud(){
        // The "JSFouthAuth" tag passed here is the same string the receiver compares with the
        // stored faceFrom value, so only results for this page are handled.
        CloudWalk.getInstance().startLiveNew(this,"YOUR_CLOUDWALK_APP_ID",userInfoBean.getToken(),"1","JSFouthAuth");
    }

    /**
     * 申请所需权限后进行实人认证
     */
    public void getRealAuth(){
        // Runtime permission checks exist only from API 23 (M); on older versions permissions are
        // granted at install, so verification starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = null;
            // The list is created lazily, so null means nothing is missing. Example: storage
            // granted and camera denied gives [CAMERA], which is then requested.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissionList == null) {
                    permissionList = new ArrayList<>();
                }
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (permissionList == null) {
                startCloud();
            } else {
                String[] per = new String[permissionList.size()];
                permissionList.toArray(per);
                // Request code 0 is the value onRequestPermissionsResult matches before it starts
                // verification.
                requestPermissions(per, 0);
            }
        } else {
            startCloud();
        }
    }

    @Override
    public ActivityJsUserAuthBinding getBinding(LayoutInflater inflater) {
        return ActivityJsUserAuthBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
        presenter = new UserAuthPresenter();
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // The toolbar back button goes through onBackPressed, so a caller with type "1" still gets
        // the "cancel" result.
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.tvLevel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //实名
                startActivity(new Intent(JSUserAuthActivity.this, RealNameAuthenticationActivity.class));
            }
        });
        binding.tvLevel4.setOnClickListener(view -> {  //实人
            // For "2" the user must finish real-name first; for "3" the name and card id must be
            // present; levels "4" and "5" or a missing level do nothing.
            if ("2".equals(authLevel)) {
                ToastUtils.showShort("请先进行实名用户认证！");
            } else if ("3".equals(authLevel)) {
                // The bean is non-null here because authLevel is only set to "3" when a user
                // exists.
                if (StringUtils.isEmpty(userInfoBean.getName()) || StringUtils.isEmpty(userInfoBean.getCardid())) {
                    ToastUtils.showShort("请完善信息");
                } else {
                    getRealAuth();
                }
            }
        });
        binding.tvLevel5.setOnClickListener(view -> ToastUtils.showShort("功能持续更新中"));
        // bindToLifecycle ends the subscription with the activity's lifecycle, so the refresh
        // never reaches a destroyed page.
        RxBus.getInstace().toObservable( "isreal").compose(bindToLifecycle()).subscribe(msg -> realName()); //收到实名事件后刷新为三级认证状态
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initView() {
        if (getIntent() != null) {
            // Read before any early return, so a caller's type is honoured even when no user is
            // logged in.
            fromType = getIntent().getStringExtra("type");
        }
        // Registered ahead of the early returns below, so every path leaves a registration for
        // onDestroy to undo.
        receiver = new DefaultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        if(userService!=null){
           userInfoBean = userService.getUserInfo();
        }

        // Without a user the status line is hidden and the method returns, leaving the level rows
        // as the layout defines them.
        if (userInfoBean != null) {
            binding.imgUserHeader.setBackground(getResources().getDrawable(R.drawable.user_login));
        } else {
            binding.realstatus.setVisibility(View.GONE);
            binding.imgUserHeader.setBackground(getResources().getDrawable(R.drawable.user_no_login));
            return;
        }
        // An empty level also returns early, leaving the rows unstyled.
        authLevel = userInfoBean.getAuthlevel();
        if (TextUtils.isEmpty(authLevel)) {
            return;
        }
        // Each branch marks rows one to N done with the plain background and the rest as pending
        // with the selected background; for "2", rows one and two are done and rows three to five
        // stay enabled.
        if ("2".equals(authLevel)) {
            binding.reallevel.setText("认证等级:二级");
            binding.realstatus.setText("手机认证用户");
            binding.tvLevel1.setText("已认证");
            binding.tvLevel2.setText("已认证");
            binding.tvLevel3.setText("前往认证");
            binding.tvLevel4.setText("前往认证");
            binding.tvLevel5.setText("前往认证");

            binding.tvLevel1.setBackgroundResource(R.drawable.js_fouth_auth_shape); //已认证的项使用默认背景
            binding.tvLevel2.setBackgroundResource(R.drawable.js_fouth_auth_shape);

            binding.tvLevel3.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected); //未认证的项使用选中背景
            binding.tvLevel4.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
            binding.tvLevel5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);

            binding.tvLevel3.setEnabled(true);
            binding.tvLevel4.setEnabled(true);
            binding.tvLevel5.setEnabled(true);
        } else if ("3".equals(authLevel)) {  //三级认证
            binding.reallevel.setText("认证等级:三级");
            binding.realstatus.setText("实名认证用户");
            binding.tvLevel1.setText("已认证");
            binding.tvLevel2.setText("已认证");
            binding.tvLevel3.setText("已认证");
            binding.tvLevel4.setText("前往认证");
            binding.tvLevel5.setText("前往认证");

            binding.tvLevel1.setBackgroundResource(R.drawable.js_fouth_auth_shape); //已认证的项使用默认背景
            binding.tvLevel2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
            binding.tvLevel3.setBackgroundResource(R.drawable.js_fouth_auth_shape);

            binding.tvLevel4.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected); //未认证的项使用选中背景
            binding.tvLevel5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);

            // Row three is disabled from level three on, row four from level four, and row five
            // only at level five.
            binding.tvLevel3.setEnabled(false);
            binding.tvLevel4.setEnabled(true);
            binding.tvLevel5.setEnabled(true);
        } else if ("4".equals(authLevel)) {  //四级认证
            binding.reallevel.setText("认证等级:四级");
            binding.realstatus.setText("实人认证用户");
            binding.tvLevel1.setText("已认证");
            binding.tvLevel2.setText("已认证");
            binding.tvLevel3.setText("已认证");
            binding.tvLevel4.setText("已认证");
            binding.tvLevel5.setText("前往认证");

            binding.tvLevel1.setBackgroundResource(R.drawable.js_fouth_auth_shape); //已认证的项使用默认背景
            binding.tvLevel2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
            binding.tvLevel3.setBackgroundResource(R.drawable.js_fouth_auth_shape);
            binding.tvLevel4.setBackgroundResource(R.drawable.js_fouth_auth_shape);   //已认证

            binding.tvLevel5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);  //未认证

            binding.tvLevel3.setEnabled(false);
            binding.tvLevel4.setEnabled(false);
            binding.tvLevel5.setEnabled(true);
        } else if ("5".equals(authLevel)) {  //五级认证
            binding.reallevel.setText("认证等级:五级");
            binding.realstatus.setText("实证认证用户");
            binding.tvLevel1.setText("已认证");
            binding.tvLevel2.setText("已认证");
            binding.tvLevel3.setText("已认证");
            binding.tvLevel4.setText("已认证");
            binding.tvLevel5.setText("已认证");

            binding.tvLevel1.setBackgroundResource(R.drawable.js_fouth_auth_shape); //已认证的项使用默认背景
            binding.tvLevel2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
            binding.tvLevel3.setBackgroundResource(R.drawable.js_fouth_auth_shape);
            binding.tvLevel4.setBackgroundResource(R.drawable.js_fouth_auth_shape);   //已认证

            binding.tvLevel5.setBackgroundResource(R.drawable.js_fouth_auth_shape);  //已认证

            binding.tvLevel3.setEnabled(false);
            binding.tvLevel4.setEnabled(false);
            binding.tvLevel5.setEnabled(false);
        }
    }

    @Override
    public void showUserLevel() { //实人认证
        // Posts the new status text so other subscribers to "userAuth" can update.
        RxBus.getInstace().post("userAuth", "实人认证用户");
        // The rows are redrawn at level four, as initView's "4" branch draws them.
        binding.reallevel.setText("认证等级:四级");
        binding.realstatus.setText("实人认证用户");
        binding.tvLevel1.setText("已认证");
        binding.tvLevel2.setText("已认证");
        binding.tvLevel3.setText("已认证");
        binding.tvLevel4.setText("已认证");
        binding.tvLevel5.setText("前往认证");

        binding.tvLevel1.setBackgroundResource(R.drawable.js_fouth_auth_shape); //已认证的项使用默认背景
        binding.tvLevel2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
        binding.tvLevel3.setBackgroundResource(R.drawable.js_fouth_auth_shape);
        binding.tvLevel4.setBackgroundResource(R.drawable.js_fouth_auth_shape); //已认证

        binding.tvLevel5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);

        binding.tvLevel3.setEnabled(false);
        binding.tvLevel4.setEnabled(false);
        binding.tvLevel5.setEnabled(true);

        // For a type-"1" caller, success returns "true" and closes the page; otherwise the user
        // stays on the redrawn page.
        if (!StringUtils.isEmpty(fromType) && fromType.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("result", "true");
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void toastMessage(String toast) {
        // The toast text is not shown; for a type-"1" caller the failure is returned as "false"
        // and the page closes.
        if (!StringUtils.isEmpty(fromType) && fromType.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("result", "false");
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    /**
     * 0 equals Activity.RESULT_CANCELED, so callers must tell the outcomes apart by the "result"
     * extra, not by the code.
     */
    public static final int RESULT_CODE = 0;

    @Override
    public void onBackPressed() {
        // The "cancel" result is set only for type "1"; finish runs in every case.
        if (!StringUtils.isEmpty(fromType) && fromType.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("result", "cancel");
            setResult(RESULT_CODE, intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering keeps a second onDestroy call from
        // unregistering twice.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // 所有申请的权限都被授予才开始认证；请求被取消时结果为空
            boolean granted = grantResults.length > 0;
            // Any single denial clears the flag. Example: [GRANTED, DENIED] gives false, so the
            // permission-error toast is shown instead of verification.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                startCloud();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 接收人脸识别结果广播，成功后请求提升认证等级
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // faceFrom is read from the "cloudWalk" preferences; results whose stored tag is not
            // "JSFouthAuth" are ignored.
            String cloudtag = SPUtils.init("cloudWalk").getString("faceFrom");
            if (cloudtag.equals("JSFouthAuth")) {
                int result = intent.getIntExtra("result", 0);
                // A result extra of 10 is treated as success; a missing extra defaults to 0 and
                // counts as failure.
                if (result == 10) {
                    ToastUtils.showShort("认证成功");
                    String uuid = (String) SPUtils.init("tempuesrinfo").get("uuid", "");
                    if (userInfoBean != null) {
                        // The level change is requested only when a user is cached; the presenter
                        // then reports back through showUserLevel or toastMessage.
                        presenter.requestChangeLevel(userInfoBean.getToken(), userInfoBean.getName(), userInfoBean.getCardid());
                    }
                } else {
                    // Shows the stored faceErrorMsg when there is one, else a generic failure
                    // text.
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }
    }
}
