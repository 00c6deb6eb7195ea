/*
 * Lets a Weex page pick any file on the device and upload it to the server. chooseFile saves the
 * callback, asks for the storage permission and opens the system picker with request code 1.
 * onActivityResult turns the returned Uri into a File, and uploadFile checks that the file exists
 * and has an allowed extension before it posts the file with a timestamp and an MD5 token. The
 * saved callback is shared state: a second chooseFile before the first one finishes sends the
 * earlier pick's answer to the newer callback.
 */
package com.eldero.android.weex.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.product.config.WeexConfig;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

//选择文件上传
public class UploadModule extends WXModule {

    /**
     * Callback of the latest chooseFile call. onActivityResult and the upload callbacks answer
     * through it because none of them receives a callback of its own.
     */
    private JSCallback mCallback;
    /**
     * Permission subscription. It is disposed in onActivityDestroy so the grant lambda cannot open
     * the picker after the activity is gone.
     */
    private Disposable mDisposable;
    /**
     * File resolved from the last picker result. It is set to null on every result so a failed
     * resolution is not mistaken for the previous pick.
     */
    private File file;

    @JSMethod
    public void chooseFile(final JSCallback callback) {
        mCallback = callback;
        // The cast needs the instance context to be an Activity, because both RxPermissions and
        // startActivityForResult require one.
        final Activity context = (Activity) mWXSDKInstance.getContext();
        RxPermissions rxPermissions = new RxPermissions(context);
        mDisposable = rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        intentSelectFile();
                    } else {
                        WeexCallback.error(callback,"未开启存储权限");
                    }
                });
    }

    /**
     * 跳转到系统文件管理器
     */
    private void intentSelectFile() {
        Activity context = (Activity) mWXSDKInstance.getContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 must match the case label in onActivityResult, or the picked file is
        // silently ignored.
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK is reported to mCallback as a cancellation,
        // whatever the request code. An OK result with a request code other than 1 gets no answer.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri selectFileUri = data.getData();
                    file = null;
                    if (selectFileUri != null) {
                        file = FileUtils.getFileFromUri((Activity) mWXSDKInstance.getContext(), selectFileUri);
                    }
                    // uploadFile answers an error when file is null or not on disk.
                    uploadFile();
                    break;
            }
        }else{
            WeexCallback.error(mCallback,"用户已取消");
        }
    }

    /**
     * 上传到服务器
     */
    private void uploadFile(){
        // Timestamp in milliseconds that is sent as uniquecode. The token is the MD5 of that
        // number as text, followed by the constant string and the device UUID, so the server can
        // recompute it from the fields sent.
        final long uniquecode = System.currentTimeMillis();
        final String tokenuuid = EncryptUtils.encryptMD5ToString(uniquecode + "YOUR_TOKEN_SALT" + WeexConfig.UUID);
        if(file != null && file.exists()){
            String lowName = file.getName().toLowerCase();
            // The name is lowercased first, so "Photo.JPG" passes as ".jpg". A file with any other
            // extension gets both a toast and an error.
            if(lowName.endsWith(".jpg") || lowName.endsWith(".png") || lowName.endsWith(".gif") ||
                    lowName.endsWith(".mp3") || lowName.endsWith(".mp4") || lowName.endsWith(".3gp") ||
                    lowName.endsWith(".doc") || lowName.endsWith(".docx") || lowName.endsWith(".xls") ||
                    lowName.endsWith(".xlsx") || lowName.endsWith(".ppt") || lowName.endsWith(".pptx") ||
                    lowName.endsWith(".pdf")){
                HttpUtils.upload(HttpUtils.getBaseUrl() + "newfileup.do")
                        .addParam("udid",WeexConfig.UUID)
                        .addParam("uniquecode",String.valueOf(uniquecode))
                        .addParam("tokenuuid",tokenuuid)
                        .addFile("file",file)
                        .execute(new RequestCallBack<String>() {
                            // A network failure only shows a toast, and mCallback is not called on
                            // this path.
                            @Override
                            public void onFail(int code, String error) {
                                ToastUtils.showShort("文件保存到云端失败！");
                            }

                            @Override
                            public void onSuccess(String response) {
                                if(StringUtils.isEmpty(response)){
                                    ToastUtils.showShort("文件保存到云端失败");
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Success needs the field "code" to read as "200". A missing
                                    // code defaults to "0". If the code differs or data is blank,
                                    // no callback is made.
                                    if (jsonObject.optString("code", "0").equals("200")) {
                                        String data = jsonObject.optString("data", "");
                                        if (!StringUtils.isSpace(data)) {
                                            // The data field holds JSON text that is parsed again
                                            // and returned as the success payload. Text that does
                                            // not parse falls into the catch and is reported as an
                                            // error.
                                            JSONObject object = new JSONObject(data);
                                            WeexCallback.success(mCallback,object,"文件保存到云端成功");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    WeexCallback.error(mCallback,"文件保存到云端失败");
                                }
                            }
                        });
            }else{
                ToastUtils.showShort("不支持该类型文件上传");
                WeexCallback.error(mCallback,"不支持该类型文件上传");
            }
        }else{
            WeexCallback.error(mCallback,"文件不存在");
        }
    }

}
