/*
 * Runs the update check from a headless fragment. requestVersionUpdate asks the injected
 * UpdateModelService for version data. The reply either toasts that the app is current or opens an
 * AppUpDialog as an optional or forced update. The dialog's action button starts
 * DownloadIntentService with the download URL, or, once setProgress has been given "100", opens
 * the downloaded APK in the package installer. Progress reaches the dialog only through this
 * fragment's setProgress. A from tag of "about" adds a loading tip and the up-to-date toast; other
 * checks stay quiet.
 */
package com.eldero.android.product.appproject.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.service.UpdateModelService;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmTipDialog;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.io.File;

public class VersionUpdateFragment extends RxFragment {

    private UpdateDialog updateDialog;
    /**
     * The prompt most recently shown, kept so setProgress can forward download progress; replaced
     * on every new prompt.
     */
    private AppUpDialog appUpDialog;
    private JmDialog mDialog;
    private JmTipDialog mTipDialog;

    @Autowired(name = "/appupdate/VersionUpdateModel")
    public UpdateModelService updateModelService;

    public VersionUpdateFragment() {
        // Injection runs in the constructor, so updateModelService is set before
        // requestVersionUpdate can be called. requestVersionUpdate returns early while the field
        // is null.
        ARouter.getInstance().inject(this);
    }


    /**
     * Source tag set by VersionUpdate before each request; only the value "about" changes
     * behaviour.
     */
    private String from;


    private String getSubStr(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        String subStr = path;
        int start;
        int end = 2;
        for (int i = 0; i < end; i++) {
            start = subStr.lastIndexOf('/');
            buffer.insert(0, subStr.substring(start));
            subStr = subStr.substring(0, start);
        }
        return buffer.substring(1);
    }

    /**
     * 有新版本提示
     */
    private void promptUser(final String downloadurl, String newVersionName, String updatePrompt, boolean isMandatory) {

        // The callback can arrive after the fragment is detached, when requireActivity would
        // throw, so the prompt is skipped.
        if (!isAdded()) {
            return;
        }
        // show runs before setMsg and setOnClickListener because AppUpDialog finds its views in
        // onCreate, which runs during show.
        appUpDialog = new AppUpDialog(requireActivity());
        appUpDialog.show();

        appUpDialog.setMsg(updatePrompt, isMandatory, "V" + newVersionName + "版本更新啦～");
        appUpDialog.setOnClickListener(() -> {
            String progress = appUpDialog.getProgress();
            if (!StringUtils.isEmpty(progress) && progress.equals("100")) { // 安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The file is the app name plus ".apk" in the downloads cache directory and must
                // match where the download is written, since nothing else passes the path here.
                File file = new File(SDCardUtils.getCacheDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name) + ".apk");

                Uri uri;
                // Before Android N a plain file URI works. From N on, handing a file URI to
                // another app throws, so a FileProvider content URI with authority package name
                // plus ".fileprovider" is used and read permission is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                } else {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String authority = requireContext().getPackageName() + ".fileprovider";
                    uri = FileProvider.getUriForFile(requireContext(), authority, file);
                }

                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                startActivity(intent);
            } else { // 下载
                // Any progress other than "100" leads here, including null before the first
                // setProgress call.
                DownloadIntentService.startUpdateService(requireActivity(), downloadurl);
            }
        });

    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void showPreloader(String tipWord) {
        // Any earlier tip is cancelled first, so at most one loading tip from this fragment is on
        // screen.
        hidePreloader();

        mTipDialog = new JmTipDialog.Builder(requireActivity())
                .setIconType(1)
                .setTipWord(tipWord)
                .create(true);
        mTipDialog.show();
    }

    public void hidePreloader() {
        if (mTipDialog != null) {
            mTipDialog.cancel();
            mTipDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only dialogs still showing are dismissed, so their windows are not left attached after
        // the view is destroyed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    /**
     * 版本升级
     */
    public void requestVersionUpdate() {
        if (updateModelService == null) {
            return;
        }
        if ("about".equals(from)) {
            showPreloader("检查更新");
        }
        updateModelService.requestVersionUpdate(new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int status, String message) {
                if ("about".equals(from)) {
                    hidePreloader();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null reply hides the tip whatever the source; hidePreloader does nothing when
                // no tip exists.
                if (jsonObject == null) {
                    hidePreloader();
                    return;
                }
                if ("about".equals(from)) {
                    hidePreloader();
                }
                // hasnew selects the outcome: "0" means up to date, "1" an optional update and "2"
                // a forced one; any other value does nothing. newVersionNum keeps the installed
                // version name when updatemsg is missing.
                String hasnew = jsonObject.getString("hasnew");
                String downloadurl = jsonObject.getString("downloadurl");
                String newVersionNum = BaseConfig.VERSION_NAME;
                String updatePrompt = "";
                JSONObject updatemsg = jsonObject.getJSONObject("updatemsg");
                if (updatemsg != null) {
                    newVersionNum = updatemsg.getString("newversion");

                    updatePrompt = updatemsg.getString("prompt");

                }
                switch (hasnew) {
                    case "0":
                        if ("about".equals(from)) {
                            ToastUtils.showShort(R.string.check_version_mostnew_app);
                        }
                        break;
                    case "1":
                        //提示用户非强制升级
                        promptUser(downloadurl, newVersionNum, updatePrompt, false);
                        break;
                    case "2":
                        //提示用户强制升级
                        promptUser(downloadurl, newVersionNum, updatePrompt, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void setProgress(String progress) {
        // Calls are ignored until a prompt has been shown, so progress sent before promptUser is
        // lost.
        if (appUpDialog != null) {
            appUpDialog.setProgress(progress);
        }
    }
    
}
