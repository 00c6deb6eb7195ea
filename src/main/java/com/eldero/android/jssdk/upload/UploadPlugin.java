/*
 * Lets a page pick a file and upload it. "onSubmit" stores the callback and, on the UI thread,
 * requests storage write permission and then opens the system picker for any openable content.
 * onActivityResult turns the chosen Uri into a File. If the file's extension is on an allow list,
 * uploadFile posts it to the server's newfileup.do endpoint with the device id, a timestamp and an
 * MD5 token. The server's data object, or an error message, goes back through the stored callback,
 * and cancelling the picker yields a success result marked "cancel".
 */
package com.eldero.android.jssdk.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * Describe : 调用文件上传
 */
public class UploadPlugin extends CordovaPlugin {

    /**
     * Set in onActivityResult from the picked Uri and read by uploadFile; it is null when the Uri
     * is null.
     */
    private File file;
    /**
     * Callback of the latest execute call; picker and upload results go to it.
     */
    public CallbackContext mCallbackContext;
    private Disposable mDisposable;

    private void chooseFile() {
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentSelectFile();
                    } else {
                        // A denial ends the flow with this toast only.
                        ToastUtils.showShort("您已拒绝权限，无法使用上传组件");
                    }
                });
    }

    private void intentSelectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // 选择可以打开的文件
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        cordova.startActivityForResult(this, intent, 1);
    }

    private void uploadFile() {
        long time = System.currentTimeMillis();
        // The token is the MD5 of the millisecond timestamp, a fixed salt and the device UUID, and
        // the same timestamp is also sent as uniquecode. For example, time 1000 hashes the text
        // "1000" followed by the salt and the UUID.
        String tokenuuid = EncryptUtils.encryptMD5ToString(String.valueOf(time) + "YOUR_TOKEN_SALT" + JssdkConfig.UUID);
        if (file != null && file.exists()) {
            // Lower-casing makes the extension check case-insensitive, so "Photo.JPG" passes as
            // ".jpg".
            String fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".3gp")
                    || fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".pdf")) {
                HttpUtils.upload(HttpUtils.getBaseUrl() + "newfileup.do")
                        .addParam("udid", JssdkConfig.UUID)
                        .addParam("uniquecode", String.valueOf(time))
                        .addParam("tokenuuid", tokenuuid)
                        .addFile("file", file)
                        .execute(new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (StringUtils.isEmpty(result)) {
                                    ToastUtils.showShort("文件保存到云端失败");
                                    return;
                                }
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // Only code "200" counts, and a missing code defaults to "0";
                                    // the data field holds JSON text that is parsed again into an
                                    // object before it is returned.
                                    if (json.optString("code", "0").equals("200")) {
                                        String dataStr = json.optString("data", "");
                                        // isSpace treats empty or whitespace-only data as absent.
                                        if (!StringUtils.isSpace(dataStr)) {
                                            JSONObject dataObj = new JSONObject(dataStr);
                                            mCallbackContext.success(dataObj);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtils.showShort("文件保存到云端失败！");
                                // On a request failure, the page gets the library's error message
                                // and the user also sees a toast.
                                mCallbackContext.error(errMsg);
                            }
                        });
            } else {
                ToastUtils.showShort("不支持该类型文件上传");
            }
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!JssdkConfig.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            // When the media component is disabled, the call returns false, so besides the toast,
            // Cordova reports the action as invalid.
            return false;
        }
        this.mCallbackContext = callbackContext;
        if ("onSubmit".equals(action)) {
            cordova.getActivity().runOnUiThread(this::chooseFile);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1, the picker, leads to an upload; other OK results are ignored.
            if (requestCode == 1) {
                Uri uri = intent.getData();
                // file is cleared first, so a null Uri makes uploadFile do nothing instead of
                // re-sending a previous pick.
                file = null;
                if (uri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                }
                uploadFile();
            }
        } else {
            // Any result other than OK, whatever the request code, is reported as a success that
            // carries result "cancel", not as an error.
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", "cancel");
                obj.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(obj);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
    }
}
