/*
 * Verifies a user's identity before a password change, either by SMS code or by a face liveness
 * check. Clicking the phone row or the auth row shows a wait dialog and asks the presenter for a
 * user token, passing "message" or "auth". The presenter answers through toastMessage or one of
 * the sendSuccess overloads. The one-argument overload reads its text as a phone number and leads
 * to JSInputCodeActivity. The four-argument overload stores name, ID number, phone and token, then
 * runs setStartAuth, setRealAuth and startCloudFace in turn, and the face result comes back as a
 * local broadcast that the inner receiver turns into a move to JSChangePwdActivity.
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
import com.eldero.android.product.databinding.ActivityJsPwdAuthBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.widget.dialog.JmTipDialog;

import java.util.ArrayList;
import java.util.Objects;

public class JSPwdAuthActivity extends BaseActivity<ForgetPwdAuthPresenter, ActivityJsPwdAuthBinding>
        implements ForgetPwdAuthContract.View {

    private JmTipDialog mTipDialog;
    /**
     * These start as empty strings, but initView overwrites them with getStringExtra, which
     * returns null for an absent extra. The equals checks on pwdFrom are called on the literals,
     * so they stay null-tolerant.
     */
    private String account = "", userType = "", pwdFrom = "";
    /**
     * These stay empty until the four-argument sendSuccess fills them. After that, token is passed
     * both to the face SDK and to JSChangePwdActivity.
     */
    private String userPhone = "", userRealName = "", userCardId = "", userFrom = "", token = "";

    /**
     * The receiver is an inner (non-static) class so it can read account, userType, pwdFrom and
     * token and start activities from this screen. Only this class can construct it.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same broadcast action can carry results meant for other screens. The receiver
            // therefore acts only when the stored faceFrom tag equals pwdAuth, the tag this screen
            // gives to startLiveNew.
            String faceFrom = SPUtils.init("cloudWalk").getString("faceFrom");
            if ("pwdAuth".equals(faceFrom)) {
                // A missing result extra defaults to 0 and falls into the failure branch; only 10
                // counts as success.
                int result = intent.getIntExtra("result", 0);
                if (result == 10) {//识别成功
                    ToastUtils.showShort("认证成功");
                    Intent intentPwd = new Intent(JSPwdAuthActivity.this, JSChangePwdActivity.class);
                    intentPwd.putExtra("phone", account);
                    intentPwd.putExtra("userType", userType);
                    intentPwd.putExtra("pwdFrom", pwdFrom);
                    intentPwd.putExtra("token", token);
                    intentPwd.putExtra("changePwdFrom", "auth");
                    startActivity(intentPwd);
                } else {//识别失败
                    // Shows the error message stored in the cloudWalk preferences, or the generic
                    // failure text when that message is empty.
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }
    }

    private DefaultBroadcastReceiver receiver;

    /**
     * On API 23 and up, this collects the storage and camera permissions not yet granted. The list
     * stays null when none is missing, and the flow goes straight to startCloudFace. Example: if
     * only camera is denied, a one-element array is requested with code 0 and
     * onRequestPermissionsResult resumes the flow. Below API 23 permissions are granted at
     * install, so the check is skipped.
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

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        //获取验证码
        binding.tvPhone.setOnClickListener(v -> {
            // The wait dialog stays up until toastMessage or one of the sendSuccess overloads
            // dismisses it.
            mTipDialog.show();
            userFrom = "message";
            presenter.requestUserToken(account, userType, "message");
        });
        binding.rlRuth.setOnClickListener(v -> {
            mTipDialog.show();
            presenter.requestUserToken(account, userType, "auth");
        });
        //接收登出消息
        RxBus.getInstace().toObservable("logout").compose(bindToLifecycle())
                .subscribe(event -> finish());
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("userType");
            pwdFrom = getIntent().getStringExtra("pwdFrom");
            account = getIntent().getStringExtra("account");

            if ("login".equals(pwdFrom)) {
                binding.topToolbar.setTitle("密码找回");
            } else if ("userInfo".equals(pwdFrom)) {
                binding.topToolbar.setTitle("修改密码");
            }
        }
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        mTipDialog = new JmTipDialog.Builder(JSPwdAuthActivity.this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();//提示框
        // The receiver is registered here and removed in onDestroy. onDestroy also nulls the
        // field, so the unregister runs only once.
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
            // Starting from length > 0 makes an empty result count as denied. A single denied
            // entry also yields false; for example, [GRANTED, DENIED] gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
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

    /**
     * The wait dialog is dismissed even when msg is empty, so a response with no text still
     * releases the screen.
     */
    @Override
    public void toastMessage(String msg) {
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public ActivityJsPwdAuthBinding getBinding(LayoutInflater inflater) {
        return ActivityJsPwdAuthBinding.inflate(inflater);
    }

    /**
     * 请求token成功 进行人脸检测的认证
     */
    private void startCloudFace() {
        // The last argument is the tag that DefaultBroadcastReceiver compares with faceFrom. The
        // token must already have been set by the four-argument sendSuccess.
        CloudWalk.getInstance().startLiveNew(this, "jisnzjk",
                token, "1", "pwdAuth");
    }

    /**
     * Face auth needs both the real name and the ID number. If either is empty, the user is
     * prompted and neither the permission request nor the face check starts.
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
     * message is read as a phone number. It is masked by handlePhone for the dialog text and
     * passed unmasked to JSInputCodeActivity. An empty message only dismisses the wait dialog.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void sendSuccess(String message) {
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(message)) {
            String substring = TextUtils.handlePhone(message);
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            View v = LayoutInflater.from(this).inflate(R.layout.js_forget_pwd_dialog, null);
            TextView tvMsg = v.findViewById(R.id.message);
            TextView tvBtn = v.findViewById(R.id.btn_sure);
            tvMsg.setText("短信验证码已发送至手机" + substring + "，请注意查收");
            tvBtn.setText("确认");
            tvBtn.setOnClickListener(v1 -> {
                //跳转到输入验证码页面
                Intent intent = new Intent(JSPwdAuthActivity.this, JSInputCodeActivity.class);
                intent.putExtra("phone", message);
                intent.putExtra("account", account);
                intent.putExtra("userType", userType);
                intent.putExtra("pwdFrom", pwdFrom);
                startActivity(intent);
                dialog.dismiss();
            });
            dialog.setCancelable(true);
            // The back key dismisses the dialog but touching outside does not, so the user leaves
            // by back or by the confirm button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The custom view is set after show() because AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier. getWindow is non-null once the
            // dialog is shown.
            Objects.requireNonNull(dialog.getWindow()).setContentView(v);
            dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
        }
    }

    /**
     * The fields are stored before setStartAuth runs, because it checks the name and card ID and
     * the later face step reads token.
     */
    @Override
    public void sendSuccess(String name, String card, String phone, String token_value) {
        mTipDialog.dismiss();
        userRealName = name;
        userCardId = card;
        userPhone = phone;
        token = token_value;
        setStartAuth();
    }
}
