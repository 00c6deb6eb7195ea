/*
 * Saves an image from a URL passed by the web page as a timestamped JPEG in the Pictures/download
 * folder on external storage, then asks the media scanner to pick it up. execute stores the
 * callback and the URL in fields and checks the storage write permission on Android 6.0 and later.
 * It then either saves at once or requests the permission, and onRequestPermissionResult resumes
 * from the stored URL. loadImg builds the target path, and saveImg downloads to it, answering the
 * page with "true" or "false" and showing a toast.
 */
package com.eldero.android.product.base.jssdk.download;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.fenghj.android.utilslibrary.AppContext;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadPlugin extends CordovaPlugin {
    private CallbackContext mCallbackContext;
    /**
     * Kept as a field so that onRequestPermissionResult can resume the save with the URL of the
     * pending call.
     */
    private String loadurl = "";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        loadurl = args.optString(0,""); //图片地址

        if ("loadimg".equals(action)) {        //保存图片接口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (cordova.hasPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    loadImg(loadurl);
                }
                else {
                    String[] permissions = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Request code 1 must match the check in onRequestPermissionResult.
                    cordova.requestPermissions(this, 1, permissions);
                }
            } else {    //6.0以下直接保存图片
                loadImg(loadurl);
            }
        }
        // True is returned for every action, so Cordova never reports one as unknown; actions
        // other than loadimg get no callback.
        return true;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked because a single permission was requested; an
        // empty result array falls through to the refusal toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImg(loadurl);
        }else {
            ToastUtils.showMessage(R.string.refusing_authorization);
        }
    }


    public void loadImg(String url){
        // Names are unique only to the second, so two saves within the same second target the same
        // file.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String saveimg =  Environment.getExternalStorageDirectory().getPath() + "/Pictures/download/" + df.format(new Date()) + ".jpg";
        saveImg(url,saveimg);
    }

    public void saveImg(String imgurl, String savepath) {
        RequestParams params = new RequestParams(imgurl);
        params.setSaveFilePath(savepath);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                try {
                    if (Build.VERSION.SDK_INT >= 19) { // 4.4及以上系统使用这个方法刷新相册
                        Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
                        intent.setData(Uri.fromFile(new File(result.getAbsolutePath())));
                        AppContext.getContext().sendBroadcast(intent);
                    } else { // 4.4以下系统使用这个方法刷新相册
                        AppContext.getContext().sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+Environment.getExternalStorageDirectory())));
                    }
                    // Both outcomes go through success with the string "true" or "false", so the
                    // page must read the value rather than rely on the error callback.
                    mCallbackContext.success("true");
                    ToastUtils.showMessage("保存路径为：" + result.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallbackContext.success("false");
                    ToastUtils.showToast("保存失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Download errors answer "false" the same way; cancellation sends nothing.
                mCallbackContext.success("false");
                ToastUtils.showToast("保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
