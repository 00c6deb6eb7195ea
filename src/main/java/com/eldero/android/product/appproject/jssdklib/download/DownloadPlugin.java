/*
 * Downloads files and images named by a page into public storage and returns the saved path or a
 * "true"/"false" string through the Cordova callback. execute takes the URL from the first
 * argument and routes by action. downloadFiles keeps the URL's file name, while downloadImage and
 * loadimg name the file from the current time. loadimg may first request storage permission,
 * remembering the URL in loadurl until onRequestPermissionResult resumes it. Saved images are
 * announced to the media scanner so galleries list them.
 */
package com.eldero.android.product.appproject.jssdklib.download;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.product.R;


import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class DownloadPlugin extends CordovaPlugin {
    /**
     * Overwritten by every execute call; onRequestPermissionResult and saveImg read it.
     */
    private CallbackContext mCallbackContext;
    /**
     * URL waiting for the storage permission; a second loadimg before the answer replaces it.
     */
    private String loadurl = "";

    private void downloadFiles(String paramStr,CallbackContext callbackContext) {
        String dirname = Environment.getExternalStorageDirectory().getPath() + "/Download/" + UtilsInit.getApp().getPackageName() + "/";
        String urlSub = paramStr.substring(paramStr.lastIndexOf("/") + 1);
        String filename;
        if(urlSub.contains("?")){
            filename = urlSub.substring(0, urlSub.indexOf("?")); //去掉后面的字符串
        }else{
            filename = urlSub;
        }
        // The name cannot contain "/" here, but it can be "." or "..", so isDirectChild rejects
        // names that resolve outside dirname. An empty name skips this check and is passed on
        // unchanged.
        if (!filename.isEmpty() && !isDirectChild(dirname, filename)) {
            callbackContext.error("invalid file name");
            return;
        }
        HttpUtils.downLoad(paramStr).setDirName(dirname).setFileName(filename).execute(
                new RequestCallBack<File>() {
                    @Override
                    public void onFail(int errorcode, String response) {
                        callbackContext.error(response);
                    }
                    @Override
                    public void onSuccess(File response) {
                        callbackContext.success(response.getPath());
                    }
                });
    }

    private static boolean isDirectChild(String dirname, String filename) {
        try {
            // Both paths are canonicalized so "." and ".." are resolved before comparing.
            // "report.pdf" has base as its parent and passes, while ".." resolves to the parent of
            // base and fails. Any IOException during canonicalization counts as not a child.
            File base = new File(dirname).getCanonicalFile();
            File target = new File(base, filename).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadImage(String paramStr,CallbackContext callbackContext) {
        // The name is the current time to the second plus ".jpg"; the fixed locale keeps the
        // digits and separators independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String dirname = Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + UtilsInit.getApp().getPackageName() + "/";
        String filename = sdf.format(new Date()) + ".jpg";
        HttpUtils.downLoad(paramStr).setDirName(dirname).setFileName(filename).execute(
                new RequestCallBack<File>() {
            @Override
            public void onFail(int errorcode, String response) {
                callbackContext.error(response);
            }
            @Override
            public void onSuccess(File response) {
                callbackContext.success(response.getPath());
                // The path is returned before the scan broadcast is sent, and a failed broadcast
                // is only logged.
                saveToAlbum(response);
            }
        });
    }

    private void saveToAlbum(File response) {
        try{
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(response);
            intent.setData(uri);
            UtilsInit.getApp().sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        if(!JssdkConfig.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            // Unlike the other actions, returning false here makes Cordova report the call as an
            // invalid action.
            return false;
        }
        String paramStr = args.getString(0);
        if("downloadFiles".equals(action)){
            downloadFiles(paramStr,callbackContext);
            return true;
        }else if ("downloadImage".equals(action)){
            downloadImage(paramStr,callbackContext);
            return true;
        }else if("loadimg".equals(action)){
            // Runtime permission requests exist only from Android 6.0 (M); older versions grant
            // storage at install time.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    loadImg(paramStr);
                }else{
                    // remembered for use once the permission is granted
                    loadurl = paramStr;
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Request code 1 is matched in onRequestPermissionResult.
                    cordova.requestPermissions(this,1,permissions);
                }
            }else{
                loadImg(paramStr);
            }
            return true;
        }
        return false;
    }

    public void loadImg(String url){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        // Unlike downloadImage, this saves to a shared Pictures/download folder rather than a
        // per-package one.
        String dirname = Environment.getExternalStorageDirectory().getPath() + "/Pictures/download/";
        String filename = sdf.format(new Date()) + ".jpg";
        //保存图片
        saveImg(url,dirname + filename);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Any other code or an empty result shows the refusal toast.
        if(requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            loadImg(loadurl);
        }else{
            // A refusal is reported as success with "false", the same result saveImg gives on
            // failure.
            mCallbackContext.success("false");
            ToastUtils.showLong(UtilsInit.getContext().getResources().getText(R.string.refusing_authorization).toString());
        }
    }

    public void saveImg(String url, String path){
        // Captured now so the result goes to the call that started this download, even if a later
        // execute replaces mCallbackContext.
        final CallbackContext callbackContext = mCallbackContext;
        // The full path is split back into directory and name for the downloader.
        HttpUtils.downLoad(url).setDirName(new File(path).getParent()).setFileName(new File(path).getName()).execute(new RequestCallBack<File>() {
            @Override
            public void onFail(int code,String msg) {
                //下载失败回调
                callbackContext.success("false");
                ToastUtils.showShort("保存失败");
            }

            @Override
            public void onSuccess(File file) {
                //下载成功回调
                try{
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
                    intent.setData(uri);
                    UtilsInit.getContext().sendBroadcast(intent);
                    // Success is reported only after the scan broadcast is sent; any exception
                    // there turns the result into "false".
                    callbackContext.success("true");
                    ToastUtils.showLong("保存路径为：" + file.getAbsolutePath());
                }catch (Exception e){
                    e.printStackTrace();
                    callbackContext.success("false");
                    ToastUtils.showShort("保存失败");
                }
            }
        });
    }
}
