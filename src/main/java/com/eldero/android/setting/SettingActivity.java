/*
 * Builds the settings screen and connects each row to a service found by route. initView reads the
 * saved push flag and font position, sets click listeners and writes a default share image.
 * initData shows or hides the logout row, creates the MyHandle handler, registers a local receiver
 * for download progress, and starts the cache-size and update checks. onClick dispatches by view
 * id to dialogs, navigation or service calls whose callbacks update the binding. Push toggling
 * runs through pushClick, whose service callbacks post results to MyHandle, and onDestroy
 * unregisters the receiver.
 */
package com.eldero.android.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.IUmengCallback;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.callback.ShareCallback;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UpdateModelService;
import com.eldero.android.service.UserService;
import com.eldero.android.service.VersionUpdateService;
import com.eldero.android.setting.databinding.ProductSettingBinding;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.eldero.android.widget.dialog.JmWheelDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Registered at this path so other modules can open the screen through ARouter navigation.
 */
@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseActivity<SettingPresenter, ProductSettingBinding> implements View.OnClickListener {


    public static final int defaultState = 0;

    @Autowired( name = "/setting/SettingModel")
    public SettingService settingService;
    @Autowired( name = "/umpush/UmPushConfig")
    public UmPushService pushService;
    @Autowired( name = "/user/UserModel")
    public UserService userService;
    @Autowired( name = "/share/ShareUtils")
    public
    ShareService shareService;
    @Autowired( name = "/appupdate/VersionUpdate")
    public VersionUpdateService versionUpdateService;
    @Autowired( name = "/appupdate/VersionUpdateModel")
    public UpdateModelService updateModelService;

    /**
     * Wait dialog for push toggling. It is created only when the window has focus, so it may be
     * null or left from an earlier toggle, and MyHandle checks it for null before dismissing.
     */
    private JmTipDialog mTipDialog;

    /**
     * Current push state. It is loaded from the issetting_pushopen preference in initView and
     * flipped only after the push service reports success.
     */
    private Boolean ispushopen;
    /**
     * Receiver currently registered with LocalBroadcastManager. It is set back to null on
     * unregistering, so a repeat unregister call does nothing.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Directory of the default share image. saveDefaultImage sets it, and shareApp appends
     * default.png to it.
     */
    private String shareImgPath;
    private MyHandle mMyHandle;

    private void checkUpdate() {
        if (updateModelService == null) {
            return;
        }

        updateModelService.requestVersionUpdate(new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                String hasnew = result.getString("hasnew");
                // The badge shows only when hasnew is "1" or "2". Any other value, including a
                // missing key that yields null, hides it, and a failed request leaves the badge as
                // it was.
                if ("1".equals(hasnew) || "2".equals(hasnew)) {
                    binding.checkUpdateNew.setVisibility(View.VISIBLE);
                } else {
                    binding.checkUpdateNew.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    private void clearCache() {
        if (settingService == null) {
            return;
        }

        settingService.clearCache(new SettingContract.Callback() {
            @Override
            public void computeSuccess(String text) {

            }

            @Override
            public void clearSuccess() {
                // The size is recomputed after a clear so the row shows what remains. When nothing
                // measurable is left the text becomes empty, and the clear-cache click then treats
                // the cache as empty.
                computeCacheSize();
                ToastUtils.showShort(R.string.no_clear);
            }
        });
    }

    private void computeCacheSize() {
        if (settingService == null) {
            return;
        }

        settingService.computeCacheSize(new SettingContract.Callback() {
            @Override
            public void computeSuccess(String text) {
                // text is the formatted size, or empty when SettingModel finds no cache directory,
                // gets no size, or measures zero bytes.
                binding.cacheSizeTv.setText(text);
            }

            @Override
            public void clearSuccess() {

            }
        });
    }

    /**
     * 兑换积分奖励
     */
    private void creditsexchange() {
        // Runs after a completed share. It needs both services and a logged-in user; without them
        // it returns and no reward request is sent.
        if (userService == null || settingService == null) {
            return;
        }

        UserInfoBean data = userService.getUserInfo();
        if (data == null) {
            return;
        }

        String account = data.getLoginname();
        String phone = data.getMobile();
        String name = data.getName();

        // Sends the user's login name, mobile and display name. SettingModel turns a reply without
        // success into onFail carrying the server's message.
        settingService.creditsexchange(account, phone, name,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        toastMessage(result);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        toastMessage(msg);
                    }
                });
    }

    private void saveDefaultImage() {
        try {
            //文件存储路径
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            // The launcher icon is decoded and written only when the file is absent, so later
            // openings reuse the same file. Any exception is printed and swallowed.
            String path = shareImgPath + "default.png";
            if (!FileUtils.isFileExists(path)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                BitmapUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingFontSize() {
        // Position 1, the standard size, is the default when nothing has been saved. Cases 0 to 4
        // follow the item order of the wheel dialog in onClick, and any other stored value leaves
        // the label unchanged.
        int pos = SPUtils.init().getInt("font_pos", 1);
        switch (pos) {
            case 0:
                binding.zhong.setText("小号");
                break;
            case 1:
                binding.zhong.setText("标准");
                break;
            case 2:
                binding.zhong.setText("中号");
                break;
            case 3:
                binding.zhong.setText("大号");
                break;
            case 4:
                binding.zhong.setText("超大");
                break;
        }
    }

    private void shareApp() {
        String shareTitle = getString(R.string.sahreapp_title);
        String shareOrgan = getString(R.string.sahreapp_text);
        String shareUrl = "http://203.0.113.10:81/share/shareApp.html";
        String shareLogo = "http://203.0.113.10:81/share/shareApp.html";

        if (shareService == null) {
            return;
        }

        // The image path points at the file written by saveDefaultImage. Only onComplete acts,
        // requesting the credit reward; cancel and error do nothing.
        shareService.onShare(shareTitle, shareLogo, shareOrgan, shareUrl, null,
                shareImgPath + "default.png", null, false, new ShareCallback<Object>() {
                    @Override
                    public void onComplete(Object object, int i, HashMap<String, Object> map) {
                        creditsexchange();
                    }

                    @Override
                    public void onCancel(Object object, int i) {

                    }

                    @Override
                    public void onError(Object object, int i, Throwable throwable) {

                    }
                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // The logout row is visible only when the user service resolved and also returns user
        // info.
        if (userService == null) {
            binding.logoutLine.setVisibility(View.GONE);
        } else {
            if (userService.getUserInfo() == null) {
                binding.logoutLine.setVisibility(View.GONE);
            } else {
                binding.logoutLine.setVisibility(View.VISIBLE);
            }
        }
        // pushClick's callbacks post their results through this handler, so it must exist before a
        // push toggle finishes.
        mMyHandle = new MyHandle(this);
        // Passing null makes registerBroadcastReceiver install a DefaultBroadcastReceiver with a
        // filter for INSTANCE_DOWNLOAD.
        registerBroadcastReceiver(mBroadcastReceiver, null);
        computeCacheSize();
        checkUpdate();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // Defaults to false when nothing has been stored, and the checkbox image mirrors this
        // value.
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen", false);
        binding.pushChooseimg.setImageResource(ispushopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        binding.checkVersionTv.setText("当前版本v" + BaseConfig.VERSION_NAME);
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.fontsizeL1.setOnClickListener(this);
        binding.pushLl.setOnClickListener(this);
        binding.clearCacheL1.setOnClickListener(this);
        binding.checkUpdateLl.setOnClickListener(this);
        binding.feedbackL1.setOnClickListener(this);
        binding.shareappL1.setOnClickListener(this);
        binding.ahoutusL1.setOnClickListener(this);
        // saveDefaultImage also sets shareImgPath, which shareApp needs when the share row is
        // tapped.
        settingFontSize();
        saveDefaultImage();
    }

    @Override
    public ProductSettingBinding getBinding(LayoutInflater inflater) {
        return ProductSettingBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void onClick(View v) {

        // Each branch handles one row. The wheel passes the chosen index, which is stored as
        // font_pos and read back by settingFontSize; picking index 3 shows the fourth label.
        if (v.getId() == R.id.fontsize_l1) {
            JmWheelDialog.Builder mJmWheelDialog = new JmWheelDialog.Builder(this);
            mJmWheelDialog.addItems(new String[]{"小号", "标准", "中号", "大号", "超大"}).setItemClickListener((item, pos) -> {
                SPUtils.init().put("font_pos", pos);
                settingFontSize();
            }).create().show();
        } else if (v.getId() == R.id.push_ll) {
            pushClick();
        } else if (v.getId() == R.id.clear_cache_l1) {
            // An empty size label means SettingModel found nothing to clear, so the toast replaces
            // the confirm dialog.
            if (StringUtils.isEmpty(binding.cacheSizeTv.getText().toString())) {
                ToastUtils.showShort(R.string.no_clear);
                return;
            }

            JmDialog.Builder mConfirmDialog = new JmDialog.Builder(this);
            // clearCache runs only from the positive button; the negative button only closes the
            // dialog.
            mConfirmDialog.setMessage("是否需要清空所有缓存").setPositiveButton("清空", (dialog, button, text) -> clearCache()).setNegativeButton("取消", (dialog, button, text) -> { }).create().show();
        } else if (v.getId() == R.id.check_update_ll) {
            if (versionUpdateService == null) {
                return;
            }
            // The update flow receives this screen's fragment manager and the tag "about", and
            // this screen does nothing further with the request.
            versionUpdateService.request(getSupportFragmentManager(), "about");
        } else if (v.getId() == R.id.feedback_l1) {
            ARouter.getInstance().build("/opinion/OpinionActivity").navigation();
        } else if (v.getId() == R.id.shareapp_l1) {
            shareApp();
        } else if (v.getId() == R.id.ahoutus_l1) {
            ARouter.getInstance().build("/aboutus/AboutUsActivity").navigation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops progress broadcasts from reaching a receiver that writes to this
        // screen's binding.
        unregisterBroadcastReceiver();
    }

    /**
     * Carries push results back to the activity on the looper of the thread that built it in
     * initData. It holds the activity weakly, so a queued message does not keep a destroyed
     * activity alive and is skipped once the activity is gone.
     */
    public static class MyHandle extends Handler {

        private final WeakReference<SettingActivity> mActivity;

        private MyHandle(SettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 means push turned on, 2 means turned off, and 3 is a failure that only closes
            // the wait dialog. Other values are ignored.
            if (msg.what == 1) {
                if (mActivity.get() != null) {
                    if (mActivity.get().mTipDialog != null) mActivity.get().mTipDialog.dismiss();
                    mActivity.get().binding.pushChooseimg.setImageResource(R.drawable.checkbox_setting_on);
                    ToastUtils.showShort(R.string.setting_pushinfo_open);
                }
            } else if (msg.what == 2) {
                if (mActivity.get() != null) {
                    if (mActivity.get().mTipDialog != null) mActivity.get().mTipDialog.dismiss();
                    mActivity.get().binding.pushChooseimg.setImageResource(R.drawable.checkbox_setting_off);
                    ToastUtils.showShort(R.string.setting_pushinfo_close);
                }
            } else if (msg.what == 3) {
                if (mActivity.get() != null) {
                    if (mActivity.get().mTipDialog != null) mActivity.get().mTipDialog.dismiss();
                }
            }
        }
    }

    public void pushClick() {
        // Each branch shows a wait dialog only when the window has focus, then asks the push
        // service for the opposite state. The flag, the preference and the checkbox change only on
        // success.
        if (ispushopen) {
            if (hasWindowFocus()) {
                mTipDialog = new JmTipDialog.Builder(this).setIconType(1).setTipWord(getString(R.string.please_wait)).create();
                mTipDialog.show();
            }
            if (pushService != null) {
                pushService.disable(this, new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is saved before the message is posted, so the stored preference
                        // and the image set by MyHandle agree.
                        ispushopen = false;
                        //存储状态
                        SPUtils.init().put("issetting_pushopen", ispushopen);
                        mMyHandle.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // A failed disable keeps ispushopen true, and message 3 only closes the
                        // wait dialog.
                        mMyHandle.sendEmptyMessage(3);
                        ToastUtils.showShort(R.string.setting_pushinfo_close_error);

                    }
                });
            }
        } else {
            if (hasWindowFocus()) {
                mTipDialog = new JmTipDialog.Builder(this).setIconType(1).setTipWord(getString(R.string.please_wait)).create();
                mTipDialog.show();
            }
            if (pushService != null) {
                pushService.enable(this, new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        ispushopen = true;
                        //存储状态
                        SPUtils.init().put("issetting_pushopen", ispushopen);
                        mMyHandle.sendEmptyMessage(1);
                    }


                    @Override
                    public void onFailure(String s, String s1) {
                        // A failed enable keeps ispushopen false, and the checkbox image is left
                        // as it was.
                        mMyHandle.sendEmptyMessage(3);
                        ToastUtils.showShort(R.string.setting_pushinfo_open_fail);

                    }
                });

            }
        }
    }

    /**
     * 注册广播接收器
     */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter intentFillter) {
        // A null receiver or a null filter is replaced with a default, and INSTANCE_DOWNLOAD is
        // added to any filter passed in.
        if (receiver == null) receiver = new DefaultBroadcastReceiver();
        mBroadcastReceiver = receiver;
        if (intentFillter == null) {
            intentFillter = new IntentFilter();
        }
        intentFillter.addAction("INSTANCE_DOWNLOAD");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, and it is
        // obtained with the application context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver,
                intentFillter);
    }


    /**
     * 注销广播接收器
     */
    public void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            // Clearing the field after unregistering keeps a second call from unregistering the
            // same receiver twice.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * 默认广播接收器，显示下载进度
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The progress string is shown exactly as sent; a missing extra gives null.
                String progress = intent.getStringExtra("progress");
                // 判断下载是否完成
                boolean finsh = intent.getBooleanExtra("finsh", true);
                // finsh defaults to true, so an intent without it hides the progress label. Only
                // an explicit false shows the label with the progress text.
                if (finsh) {
                    binding.updateVersion.setVisibility(View.GONE);
                } else {
                    binding.updateVersion.setVisibility(View.VISIBLE);
                    binding.updateVersion.setText(progress);
                }
            }
        }
    }
}
