/*
 * Gate in front of the electronic bill web page: the user must pass a face liveness check, a
 * fingerprint check or a safety code before startWebView opens the bill URL through ARouter. Face
 * checks run through CloudWalk and report back as a local broadcast. The faceFrom field is set
 * when a face check is requested and decides what a success does: "web" opens the page and "set"
 * opens safety-code setup. Fingerprint results arrive in an AuthCallback, and two of its codes
 * switch to a dialog offering face or safety code instead. userInfoBean is loaded in initView and
 * refreshed on a safetyCodeSet bus event, and it supplies the name, ID, token and safety code
 * these checks use.
 */
package com.eldero.android.product.appproject.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fingerprint.auth.AuthCallback;
import com.fingerprint.auth.manager.AuthManager;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.JSSafetyCodeSetActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityElectronicBillBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * All clicks are handled here directly, and the presenter hooks are left empty.
 */
public class ElectronicBillActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityElectronicBillBinding> implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Filled by ARouter injection when that runs; every read below checks it for null first.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private BroadcastReceiver receiver;
    private UserInfoBean userInfoBean;
    public ProgressDialog pDialog;
    /**
     * Tags the pending face check. "web" opens the bill page on success and "set" opens
     * safety-code setup; any other value, including the initial empty string, makes a success do
     * nothing.
     */
    private String faceFrom="";

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // After a safety code is set elsewhere, user info is reloaded so setSafeCode compares
        // against the new code; bindToLifecycle ends this subscription with the activity.
        RxBus.getInstace()
                .toObservable("safetyCodeSet")
                .compose(bindToLifecycle())
                .subscribe((Consumer<RxEventMsg>) eventMsg -> {
                    if(userService!=null){
                        userInfoBean = userService.getUserInfo();
                    }
                });
        binding.tvBillFace.setOnClickListener(this);
        binding.tvBillFinger.setOnClickListener(this);
        binding.tvBillSafecode.setOnClickListener(this);
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        if(userService!=null){
            userInfoBean = userService.getUserInfo();
        }
        // Local receiver on the shared action, unregistered and nulled in onDestroy.
        receiver=new DefaultBroadcastReceiver();
        IntentFilter filter =new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter);
    }

    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on results tagged "Bill", the tag that startCloud passes to startLiveNew.
            if (SPUtils.init("cloudWalk").getString("faceFrom").equals("Bill")){
                if (intent.getIntExtra("result", 0) == 10) {
                    //人脸认证成功
                    if(faceFrom.equals("web")){
                        ToastUtils.showShort("认证成功");
                        startWebView();
                    }else if(faceFrom.equals("set")){
                        Intent intent1=new Intent(ElectronicBillActivity.this, JSSafetyCodeSetActivity.class);
                        // A usertype of 1 maps to "1"; any other value maps to "2".
                        intent1.putExtra("userType", userInfoBean.getUsertype() == 1 ? "1" : "2");
                        intent1.putExtra("safetyFrom", "setSafety");
                        startActivity(intent1);
                    }
                }else {
                    String errorMessage=SPUtils.init("cloudWalk").getString("faceErrorMsg");
                    // Shows the stored error text, or a fixed failure message when none is stored.
                    ToastUtils.showShort(StringUtils.isEmpty(errorMessage)?"认证失败":SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bill_face) {
            //人脸
            faceFrom="web";
            setStartAuth();
        } else if (v.getId() == R.id.tv_bill_finger) {
            //指纹
            AuthCallback callback = (code, msg) -> {
                // Codes 202104 and 202103 open the chooser dialog. Of the other codes, 202100
                // stores the time and opens the page, 202101 and 202102 show a retry toast, and
                // any other code is ignored.
                if (code != 202104 && code != 202103) {
                    if (code == 202100) {
                        //鉴权成功
                        SPUtils.init().putLong("billTime",System.currentTimeMillis()); //记录认证时间
                        startWebView();
                    } else if (code == 202101) {
                        ToastUtils.showShort("指纹/面容认证已失败，请重试");
                    } else if (code == 202102) {
                        ToastUtils.showShort("指纹/面容认证已取消，请重试");
                    }
                } else {
                    //无法使用指纹时，改为选择人脸或安全码
                    AlertDialog.Builder builder = new AlertDialog.Builder(ElectronicBillActivity.this);
                    LayoutInflater inflater = LayoutInflater.from(ElectronicBillActivity.this);
                    View dialogView = inflater.inflate(R.layout.bill_dialog_item, null);
                    builder.setView(dialogView);
                    AlertDialog chooseDialog = builder.create();
                    chooseDialog.show();
                    // Width is fixed at 300dp through DensityUtils, and the height wraps the
                    // content.
                    chooseDialog.getWindow().setLayout(DensityUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tvFace = dialogView.findViewById(R.id.tv_face);
                    TextView tvSafe = dialogView.findViewById(R.id.tv_safe);
                    TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
                    tvFace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts a face check tagged "web"; the tag is read only when the
                            // result broadcast is handled.
                            setStartAuth();
                            faceFrom="web";
                            chooseDialog.dismiss();
                        }
                    });
                    tvSafe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setSafeCode();
                            chooseDialog.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(view -> chooseDialog.dismiss());
                }
            };
            // Starts the fingerprint check; every outcome is handled by the callback above.
            AuthManager.getInstance().auth(this, callback);
        } else if (v.getId() == R.id.tv_bill_safecode) {
            //安全码
            setSafeCode();
        }
    }

    private void setSafeCode(){
        // With no stored safety code, the user is offered setup, which first needs a face check
        // tagged "set". Otherwise the code entry dialog is shown.
        if(StringUtils.isEmpty(userInfoBean.getCardsafecode())){
            //弹出提示框
            JmDialog.Builder builder = new JmDialog.Builder(ElectronicBillActivity.this);
            builder.setMessage("您尚未设置安全码，是否去设置安全码")
                    .setNegativeButton("取消", (dialog, which, isCheck) -> {
                    })
                    .setPositiveButton("设置", (dialog, which, isCheck) -> {
                        faceFrom="set";
                        setStartAuth();
                    }).create().show();
        }else{//弹出安全码输入框
            AlertDialog.Builder builder = new AlertDialog.Builder(ElectronicBillActivity.this);
            LayoutInflater inflater = LayoutInflater.from(ElectronicBillActivity.this);
            View dialogView = inflater.inflate(R.layout.test_safety_code, null);
            builder.setView(dialogView);
            AlertDialog chooseDialog = builder.create();
            chooseDialog.show();
            TextView tvCodeSure = dialogView.findViewById(R.id.tv_code_sure);
            TextView tvCodeCancel = dialogView.findViewById(R.id.tv_code_cancel);
            EditText etSafeCode = dialogView.findViewById(R.id.et_safety_code);
            tvCodeSure.setOnClickListener(v -> {
                if (StringUtils.isEmpty(etSafeCode.getText().toString())) {
                    ToastUtils.showShort("请输入安全码");
                } else {
                    // The entered code must match the stored one exactly. On a match the time is
                    // saved under billTime, as on the fingerprint path, and the page opens. On a
                    // mismatch the keyboard is hidden and the dialog stays open for another try.
                    if (userInfoBean.getCardsafecode().equals(etSafeCode.getText().toString())) {
                        chooseDialog.dismiss();
                        SPUtils.init().putLong("billTime",System.currentTimeMillis()); //记录认证时间
                        startWebView();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (v != null && imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        ToastUtils.showShort("安全码不正确");
                    }
                }
            });
            tvCodeCancel.setOnClickListener(view -> chooseDialog.dismiss());
        }
    }

    private void setStartAuth(){
        // Face checks need both the name and the ID number; if either is empty the user is asked
        // to complete their information and no check starts.
        if (StringUtils.isEmpty(userInfoBean.getName())|| StringUtils.isEmpty(userInfoBean.getCardid())){
            ToastUtils.showShort("请完善信息");
        }else {
            getRealAuth();
        }
    }

    private void startCloud(){
        // Starts the live check with the user's token and the "Bill" tag that the receiver filters
        // on.
        CloudWalk.getInstance().startLiveNew(this,"khdxcxyy", userInfoBean.getToken(), "1","Bill");
    }

    private void startWebView() {
        // Opens the bill URL from AppConfig in the shared web view route, with a fixed title.
        String webUrl= AppConfig.BILL_URL;
        ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                .withString("url", webUrl)
                .withString("title", "江苏省财政电子票夹")
                .navigation();
    }

    @Override
    public ActivityElectronicBillBinding getBinding(LayoutInflater inflater) {
        return ActivityElectronicBillBinding.inflate(inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            // Nulled so a second pass through onDestroy does not unregister again.
            receiver=null;
        }
    }
    /**
     * 动态检查权限
     */
    public void getRealAuth() {
        // Runtime permissions apply from Android 6.0; on older versions they are granted at
        // install, so the live check starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stays null unless a permission is missing, so null means everything is already
            // granted. Example: storage granted and camera denied gives [CAMERA], and only that
            // permission is requested.
            List<String> pers = null;// 缺省的权限list
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//写权限
                if (pers == null) {
                    pers = new ArrayList<>();
                }
                pers.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//拍照权限
                if (pers == null) {
                    pers = new ArrayList<>();
                }
                pers.add(Manifest.permission.CAMERA);
            }
            if (pers == null) {
                //已有
                startCloud();
            } else {
                String[] pre = new String[pers.size()];
                pers.toArray(pre);
                // The answer returns in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
                requestPermissions(pre, PERMISSION_REQUEST_CODE);// 请求
            }
        } else {
            startCloud();
        }
    }

    /**
     * 动态授权返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            //选择的返回值结果集，0同意，-1拒绝
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                //同意
                startCloud();
            } else {
                //拒绝
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Required by the base view contract; nothing in this activity calls it.
     */
    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void setPresenter() {

    }
}
