/*
 * Runs two server checks through the injected UpdateModelService and reacts to them in the UI.
 * requestVersionUpdate reads the hasnew code and, when an update exists, shows a dialog that opens
 * the download URL; the from marker decides whether a loading tip and an up-to-date toast appear.
 * requestWeexFlag compares the server's bundle version for a flag with a flag-to-version map
 * stored in SPUtils under FlagAndVersion. When the version is new or changed, it saves the new
 * version and downloads a zip, which unZip extracts on an IO thread into a folder named after the
 * flag. A failed download or extraction calls TransMapUtil.clearSavedVersion for that flag.
 */
package com.eldero.android.appupdate;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.utils.ZipUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.DownloadListener;
import com.eldero.android.service.UpdateModelService;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VersionUpdateFragment extends RxFragment {

    private JmDialog mDialog;

    @Autowired(name = "/appupdate/VersionUpdateModel")
    public UpdateModelService updateModelService;

    private String from;

    private JmTipDialog mTipDialog;
    public WeexUpdateDialog weexUpdateDialog;

    public VersionUpdateFragment() {
        // ARouter fills updateModelService from its route path; it can stay null, which
        // requestVersionUpdate checks for.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed so none is left showing after the fragment's view is gone.
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    public void requestVersionUpdate() {
        if (updateModelService == null) {
            return;
        }
        // Only the "about" origin shows a loading tip, and only it is told when the app is already
        // up to date.
        if ("about".equals(from)) {
            showPreloader("检查更新");
        }
        updateModelService.requestVersionUpdate(new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result hides the tip whatever the origin, and nothing else happens.
                if (result == null) {
                    hidePreloader();
                    return;
                }
                if ("about".equals(from)) {
                    hidePreloader();
                }
                String hasNew = result.getString("hasnew");
                String downloadUrl = result.getString("downloadurl");
                // Defaults to the current app version name when the response has no updatemsg
                // object.
                String newVersion = BaseConfig.VERSION_NAME;
                String message = "";
                JSONObject updateMsg = result.getJSONObject("updatemsg");
                if (updateMsg != null) {
                    newVersion = updateMsg.getString("newversion");
                    message = updateMsg.getString("prompt");
                }
                // "0" means up to date, "1" gives a prompt with a "以后再说" button, and "2" gives a
                // prompt without one; any other code does nothing.
                switch (hasNew) {
                    case "0":
                        if ("about".equals(from)) {
                            ToastUtils.showShort(R.string.check_version_mostnew_app);
                        }
                        break;
                    case "1":
                        promptUser(downloadUrl, newVersion, message, false);
                        break;
                    case "2":
                        promptUser(downloadUrl, newVersion, message, true);
                        break;
                    default:
                }
                String weeksVersion = result.getString("weeksVersion");
                String weexOffline = result.getString("weexOffline");
                String zipUrl = result.getString("zipUrl");
                String weexDir = SPUtils.init().getString("weexDir");
                String weeks = SPUtils.init().getString("weeksVersion", "1.0.0");
                String DirName = SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS);
            }

            @Override
            public void onFail(int code, String msg) {
                if ("about".equals(from)) {
                    hidePreloader();
                }
            }

        });
    }

    private void downloadWeex(String url, String flag, boolean clearOld) {
        // Refuses flags whose folder would resolve outside the download directory, for example
        // "../x". For such a flag the saved version is cleared and nothing is downloaded.
        if (!isInDownloadDir(flag)) {
            TransMapUtil.clearSavedVersion(flag);
            return;
        }
        // True only when a changed version replaces an installed one, so the old extracted folder
        // is deleted first.
        if (clearOld) {
            String folderPath = SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS + "/" + flag + "/");
            FileUtils.deleteDir(folderPath);
        }
        HttpUtils.downLoad(url, new DownloadListener() {
            @Override
            public void onStartDownload(long fileSize) {
                // Dialogs must be touched on the main thread, so each UI step of the listener is
                // posted through runOnUiThread.
                requireActivity().runOnUiThread(() -> {
                    weexUpdateDialog = new WeexUpdateDialog(requireActivity());
                    weexUpdateDialog.show();
                    weexUpdateDialog.setProgress(0);
                });
            }

            @Override
            public void onProgress(int progress) {
                requireActivity().runOnUiThread(() -> {
                    if (weexUpdateDialog != null) {
                        weexUpdateDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                TransMapUtil.clearSavedVersion(flag);
                if (weexUpdateDialog != null) {
                    weexUpdateDialog.dismiss();
                }
            }
        }).setDirName(SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS))
                .setFileName(flag + ".zip")
                .execute(this, FragmentEvent.DESTROY, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // unZip runs asynchronously, so the dialog closes before extraction has
                        // finished.
                        unZip(file, flag);
                        if (weexUpdateDialog != null) {
                            weexUpdateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        TransMapUtil.clearSavedVersion(flag);
                        if (weexUpdateDialog != null) {
                            weexUpdateDialog.dismiss();
                        }
                    }
                });
    }

    public void showPreloader(String tip) {
        // Any earlier tip is hidden first, so mTipDialog only ever refers to the tip now showing.
        hidePreloader();
        mTipDialog = new JmTipDialog.Builder(Objects.requireNonNull(getActivity()))
                .setIconType(1)
                .setTipWord(tip)
                .create(true);
        mTipDialog.show();

    }


    private void promptUser(String url, String newVersion, String message, boolean flag) {
        // The server callback may arrive after the fragment is detached, when there is no activity
        // to host the dialog.
        if (!isAdded()) {
            return;
        }
        JmDialog.Builder dialog = new JmDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle("V" + newVersion + "版本更新啦～")
                .setMessage(message)
                .setPositiveButton("立即更新", (which, text, content) -> {
                    AppInfoUtils.openApp(requireActivity(), url);
                });
        // true is the forced case from code "2": there is no negative button, and create receives
        // false instead of true.
        if (flag) {
            mDialog = dialog.create(false);
        } else {
            mDialog = dialog.setNegativeButton("以后再说", null)
                    .create(true);
        }
        mDialog.show();

    }

    public void hidePreloader() {
        if (mTipDialog != null) {
            // Nulled after cancelling, so a repeated hidePreloader is a no-op.
            mTipDialog.cancel();
            mTipDialog = null;
        }
    }

    /**
     * 请求weX FLAG
     */
    public void requestWeexFlag() {
        updateModelService.requestVersionFlag(new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    hidePreloader();
                    return;
                }
                JSONObject dataObject = result.getJSONObject("data");
                if (dataObject != null) {
                    String weexOffline = dataObject.getString("weexOffline");
                    String flag = dataObject.getString("flag");
                    final String zipUrl = dataObject.getString("zipUrl");
                    final String weeksVersion = dataObject.getString("weeksVersion");
                    // Example: flag "home" and weexOffline "a/b/c/index" give "home/c/index". This
                    // is stored even when the checks below skip the download.
                    String weexDir = flag + "/" + getSubStr(weexOffline);
                    SPUtils.init().putString("weexDir", weexDir);
                    String FlagAndVersion = SPUtils.init().getString("FlagAndVersion");
                    Map<String, String> map = new HashMap<>();
                    // All four fields must be non-empty, or the stored map is left unchanged and
                    // nothing is downloaded.
                    if (!StringUtils.isEmpty(weexOffline) && !StringUtils.isEmpty(flag) && !StringUtils.isEmpty(zipUrl) && !StringUtils.isEmpty(weeksVersion)) {
                        // There are three cases: a known flag with a different version, an unknown
                        // flag in an existing map, and no stored map at all.
                        if (!StringUtils.isEmpty(FlagAndVersion)) {//双标示有版本信息
                            map = TransMapUtil.transStringToMap(FlagAndVersion);
                            if (map.containsKey(flag)) {
                                // Example: the map holds home=1.0.1 and the server sends 1.0.2.
                                // The entry becomes 1.0.2 and the download clears the old folder.
                                if (!map.get(flag).equals(weeksVersion)) {
                                    map.remove(flag, map.get(flag));
                                    map.put(flag, weeksVersion);
                                    FlagAndVersion = TransMapUtil.transMapToString(map);
                                    SPUtils.init().putString("FlagAndVersion", FlagAndVersion);
                                    downloadWeex(zipUrl, flag, true);
                                } else {
                                    //存在版本一致，无需下载
                                }
                            } else {
                                // The new flag is added beside the existing entries, and nothing
                                // is cleared because no folder exists for it yet.
                                map.put(flag, weeksVersion);
                                FlagAndVersion = TransMapUtil.transMapToString(map);
                                SPUtils.init().putString("FlagAndVersion", FlagAndVersion);
                                downloadWeex(zipUrl, flag, false);
                            }
                        } else {//没有版本信息
                            map.put(flag, weeksVersion);
                            FlagAndVersion = TransMapUtil.transMapToString(map);
                            SPUtils.init().putString("FlagAndVersion", FlagAndVersion);
                            downloadWeex(zipUrl, flag, false);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    @SuppressLint("CheckResult")
    private void unZip(File file, String flag) {
        // Extracts into <downloads>/<flag>/ on an IO thread, bound to the fragment's lifecycle.
        // Success needs no further step, and any error clears the flag's saved version.
        Observable.create((ObservableOnSubscribe<List<File>>) emitter -> {
            String flagPath = SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS + "/" + flag + "/");
            File firstFile = FileUtils.getFileByPath(flagPath);
            List<File> files = ZipUtils.unzipFile(file, firstFile);
            emitter.onNext(files);
        }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                }, throwable -> TransMapUtil.clearSavedVersion(flag));
    }


    /**
     * 判断标识对应的目录是否位于下载目录之内
     */
    private boolean isInDownloadDir(String flag) {
        // Worked example with base B/Download: flag "home" resolves to B/Download/home and passes.
        // Flag "../DownloadOld" resolves to B/DownloadOld and fails.
        String basePath = SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS);
        if (basePath == null || StringUtils.isEmpty(flag)) {
            return false;
        }
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(basePath, flag).getCanonicalPath();
            // The trailing separator matters: B/DownloadOld starts with B/Download but not with
            // B/Download/.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取路径最后两段
     */
    private String getSubStr(String lastWeexOffline) {
        // An empty input yields "", so weexDir becomes just the flag followed by "/".
        if (StringUtils.isEmpty(lastWeexOffline)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each pass moves the last "/segment" to the front of sb and cuts it off the input.
        // "a/b/c/index" gives "/index", then "/c/index".
        for (int j = 0; j < 2; j++) {
            int lastIndex = lastWeexOffline.lastIndexOf('/');
            String oldWeex = lastWeexOffline.substring(lastIndex);
            sb.insert(0, oldWeex);
            lastWeexOffline = lastWeexOffline.substring(0, lastIndex);
        }
        // Drops the leading "/", for example "/c/index" becomes "c/index".
        return sb.substring(1);
    }


    /**
     * Read by requestVersionUpdate, where "about" enables the loading tip and the up-to-date
     * toast.
     */
    public void setFrom(String from) {
        this.from = from;
    }
}
