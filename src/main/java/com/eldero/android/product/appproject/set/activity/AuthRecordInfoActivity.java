/*
 * Shows one verification record's personal details and, for open records, runs a face check before
 * sending the record's status update. Record fields arrive as intent extras in initView. Tapping
 * the auth button checks camera and storage permissions; startCloud then asks the presenter for a
 * user code, showUserCode starts the CloudWalk live check with it, and a local broadcast from that
 * check triggers the status request. A success message from the presenter posts an authRecord
 * RxBus event, closes this screen and opens AuthRecordFinishActivity.
 */
package com.eldero.android.product.appproject.set.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.presenter.AuthRecordContract;
import com.eldero.android.product.appproject.set.presenter.AuthRecordEntity;
import com.eldero.android.product.appproject.set.presenter.AuthRecordPresenter;
import com.eldero.android.product.databinding.ActivityAuthRecordInfoBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员信息核对
 */
public class AuthRecordInfoActivity extends BaseActivity<AuthRecordPresenter,ActivityAuthRecordInfoBinding> implements AuthRecordContract.View {

    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private UserInfoBean userEntity;
    /**
     * Filled from intent extras in initView; getStringExtra returns null for a missing key, so
     * these can end up null despite the empty defaults.
     */
    private String name = "",cardId = "",mobile = "",itemName = "",time = "",itemId ="",status = "";
    /**
     * Set in showUserCode and sent back with the status request after a successful face check.
     */
    private String certifyToken = "";
    public ProgressDialog pDialog;

    private BroadcastReceiver receiver;

    @Override
    public void toastMessage(String msg) {
        if (pDialog != null) pDialog.dismiss();
        if (!StringUtils.isEmpty(msg))ToastUtils.showShort(msg);
    }


    @Override
    public void setPresenter() {
        presenter = new AuthRecordPresenter();
    }


    @Override
    public void initView() {
        // Injection runs first so that userService is set before it is read below.
        ARouter.getInstance().inject(this);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.auth_record),true);
        // Registered here and removed in onDestroy; it listens for action.broadcast.server and
        // filters further by the stored faceFrom value.
        receiver = new DefaultBroadcastReceiver();
        IntentFilter filter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.please_wait));
        binding.topToolbar.setOnLeftClickListener(this::finish);
        if (userService != null) {
            userEntity = userService.getUserInfo();
        }
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            cardId = getIntent().getStringExtra("cardId");
            mobile = getIntent().getStringExtra("mobile");
            itemName = getIntent().getStringExtra("itemName");
            time = getIntent().getStringExtra("prescription");
            itemId = getIntent().getStringExtra("itemId");
            status = getIntent().getStringExtra("status");
        }
        binding.tvName.setText(TextUtils.handleUserName(name));
        binding.tvCardid.setText(TextUtils.handleCardId(cardId));
        binding.tvPhone.setText(TextUtils.handlePhone(mobile));
        binding.tvRecordName.setText(itemName);
        binding.tvRecordTime.setText(time);
        // Only status 0 or 1 shows the auth button; an empty, null or other status hides it. A tap
        // does nothing unless both name and card id are non-empty.
        if (!StringUtils.isEmpty(status)){
            if (status.equals("0") || status.equals("1")){
                binding.tvAuthRecord.setVisibility(View.VISIBLE);
                binding.tvAuthRecord.setOnClickListener(v -> {
                    if (!StringUtils.isEmpty( name) && !StringUtils.isEmpty(cardId)){
                        getRealAuth();
                    }
                });
            }else {
                binding.tvAuthRecord.setVisibility(View.GONE);
            }
        }else {
            binding.tvAuthRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void showEmptyView() {

    }


    @Override
    public void showErrorView() {

    }

    public void getRealAuth() {
        // Below Android M there are no runtime permission checks, so the face check starts at
        // once. Otherwise the list holds only the missing permissions; for example, with storage
        // granted and camera not, only CAMERA is requested. If none are missing, the check starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList = new ArrayList<>();
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (mPermissionList == null)
                    mPermissionList = new ArrayList<>();
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (mPermissionList == null || mPermissionList.size() == 0) {
                startCloud();
            } else {
                String[] permission = new String[mPermissionList.size()];
                mPermissionList.toArray(permission);
                // onRequestPermissionsResult matches request code 0 to resume the check.
                requestPermissions(permission, 0);
            }
        } else {
            startCloud();
        }
    }

    @Override
    public ActivityAuthRecordInfoBinding getBinding(LayoutInflater inflater) {
        return ActivityAuthRecordInfoBinding.inflate(inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void startCloud() {
        // The dialog stays up until showUserCode or toastMessage dismisses it.
        if (pDialog != null) pDialog.show();
        presenter.requestUserCode(name, cardId, mobile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // An empty results array counts as denied, and any single denial blocks the check.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            if (granted) {
                startCloud();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showUserCode(String usercode) {
        if (pDialog != null) pDialog.dismiss();
        certifyToken = usercode;
        CloudWalk.getInstance().startLiveNew(this, "sxsqyy", usercode, "1", "authRecord");
    }

    @Override
    public void showMsg(String msg) {
        // Success is judged by the message text containing 成功; any other text is only toasted.
        // finish is called before the next screen starts, so pressing back there does not return
        // here.
        if (msg.contains("成功")){
            RxBus.getInstace().post("authRecord",null);
            finish();
            startActivity(new Intent(this,AuthRecordFinishActivity.class));
        }else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void showMsgList(List<AuthRecordEntity> list) {

    }

    public class DefaultBroadcastReceiver extends BroadcastReceiver{

        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose stored faceFrom value is authRecord are handled here.
            String from = SPUtils.init("cloudWalk").getString("faceFrom");
            if (from.equals("authRecord")){
                int resultcode = intent.getIntExtra("result", 0);
                // Only a result of 10 leads to the status request; a missing result extra reads as
                // 0 and takes the failure branch.
                if (resultcode == 10) {
                    presenter.requestStatus(itemId,status,certifyToken);
                } else {
                    String errorMsg = SPUtils.init("cloudWalk").getString("faceErrorMsg");
                    // Falls back to a fixed failure text when no error message is stored.
                    String msg = StringUtils.isEmpty(errorMsg)?"认证失败":SPUtils.init("cloudWalk").getString("faceErrorMsg");
                    ToastUtils.showShort(msg);
                }
            }
        }
    }
}
