/*
 * Verifies a user by household-register details before a password change, then runs a face
 * liveness check. The commit button validates seven fields and sends them to
 * UserBlf.requestHouseholdCheck. On retcode "000000", the presenter is asked for a code using the
 * head of household's name and ID number. The presenter's sendSuccess(String) stores the returned
 * token, checks permissions and starts CloudWalk tagged "pwdForgetHouse". A local-broadcast
 * receiver, registered in initView and removed in onDestroy, opens JSChangePwdActivity when the
 * reported result code is 10 and the stored faceFrom value matches that tag.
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
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.ForgetPwdAuthContract;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.user.presenter.ForgetPwdAuthPresenter;
import com.eldero.android.product.databinding.ActivityJsPwdHouseBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.widget.dialog.JmWheelDialog;
import app.user.callback.PwdBackConsumer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JSPwdHouseActivity extends BaseActivity<ForgetPwdAuthPresenter, ActivityJsPwdHouseBinding> implements ForgetPwdAuthContract.View {

    /**
     * Starts empty and is replaced by sendSuccess(String); it is passed to the face check and to
     * the next screen, so a broadcast arriving before any token forwards the empty string.
     */
    private String token = "";
    /**
     * Set in initView and nulled after unregistering in onDestroy, so unregistering runs at most
     * once.
     */
    private DefaultBroadcastReceiver receiver;
    /**
     * Copied from the head-of-household name and ID fields on each commit that passes validation.
     */
    private String name;
    private String cardId;
    /**
     * The chosen string itself is written into tvRelationship and sent to the household check, so
     * these texts are the submitted values.
     */
    private final String[] householdRegister = {"本人", "户主", "小集体户户主", "配偶",
            "夫", "妻", "子", "独生子", "长子", "次子", "三子", "四子", "五子", "养子或者继子",
            "女婿", "其他子", "女", "独生女", "长女", "二女", "三女", "四女", "五女", "养女或继女",
            "儿媳", "其他女儿", "孙子、孙女或外孙子、外孙女", "孙子", "孙女", "外孙子", "外孙女",
            "孙媳妇或外孙媳妇", "孙女婿或外孙女婿", "曾孙子或外曾孙子", "曾孙女或外曾孙女",
            "其他孙子、孙女或外孙子、外孙女", "父母", "父亲", "母亲",
            "公公", "婆婆", "岳父", "岳母", "继父或养父", "继母或养母", "其他父母关系",
            "祖父母或外祖父母", "祖父", "祖母", "外祖父", "外祖母", "配偶的祖父母或外祖父母", "曾祖父",
            "曾祖母", "配偶的曾祖父母", "其他祖父母或外祖父母",
            "兄弟姐妹", "兄", "嫂", "弟", "弟媳", "姐姐", "姐夫", "妹妹", "妹夫", "其他兄弟姐妹","其他","伯父","伯母","叔父","婶母",
    "舅父","舅母","姨父","姨母","姑父","姑母","堂兄弟、堂姐妹","表兄弟、表姐妹","侄子","侄女","外甥","外甥女","其他亲属","保姆","非亲属",
    };
    /**
     * Options for etHouseholdType, used the same way as the relationship list.
     */
    private final String[] houseType = {"家庭户", "集体户"};
    /**
     * Copied from the launching intent's extras in initView; each stays null if the extra is
     * absent, and all three are forwarded to JSChangePwdActivity.
     */
    private String account;
    private String pwdFrom;
    private String userType;

    private void setRealAuth() {
        // 申请存储和相机权限，已全部授予时直接开始人脸识别
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stays null while nothing is missing, which is the signal to start at once; e.g.
            // storage granted but camera denied gives the one-element list [CAMERA].
            List<String> requestList = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestList = new ArrayList<>();
                requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (requestList == null) {
                    requestList = new ArrayList<>();
                }
                requestList.add(Manifest.permission.CAMERA);
            }
            if (requestList == null) {
                startCloudFace();
            } else {
                String[] permissions = new String[requestList.size()];
                permissions = requestList.toArray(permissions);
                // Request code 0 is the case matched in onRequestPermissionsResult.
                requestPermissions(permissions, 0);
            }
        } else {
            // Below API 23 permissions are granted at install, so the face check starts directly.
            startCloudFace();
        }
    }


    final void setStartAuth() {
        // Field values are read fresh at call time; the presenter's answer comes back through
        // sendSuccess(String), which continues the flow.
        presenter.requestUserCode(binding.etHouseholdName.getText().toString(), binding.etHouseholdCard.getText().toString(), "");
    }

    private void startCloudFace() {

        CloudWalk cloudWalk = CloudWalk.getInstance();
        // The last argument is the same string the receiver compares with the stored faceFrom
        // value.
        cloudWalk.startLiveNew(JSPwdHouseActivity.this, "jisnzjk", token, "1", "pwdForgetHouse");
    }


    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        binding.tvRelationship.setOnClickListener(view -> {
            // The dialog reports an index into the array passed to addItems, so that index is
            // looked up in the same array.
            new JmWheelDialog.Builder(this)
                    .addItems(householdRegister)
                    .setItemClickListener((dialog, which) -> {
                        binding.tvRelationship.setText(householdRegister[which]);
                    })
                    .create().show();
        });
        binding.etHouseholdType.setOnClickListener(view -> {
            new JmWheelDialog.Builder(this)
                    .addItems(houseType)
                    .setItemClickListener((dialog, which) -> {
                        binding.etHouseholdType.setText(houseType[which]);
                    })
                    .create().show();
        });
        binding.tvCommit.setOnClickListener(view -> {
            // Checks run in screen order and stop at the first empty field with its own toast;
            // only when all seven are filled is the server called.
            if (StringUtils.isEmpty(binding.etAccount.getText().toString())) {
                ToastUtils.showShort("户号不能为空");
            } else if (StringUtils.isEmpty(binding.tvRelationship.getText().toString())) {
                ToastUtils.showShort("与户主关系不能为空");
            } else if (StringUtils.isEmpty(binding.tvName.getText().toString())) {
                ToastUtils.showShort("姓名不能为空");
            } else if (StringUtils.isEmpty(binding.tvCode.getText().toString())) {
                ToastUtils.showShort("证件号码不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdType.getText().toString())) {
                ToastUtils.showShort("户别不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdName.getText().toString())) {
                ToastUtils.showShort("户主姓名不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdCard.getText().toString())) {
                ToastUtils.showShort("户主证件号码不能为空");
            }else {
                name = binding.etHouseholdName.getText().toString();
                cardId = binding.etHouseholdCard.getText().toString();
                new UserBlf()
                        .requestHouseholdCheck(binding.tvName.getText().toString(), binding.tvCode.getText().toString(), binding.tvRelationship.getText().toString(), binding.etAccount.getText().toString(),
                                binding.etHouseholdType.getText().toString(), binding.etHouseholdCard.getText().toString(), binding.etHouseholdName.getText().toString(), new RequestCallBack<JSONObject>() {
                                    @Override
                                    public void onFail(int errorCode, String msg) {
                                        ToastUtils.showShort(msg);
                                    }

                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // Only retcode "000000" moves on to the code request; any
                                        // other code shows the server's msg, while transport
                                        // errors reach onFail instead.
                                        if (response.optString("retcode").equals("000000")) {
                                            setStartAuth();
                                        }else {
                                            ToastUtils.showShort(response.optString("msg"));
                                        }
                                    }
                                });
            }
        });

        // The "logout" subscription is bound to this activity's lifecycle, so it ends when the
        // screen is destroyed.
        RxBus.getInstace().toObservable("logout")
                .compose(this.bindToLifecycle())
                .subscribe(new PwdBackConsumer(this));
    }

    @Override
    public void initView() {
        // Registered in initView so results can arrive while the face check runs.
        receiver = new DefaultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        
        binding.topToolbar.setTitle("户口簿验证");
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        
        // Extras are read only when an intent is present; otherwise the three fields stay null.
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("userType");
            pwdFrom = getIntent().getStringExtra("pwdFrom");
            account = getIntent().getStringExtra("account");
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }


    // 销毁广播监听
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset prevent a second unregister if onDestroy runs again.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 申请调用相机权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Starting from length > 0 makes an empty result, such as a cancelled request,
                // count as denied; e.g. [GRANTED, DENIED] ANDs to false and shows the error toast.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    startCloudFace();
                } else {
                    Toast.makeText(JSPwdHouseActivity.this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            // Other request codes are ignored.
            default:
        }
    }

    @Override
    public void setPresenter() {
        presenter = new ForgetPwdAuthPresenter();
    }

    @Override
    public void sendSuccess(String jmDataUrl, String retcode, String msg, String waterNo) {

    }

    @Override
    public void sendSuccess(String token) {
        // The token must be stored before setRealAuth, because startCloudFace reads this.token.
        this.token = token;
        setRealAuth();
    }

    @Override
    public void toastMessage(String s) {
        // Empty messages are dropped instead of showing a blank toast.
        if (!StringUtils.isEmpty(s)) {
            ToastUtils.showShort(s);
        }
    }

    @Override
    public ActivityJsPwdHouseBinding getBinding(LayoutInflater inflater) {
        return ActivityJsPwdHouseBinding.inflate(inflater);
    }


    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless the stored faceFrom is "pwdForgetHouse", so results
            // tagged for other flows do nothing here; a missing result extra defaults to 0 and
            // takes the failure branch.
            if (SPUtils.init("cloudWalk").getString("faceFrom").equals("pwdForgetHouse")) {
                int code = intent.getIntExtra("result", 0);
                // CloudWalk类的返回码，10 表示认证成功
                if (code == 10) {
                    ToastUtils.showShort("认证成功");
                    Intent in = new Intent(JSPwdHouseActivity.this, JSChangePwdActivity.class);
                    // The account extra is sent under the key "phone", and "changePwdFrom" =
                    // "auth" marks this path for the next screen.
                    in.putExtra("phone", account);
                    in.putExtra("userType", userType);
                    in.putExtra("pwdFrom", pwdFrom);
                    in.putExtra("changePwdFrom", "auth");
                    in.putExtra("token", token);
                    startActivity(in);
                } else {
                    // Shows the stored faceErrorMsg, or the generic failure text when it is empty.
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }
    }
}
