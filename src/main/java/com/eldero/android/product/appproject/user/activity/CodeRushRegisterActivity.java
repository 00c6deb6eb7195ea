/*
 * Final step of a registration flow that runs a face liveness check before submitting. It reads
 * the applicant's details from the launching intent and shows any already-registered ID number or
 * phone through the TextUtils formatters. On the register tap it asks for camera and storage
 * permission and starts the CloudWalk live check. The outcome comes back as a local broadcast on
 * "action.broadcast.server"; a success result makes the presenter submit the stored fields, and
 * the presenter answers through registerSuccess or toastMessage.
 */
package com.eldero.android.product.appproject.user.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.CardRushRegisterContract;
import com.eldero.android.product.appproject.user.presenter.CardRushRegisterPresenter;
import com.eldero.android.product.databinding.ActivityCodeRushRegisterBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * The registration fields are read once in initView and passed unchanged to both the live check
 * and the presenter request.
 */
public class CodeRushRegisterActivity extends BaseActivity<CardRushRegisterPresenter, ActivityCodeRushRegisterBinding> implements CardRushRegisterContract.View {
    private String registerPhone;
    private String registerName;
    private String registerPaperstype;
    private String registerPapersnumber;
    private String registerNationNumber;
    private String registerPwd;
    private  DefaultBroadcastReceiver receiver;
    /**
     * Waiting dialog built in initView, shown when a successful face result arrives and dismissed
     * by both presenter callbacks.
     */
    private JmTipDialog mTipDialog;
    /**
     * Holds the permission request subscription so onDestroy can dispose it if the activity closes
     * while the prompt is still open.
     */
    private Disposable mDisposable;

    @Override
    public void initData() {
        binding.topToolbar.setOnClickListener(view -> onBackPressed());
        binding.tvToLogin.setOnClickListener(view -> finish());
        // RxPermissions emits one combined boolean that is true only when every requested
        // permission is granted, and only then does the live check start with the "codeRush" tag.
        binding.tvToRegister.setOnClickListener(v -> mDisposable=new RxPermissions(this).
                request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                CloudWalk.getInstance().startLive(CodeRushRegisterActivity.this, registerName,registerPapersnumber,registerPhone,"codeRush","1");
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
            }
        }));
        binding.tvToLoginNew.setOnClickListener(view -> finish());
    }

    @Override
    public void initView() {
        receiver=new DefaultBroadcastReceiver();
        IntentFilter filter =new IntentFilter("action.broadcast.server");
        // Registered with the app-local broadcast manager and paired with the unregister in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter);
        if (getIntent()!=null){
            String originalLoginName=getIntent().getStringExtra("originalLoginname");
            String originalMobile=getIntent().getStringExtra("originalMobile");
            registerPhone=getIntent().getStringExtra("registerPhone");
            registerName=getIntent().getStringExtra("registerName");
            registerPaperstype=getIntent().getStringExtra("registerPaperstype");
            registerPapersnumber=getIntent().getStringExtra("registerPapersnumber");
            registerPwd=getIntent().getStringExtra("registerPwd");
            registerNationNumber=getIntent().getStringExtra("registerNationNumber");
            // Each registered-account row is hidden when its extra is missing or empty; otherwise
            // it is shown with the formatted value.
            if (StringUtils.isEmpty(originalLoginName)){
                binding.llRegisteredNumber.setVisibility(View.GONE);
            }else {
                binding.llRegisteredNumber.setVisibility(View.VISIBLE);
                binding.tvRegisteredNumber.setText(TextUtils.handleCardId(originalLoginName));
            }
            if (StringUtils.isEmpty(originalMobile)){
                binding.llRegisteredPhone.setVisibility(View.GONE);
            }else {
                binding.llRegisteredPhone.setVisibility(View.VISIBLE);
                binding.tvRegisteredPhone.setText(TextUtils.handlePhone(originalMobile));
            }
        }
        mTipDialog= new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a late permission result from starting the live check after the activity
        // is gone.
        if (mDisposable!=null){
            mDisposable.dispose();
        }
        if (receiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            // Nulled so a second pass through onDestroy does not unregister again.
            receiver=null;
        }
    }

    /**
     * 广播
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same broadcast action is also handled by other screens, so the stored faceFrom
            // tag filters it; only "codeRush", the tag passed to startLive here, is handled.
            if (SPUtils.init("cloudWalk").getString("faceFrom").equals("codeRush")){
                // Result 10 is the success case; any other value, including a missing extra that
                // defaults to 0, counts as failure.
                if (intent.getIntExtra("result", 0) == 10) {
                    //人脸认证成功
                    mTipDialog.show();
                    presenter.requestCardidRushRegister(registerPaperstype, registerNationNumber, registerName,
                            registerPapersnumber, registerPhone, registerPwd);
                }else {
                    String errorMessage=SPUtils.init("cloudWalk").getString("faceErrorMsg");
                    // Shows the stored error text, or a fixed failure message when none is stored.
                    ToastUtils.showShort(StringUtils.isEmpty(errorMessage)?"认证失败":SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }

        }

    }

    /**
     * Presenter success callback: passes the phone to the finish screen, posts closeRegister for
     * any bus subscribers, then closes this screen.
     */
    @Override
    public void registerSuccess() {
        mTipDialog.dismiss();
        Intent mIntent=new Intent(this,AuthFinishActivity.class);
        mIntent.putExtra("registerMsg",registerPhone);
        startActivity(mIntent);
        RxBus.getInstace().post("closeRegister",null);
        finish();
    }

    @Override
    public void setPresenter() {
        presenter = new CardRushRegisterPresenter();
    }

    /**
     * Presenter error path; the wait dialog is dismissed even when msg is empty, and in that case
     * no toast is shown.
     */
    @Override
    public void toastMessage(String msg) {
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(msg)){
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public ActivityCodeRushRegisterBinding getBinding(LayoutInflater inflater) {
        return ActivityCodeRushRegisterBinding.inflate(inflater);
    }
}
