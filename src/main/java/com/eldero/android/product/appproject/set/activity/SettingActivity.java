/*
 * Runs the settings screen: it shows or hides account items depending on whether a user is logged
 * in, toggles in-app push and stores the choice, shows and clears the cache size, and starts face
 * verification before a safety code can be set. Every registered click goes through onClick, which
 * dispatches by view id to routes, dialogs or helper methods. Push results arrive on service
 * callbacks and are passed to MyHandle, which updates the toggle icon and dismisses the shared
 * mTipDialog. Face results come back as a local broadcast that DefaultBroadcastReceiver filters by
 * the stored "faceFrom" value, so initView must register it before verification starts, and
 * onDestroy removes it.
 */
package com.eldero.android.product.appproject.set.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.IUmengCallback;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.presenter.JSSettingContract;
import com.eldero.android.product.appproject.set.presenter.JSSettingPresenter;
import com.eldero.android.product.databinding.ActivitySettingBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.JurisdictionUtils;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;
import com.eldero.android.setting.SettingContract;
import com.eldero.android.setting.SettingService;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.umeng.message.PushAgent;

import app.set.listeners.PushAliasLogCallback;
import app.set.listeners.SettingBackListener;
import app.set.listeners.SettingDismissDialogListener;
import app.set.listeners.SettingNegativeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 设置界面
 */
@Route(path = "/product/set/activity/SettingActivity")
public class SettingActivity extends BaseActivity<JSSettingPresenter, ActivitySettingBinding> implements JSSettingContract.View, View.OnClickListener {

    /**
     * Filled by the router from the annotated route path; pushClick calls it only when it is not
     * null.
     */
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;
    /**
     * Filled by the router; clearCache and computeCacheSize return early while it is null.
     */
    @Autowired(name = "/setting/SettingModel")
    public SettingService settingService;
    /**
     * initData reads the logged-in user from it only when the router has set it.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Mirrors the stored "issetting_pushopen" flag and changes only in the enable or disable
     * success callbacks, so a failed call leaves the toggle as it was.
     */
    private boolean ispushopen;//应用内推送设置开关标识
    /**
     * Created in initData and bound to the looper of that thread, so push callbacks hand their UI
     * updates over as messages 1, 2 and 3.
     */
    private MyHandle mMyHandle;
    private DefaultBroadcastReceiver receiver;
    /**
     * onRequestPermissionsResult matches this value to recognise the request made by getAuthFace.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;// 权限返回code
    /**
     * Shared by the push toggle and the logout flow; MyHandle or showWriteOffFaceResult dismisses
     * whichever dialog was created last.
     */
    private JmTipDialog mTipDialog;//加载提示dialog
    /**
     * Null when no user is logged in; initData then hides the write-off, logout, subscription and
     * safety code items whose handlers read it.
     */
    private UserInfoBean userInfoBean;

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void setPresenter() {
        presenter = new JSSettingPresenter();
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // If the router left userService null, userInfoBean stays null and the screen behaves as
        // logged out.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean == null) {
            binding.itemWriteoff.setVisibility(View.GONE);
            binding.rlOut.setVisibility(View.GONE);
            binding.tvSubscription.setVisibility(View.GONE);
            binding.tvSafetyCode.setVisibility(View.GONE);
        } else {
            binding.rlOut.setVisibility(View.VISIBLE);
            binding.tvSubscription.setVisibility(View.VISIBLE);
            binding.tvSafetyCode.setVisibility(View.VISIBLE);
            // Only usertype 1 gets the account write-off entry; any other type hides it.
            if (userInfoBean.getUsertype()==1){
                binding.itemWriteoff.setVisibility(View.VISIBLE);
            }else {
                binding.itemWriteoff.setVisibility(View.GONE);
            }
        }
        // Must exist before the push toggle is used, because the push callbacks post to it.
        mMyHandle = new MyHandle(SettingActivity.this);
        // Defaults to true, so a device that never stored the flag shows push as on.
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen", true);
        binding.pushSt.setRightIcon(ispushopen ? R.drawable.offline_on : R.drawable.offline_off);
        // Asynchronous: the cache row's right text is filled when the service reports back.
        computeCacheSize();
        // bindToLifecycle ties this subscription to the activity lifecycle, so "logout" events
        // reach SettingBackListener only while the screen is alive.
        RxBus.getInstace().toObservable("logout")
                .compose(bindToLifecycle())
                .subscribe(new SettingBackListener(SettingActivity.this));
        //设置当前版本号
        binding.aboutSt.setRightString("v6.1.0");
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.pushSt.setOnClickListener(this);
        binding.tvSubscription.setOnClickListener(this);
        binding.tvSafetyCode.setOnClickListener(this);
        binding.cacheSt.setOnClickListener(this);
        binding.aboutSt.setOnClickListener(this);
        binding.itemComment.setOnClickListener(this);
        binding.itemWriteoff.setOnClickListener(this);
        binding.rlOut.setOnClickListener(this);
        binding.itemJurisdiction.setOnClickListener(this);

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // with action "action.broadcast.server" reach it; onDestroy unregisters it.
        receiver = new DefaultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public ActivitySettingBinding getBinding(LayoutInflater inflater) {
        return ActivitySettingBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.push_st) {//应用内通知开关
            pushClick();
        } else if (id == R.id.tv_subscription) {//我的订阅
            ARouter.getInstance().build("/product/set/activity/JSSubscriptionActivity").navigation();
        } else if (id == R.id.tv_safety_code) {//安全口令
            // This item is visible only when initData loaded a user, so userInfoBean is set here.
            // With no stored safety code the user must pass face verification first; otherwise the
            // edit screen opens directly.
            if (StringUtils.isEmpty(userInfoBean.getCardsafecode())) {//设置安全口令,进行人脸识别认证
                getAuthFace();
            } else {//修改安全口令
                ARouter.getInstance().build("/product/set/activity/JSSafetyCodeActivity").navigation();
            }
        } else if (id == R.id.cache_st) {//清空缓存
            // The right text is the size last reported by computeCacheSize; if it is empty, a
            // toast is shown instead of the confirm dialog.
            String cacheSize = binding.cacheSt.getRightString();
            if (StringUtils.isEmpty(cacheSize)) {
                ToastUtils.showShort(R.string.no_clear);
            } else {
                new JmDialog.Builder(this)
                        .setMessage("是否需要清空所有缓存")
                        .setPositiveButton("清空", (dialog, which, Btnmsg) -> clearCache())
                        .setNegativeButton("取消", SettingNegativeListener.INSTANCE)
                        .create()
                        .show();
            }
        } else if (id == R.id.about_st) {//关于应用
            ARouter.getInstance().build("/product/set/activity/AboutUsActivity").navigation();
        } else if (id == R.id.item_comment) {//评论
            Uri uri = Uri.parse("market://details?id=com.eldero.android.jszwfw.activity");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tries an app store first. If no activity handles the market URI, the same intent is
            // pointed at the store's web page, and if that also resolves to nothing, the click
            // does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {//可以接收
                startActivity(intent);
            } else {//没有应用市场，我们通过浏览器跳转到Google Play
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.eldero.android.jszwfw.activity"));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else if (id == R.id.item_writeoff) {//账号注销
            ARouter.getInstance().build("/product/set/activity/WriteOffActivity").navigation();
        } else if (id == R.id.rl_out) {//退出当前账号
            // Logout uses a custom layout inside an AlertDialog, which the back key can close but
            // a touch outside cannot.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.js_login_out_hint, null);
            TextView title = view.findViewById(R.id.title);
            TextView texthint = view.findViewById(R.id.message);
            TextView texts1 = view.findViewById(R.id.btn1);
            TextView texts2 = view.findViewById(R.id.btn2);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            title.getPaint().setFakeBoldText(true);
            title.setText("提示");
            texthint.setText("确定要退出登录？");
            texts1.setText("取消");
            texts2.setText("确定");
            texts1.setOnClickListener(new SettingDismissDialogListener(dialog));
            // Confirming shows the wait dialog and passes the user's token to the presenter's
            // requestWriteOffFaceAuth; the screen closes only when showWriteOffFaceResult is
            // called back.
            texts2.setOnClickListener(v1 -> {
                if (userInfoBean != null) {
                    mTipDialog = new JmTipDialog.Builder(SettingActivity.this)
                            .setIconType(1)
                            .setTipWord(getString(R.string.please_wait))
                            .create();
                    mTipDialog.show();
                    presenter.requestWriteOffFaceAuth(userInfoBean.getToken());
                }
            });
        } else if (id == R.id.item_jurisdiction) {
            // Opens the app's permission handling through JurisdictionUtils.
            JurisdictionUtils jurisdictionUtils = new JurisdictionUtils(this);
            jurisdictionUtils.getJurisdiction();
        }
    }

    @Override
    public void onDestroy() {
        // super runs first; the receiver is then removed and the field cleared, so a repeated call
        // skips the unregister.
        super.onDestroy();
        //注销广播监听器
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as denied because
            // allGranted starts false for length 0. For {GRANTED, DENIED} it starts true and turns
            // false on the second entry, so verification does not start.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                startCloudFace();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 注销账号人脸识别认证
     */
    @Override
    public void showWriteOffFaceResult(boolean flag) {
        // Runs the same steps whatever flag holds: it dismisses the wait dialog from the logout
        // confirm, logs out, removes the push alias of the login name under type "account", and
        // finishes.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        userService.loginout();
        //友盟注销账号
        PushAgent.getInstance(this).deleteAlias(userInfoBean.getLoginname(), "account", PushAliasLogCallback.INSTANCE);
        finish();
    }

    //开启/关闭应用内通知功能
    private void pushClick() {
        // Each branch calls the service method opposite to the current state. On success it flips
        // ispushopen, stores it and posts 2 (now off) or 1 (now on); on failure it posts 3 to drop
        // the wait dialog and shows an error toast.
        if (ispushopen) {
            // The wait dialog is shown only while the window has focus, so a toggle without focus
            // runs with no dialog.
            if (hasWindowFocus()) {
                mTipDialog = new JmTipDialog.Builder(SettingActivity.this)
                        .setIconType(1)
                        .setTipWord(getString(R.string.please_wait))
                        .create();
                mTipDialog.show();
            }
            if (pushService != null) {
                pushService.disable(this, new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        // The icon and toast are left to MyHandle, which applies them on the
                        // thread of its looper.
                        ispushopen = false;
                        SPUtils.init().put("issetting_pushopen", ispushopen);
                        mMyHandle.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        mMyHandle.sendEmptyMessage(3);
                        ToastUtils.showShort(R.string.setting_pushinfo_close_error);
                    }
                });
            }
        } else {
            if (hasWindowFocus()) {
                mTipDialog = new JmTipDialog.Builder(SettingActivity.this)
                        .setIconType(1)
                        .setTipWord(getString(R.string.please_wait))
                        .create();
                mTipDialog.show();
            }
            if (pushService != null) {
                pushService.enable(this, new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        ispushopen = true;
                        SPUtils.init().put("issetting_pushopen", ispushopen);
                        mMyHandle.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        mMyHandle.sendEmptyMessage(3);
                        ToastUtils.showShort(R.string.setting_pushinfo_open_fail);
                    }
                });
            }
        }
    }

    /**
     * Does nothing when the setting service was not injected.
     */
    private void clearCache() {
        if (settingService == null) {
            return;
        }
        settingService.clearCache(new SettingContract.Callback() {
            @Override
            public void computeSuccess(String cacheSize) {

            }

            @Override
            public void clearSuccess() {
                // After clearing, the size is computed again so the cache row shows the new value.
                computeCacheSize();
                ToastUtils.showShort(R.string.no_clear);
            }
        });
    }

    /**
     * 计算当前缓存
     */
    private void computeCacheSize() {
        if (settingService == null) {
            return;
        }
        settingService.computeCacheSize(new SettingContract.Callback() {
            @Override
            public void computeSuccess(String cacheSize) {//更新当前缓存
                // onClick checks this text for emptiness before offering to clear the cache.
                binding.cacheSt.setRightString(cacheSize);
            }

            @Override
            public void clearSuccess() {

            }
        });
    }

    //应用内推送通知
    public static class MyHandle extends Handler {
        /**
         * A weak reference, so a message still queued after the activity is gone does not keep it
         * in memory; each branch checks get() for null first.
         */
        private final WeakReference<SettingActivity> mActivity;

        private MyHandle(SettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means push was turned on and 2 that it was turned off; both update the
            // icon and toast. Message 3 means the call failed and only dismisses the wait dialog.
            if (msg.what == 1) {//开启应用内推送
                if (mActivity.get() != null) {
                    if (mActivity.get().mTipDialog != null) {
                        mActivity.get().mTipDialog.dismiss();
                    }
                    mActivity.get().binding.pushSt.setRightIcon(R.drawable.offline_on);
                    ToastUtils.showShort(R.string.setting_pushinfo_open);
                }
            } else if (msg.what == 2) {//关闭应用内推送
                if (mActivity.get() != null) {
                    if (mActivity.get().mTipDialog != null) {
                        mActivity.get().mTipDialog.dismiss();
                    }
                    mActivity.get().binding.pushSt.setRightIcon(R.drawable.offline_off);
                    ToastUtils.showShort(R.string.setting_pushinfo_close);
                }
            } else if (msg.what == 3) {
                if (mActivity.get() != null) {
                    if (mActivity.get().mTipDialog != null) {
                        mActivity.get().mTipDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * 实名认证
     */
    private void getAuthFace() {
        // Below API 23 permissions are granted at install, so verification starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = null;
            // Collects only the permissions not yet granted. For example, camera granted but
            // storage not yields [WRITE_EXTERNAL_STORAGE]; if both are granted the list stays null
            // and verification starts without a request.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<String>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList<String>();
                }
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions == null) {
                startCloudFace();
            } else {
                String[] permissionArray = new String[permissions.size()];
                permissions.toArray(permissionArray);
                // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
                requestPermissions(permissionArray, PERMISSION_REQUEST_CODE);
            }
        } else {
            startCloudFace();
        }
    }


    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // WriteOffActivity listens to the same action, so the stored "faceFrom" value decides
            // which screen reacts; "setting" is the tag startCloudFace passes as its last
            // argument.
            String faceFrom = SPUtils.init("cloudWalk").getString("faceFrom"); //设置安全口令提交人脸数据回调
            if (faceFrom.equals("setting")) {
                int resultCode = intent.getIntExtra("result", 0);
                // A result of 10 takes the success branch; a missing extra reads as 0 and takes
                // the failure branch.
                if (resultCode == 10) {
                    ToastUtils.showShort("认证成功");
                    Intent safetyIntent = new Intent(SettingActivity.this, JSSafetyCodeSetActivity.class);
                    // The set screen gets "1" for usertype 1 and "2" for every other type.
                    if (userInfoBean.getUsertype() == 1){
                        safetyIntent.putExtra("userType","1");
                    }else {
                        safetyIntent.putExtra("userType","2");
                    }
                    safetyIntent.putExtra("safetyFrom", "setSafety");
                    SettingActivity.this.startActivity(safetyIntent);
                } else {
                    // Shows the stored verification error message if there is one, otherwise a
                    // default failure text.
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }

    }

    private void startCloudFace() {
        // Reached only through the safety code item, which is visible only for a logged-in user,
        // so userInfoBean is set when this runs.
        CloudWalk.getInstance().startLiveNew(SettingActivity.this, "khdxcxyy", userInfoBean.getToken(), "1", "setting");
    }
}
