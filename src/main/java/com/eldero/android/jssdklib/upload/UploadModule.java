/*
 * Lets Weex JavaScript pick one local file and upload it. chooseFile stores the callback and
 * requests storage permission. Once permission is granted, a system picker starts with request
 * code 1, and onActivityResult turns the returned Uri into a File and calls uploadFile. uploadFile
 * checks that the file exists and that its extension is allowed, then posts a multipart request
 * carrying a timestamp and a hash token. The callback, subscription and file are fields shared
 * across these steps, so only the latest chooseFile call is answered.
 */
package com.eldero.android.jssdklib.upload;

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
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.config.WeexConfig;
import com.eldero.android.utils.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传组件
 */

public class UploadModule extends WXModule {

    /**
     * Holds the callback from the most recent chooseFile; a second call before the first finishes
     * replaces it.
     */
    private JSCallback mCallback;
    /**
     * Kept so the permission subscription can be disposed when the activity is destroyed.
     */
    private Disposable mDisposable;
    /**
     * Set in onActivityResult and read by uploadFile; it is reset to null first so a failed Uri
     * lookup cannot reuse the previous pick.
     */
    private File file;

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @JSMethod
    public void chooseFile(JSCallback callback) {
        mCallback = callback;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        mDisposable = new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentSelectFile();
                    } else {    // 拒绝权限
                        // On denial only a toast is shown and the stored callback is not invoked.
                        ToastUtils.show("您已拒绝权限，无法使用上传组件");
                    }
                });
    }

    private void intentSelectFile() {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is the value onActivityResult checks to recognise this picker's result.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancelled picker, fails the callback whatever the
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                file = null;
                if (uri != null) {
                    file = FileUtils.getFileByUri((Activity)mWXSDKInstance.getContext(), uri);
                }
                uploadFile();
            }
        } else {    //RESULT_CANCEL
            if(mCallback != null) {
                mCallback.invoke(JsResult.fail("用户已取消"));
            }
        }
    }

    private void uploadFile() {
        // The same millisecond value is sent as uniquecode and mixed into the hash with the fixed
        // salt and WeexConfig.UUID, so the token v matches this request's timestamp.
        long time = System.currentTimeMillis();
        String uuid = "YOUR_TOKEN_SALT";
        String v = EncryptUtils.hash(time+uuid+ WeexConfig.UUID);
        new HashMap<>();

        if(file == null || !file.exists()) {
            if (mCallback != null) {
                mCallback.invoke(JsResult.fail("文件不存在"));
            }
            return;
        }
        String fileName = file.getName().toLowerCase();
        // Only the listed extensions are uploaded. The name is lowercased first, so photo.JPG
        // passes, while photo.jpeg or a file with no extension is rejected.
        if ((fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".mp3")
                || fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".doc") || fileName.endsWith(".docx")
                || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
                || fileName.endsWith(".pdf"))) {
            HttpUtils.upload(AppConfig.JSSDK_FILEUP)
                    .addParam("udid", WeexConfig.UUID)
                    .addParam("uniquecode", String.valueOf(time))
                    .addParam("tokenuuid", v)
                    .addFile("file", file)
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (StringUtils.isEmpty((CharSequence) result)) {
                                ToastUtils.show("文件保存到云端失败");
                            } else {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // A missing code defaults to "0", so only an explicit "200"
                                    // counts as success. The data field is a JSON string that is
                                    // parsed into an object before being passed back.
                                    String code = json.optString("code", "0");
                                    if (code.equals("200")) {
                                        String data = json.optString("data", "");
                                        if (!StringUtils.isEmpty(data)) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            mCallback.invoke(JsResult.successData(jsonObject, "文件保存到云端成功"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (mCallback != null) {
                                        mCallback.invoke(JsResult.fail("文件保存到云端失败"));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A transport failure is reported by toast only.
                            ToastUtils.show("文件保存到云端失败！");
                        }
                    });
        } else {
            ToastUtils.show("不支持该类型文件上传");
            if (mCallback != null) {
                mCallback.invoke(JsResult.fail("不支持该类型文件上传"));
            }
        }
    }
}
