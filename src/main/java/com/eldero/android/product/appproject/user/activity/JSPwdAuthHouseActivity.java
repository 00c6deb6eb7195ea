/*
 * Verifies identity before a password change, with real name, ID number, phone and token all read
 * from intent extras in initView. The phone row asks the presenter to send a code and at once
 * shows the confirmation dialog, without waiting for any callback. The auth row runs setStartAuth,
 * setRealAuth and startCloudFace in turn. The face result returns as a local broadcast, which
 * opens JSChangePwdActivity when its stored tag is pwdAuthHouse. A third row forwards the same
 * account details onward with from set to forget.
 */
package com.eldero.android.product.appproject.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.ForgetPwdAuthContract;
import com.eldero.android.product.appproject.user.presenter.ForgetPwdAuthPresenter;
import com.eldero.android.product.databinding.ActivityJspwdAuthHouseBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.widget.dialog.JmTipDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Variant of the auth screen where name, ID number, phone and token all arrive as intent extras;
 * the presenter only sends the SMS code. It adds a route to JSPwdHouseActivity.
 */
public class JSPwdAuthHouseActivity extends BaseActivity<ForgetPwdAuthPresenter, ActivityJspwdAuthHouseBinding>
        implements ForgetPwdAuthContract.View {

    /**
     * The wait dialog is built in initView, but this screen never shows it, since no path here
     * waits on the presenter.
     */
    private JmTipDialog mTipDialog;
    /**
     * These are overwritten in initView by getStringExtra, which returns null for a missing extra,
     * so they may be null afterwards. The equals checks are called on the literals so they stay
     * null-tolerant.
     */
    private String account = "", userType = "", pwdFrom = "";
    /**
     * userPhone gates the SMS row. It is shown masked in the dialog and passed on unmasked to the
     * next screens.
     */
    private String userPhone = "", userRealName = "", userCardId = "";
    /**
     * The token is read from the intent rather than from a presenter callback. It is forwarded to
     * the face SDK and to JSChangePwdActivity.
     */
    private String token = "";

    /**
     * The receiver is an inner class so it can read this screen's fields and start activities from
     * it. Only this class can construct it.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String faceFrom = SPUtils.init("cloudWalk").getString("faceFrom");
            // Results for other screens arrive on the same action, so only the pwdAuthHouse tag
            // passed in startCloudFace is handled.
            if ("pwdAuthHouse".equals(faceFrom)) {
                // A missing result extra defaults to 0, which is treated as failure; only 10
                // counts as success.
                int result = intent.getIntExtra("result", 0);
                if (result == 10) {//识别成功
                    ToastUtils.showShort("认证成功");
                    Intent intentPwd = new Intent(JSPwdAuthHouseActivity.this, JSChangePwdActivity.class);
                    intentPwd.putExtra("phone", account);
                    intentPwd.putExtra("userType", userType);
                    intentPwd.putExtra("pwdFrom", pwdFrom);
                    intentPwd.putExtra("token", token);
                    intentPwd.putExtra("changePwdFrom", "auth");
                    startActivity(intentPwd);
                } else {//识别失败
                    // Falls back to the generic failure text when no stored error message exists.
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ?
                            "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }
    }

    private DefaultBroadcastReceiver receiver;

    /**
     * On API 23 and up, this requests only the storage and camera permissions still missing, under
     * request code 0. When none are missing, or below API 23, the face check starts at once.
     * Example: if both are denied, a two-element array is requested, and
     * onRequestPermissionsResult continues only if both are then granted.
     */
    private void setRealAuth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions = new ArrayList<>();
                deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (deniedPermissions == null) {
                    deniedPermissions = new ArrayList<>();
                }
                deniedPermissions.add(Manifest.permission.CAMERA);
            }

            if (deniedPermissions == null) {
                startCloudFace();
            } else {
                String[] permissions = new String[deniedPermissions.size()];
                deniedPermissions.toArray(permissions);
                requestPermissions(permissions, 0);
            }
        } else {
            startCloudFace();
        }
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void initData() {
        binding.tvPhone.setOnClickListener(v -> {
            // Without a phone number from the intent there is nothing to show, so the click is
            // ignored and no code is requested.
            if (StringUtils.isEmpty(userPhone)) {
                return;
            }
            // The code is sent to the account's mobile while the dialog shows the intent's phone
            // number. The masked form is only for display, and the full number goes to
            // JSInputCodeActivity.
            presenter.requestUserToken(account, userType, "message");
            String substring = TextUtils.handlePhone(userPhone);
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            View v1 = LayoutInflater.from(this).inflate(R.layout.js_forget_pwd_dialog, null);
            TextView tvMsg = v1.findViewById(R.id.message);
            TextView tvBtn = v1.findViewById(R.id.btn_sure);
            tvMsg.setText("短信验证码已发送至手机" + substring + "，请注意查收");
            tvBtn.setText("确认");
            tvBtn.setOnClickListener(v11 -> {
                //跳转到输入验证码页面
                Intent intent = new Intent(JSPwdAuthHouseActivity.this, JSInputCodeActivity.class);
                intent.putExtra("phone", userPhone);
                intent.putExtra("account", account);
                intent.putExtra("userType", userType);
                intent.putExtra("pwdFrom", pwdFrom);
                startActivity(intent);
                dialog.dismiss();
            });
            // The back key closes the dialog but touching outside does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The view is set after show() because AlertDialog installs its own layout when first
            // shown and would replace a view set earlier. The window exists once the dialog is
            // shown.
            Objects.requireNonNull(dialog.getWindow()).setContentView(v1);
            dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
        });
        binding.rlRuth.setOnClickListener(v -> {
            // This calls setStartAuth directly, since the name, ID number and token were already
            // loaded from the intent.
            setStartAuth();
        });
        binding.tvHouse.setOnClickListener(v -> {
            Intent intent = new Intent(JSPwdAuthHouseActivity.this, JSPwdHouseActivity.class);
            intent.putExtra("phone", userPhone);
            intent.putExtra("account", account);
            intent.putExtra("userType", userType);
            intent.putExtra("pwdFrom", pwdFrom);
            // from is set to forget. userPhone is forwarded as phone and may be null when the
            // extra was absent.
            intent.putExtra("from", "forget");
            startActivity(intent);
        });
        //接收登出消息
        RxBus.getInstace().toObservable("logout").compose(bindToLifecycle())
                .subscribe(event -> finish());
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            userRealName = getIntent().getStringExtra("userName");
            userCardId = getIntent().getStringExtra("userCardId");
            userPhone = getIntent().getStringExtra("userPhone");
            userType = getIntent().getStringExtra("userType");
            pwdFrom = getIntent().getStringExtra("pwdFrom");
            account = getIntent().getStringExtra("account");
            token = getIntent().getStringExtra("token");

            if ("login".equals(pwdFrom)) {
                binding.topToolbar.setTitle("密码找回");
            } else if ("userInfo".equals(pwdFrom)) {
                binding.topToolbar.setTitle("修改密码");
            }
        }
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        mTipDialog = new JmTipDialog.Builder(JSPwdAuthHouseActivity.this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();//提示框
        // The receiver is registered here and unregistered in onDestroy, which nulls the field so
        // the removal runs only once.
        receiver = new DefaultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Beginning with length > 0 makes an empty result count as denied. Any single denied
            // entry also clears granted.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                startCloudFace();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setPresenter() {
        presenter = new ForgetPwdAuthPresenter();
    }

    @Override
    public ActivityJspwdAuthHouseBinding getBinding(LayoutInflater inflater) {
        return ActivityJspwdAuthHouseBinding.inflate(inflater);
    }

    /**
     * 进行人脸检测的认证
     */
    private void startCloudFace() {
        // The last argument is the tag the receiver compares with faceFrom. The token here comes
        // from the intent extras.
        CloudWalk.getInstance().startLiveNew(this, "jisnzjk",
                token, "1", "pwdAuthHouse");
    }

    /**
     * Both the real name and the ID number must be non-empty before permissions are checked.
     * Otherwise the user is asked to complete the information.
     */
    private void setStartAuth() {
        if (StringUtils.isEmpty(userRealName) || StringUtils.isEmpty(userCardId)) {
            ToastUtils.showShort("请完善信息");
            return;
        }
        setRealAuth();
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Does nothing, so presenter messages are not shown on this screen.
     */
    @Override
    public void toastMessage(String msg) {

    }

    /**
     * Does nothing; the values it carries are already set from the intent in initView.
     */
    @Override
    public void sendSuccess(String realName, String cardId, String phone, String token) {

    }

    /**
     * Does nothing; the confirmation dialog and the move to JSInputCodeActivity are handled in the
     * phone row's click listener.
     */
    @Override
    public void sendSuccess(String message) {

    }
}
