/*
 * Cordova plugin that uploads one user-picked file. The onSubmit action switches to the UI thread
 * and requests storage permission, then opens a system file picker. onActivityResult turns the
 * chosen Uri into a File and uploads it through Retrofit's ApiService. The inherited
 * callbackContext receives the parsed server JSON, a cancel object or an error, while the
 * disposable and selectedFile fields carry state from the picker step to the upload step.
 */
package com.eldero.android.jssdklib.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.http.ApiService;
import com.eldero.android.core.http.RetrofitManager;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传组件
 */

public class UploadPlugin extends BaseCordovaPlugin {

    private Disposable disposable;
    private File selectedFile;

    @Override
    protected boolean execute(final String action, final JSONArray args) throws JSONException {
        boolean bOk = false;
        // When media features are off the action is reported as not handled, unlike the storage
        // plugin, which returns true.
        if (!AppConfig.MEDIA_ENABLED) {
            ToastUtils.show("媒体资源组件未被开启");
            return false;
        }
        if ("onSubmit".equals(action)) {
            // execute returns true at once while the permission request and picker continue on the
            // UI thread.
            cordova.getActivity().runOnUiThread(() -> chooseFile());
            bOk = true;
        }
        return bOk;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void chooseFile() {
        disposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        launchFilePicker();
                    } else {    // 拒绝权限
                        ToastUtils.show("您已拒绝权限，无法使用上传组件");
                    }
                });
    }

    private void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Passing this plugin to cordova.startActivityForResult routes the result back to this
        // class's onActivityResult with request code 1.
        cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                selectedFile = null;
                if (uri != null) {
                    selectedFile = FileUtils.getFileByUri(cordova.getActivity(), uri);
                }
                uploadFile();
            }
        } else {    //RESULT_CANCEL
            // A cancelled picker is still reported through success, with result "cancel" and a
            // message, so JavaScript must check the result field to tell it apart from an upload.
            JSONObject result = new JSONObject();
            try {
                result.put("result", "cancel");
                result.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(result);
        }
    }

    private void uploadFile() {
        long time = System.currentTimeMillis();
        String uuid = "YOUR_UDID";
        // The token hashes the timestamp, a fixed salt and the uuid value in that order; the
        // timestamp and uuid are also sent as separate parameters.
        String v = EncryptUtils.hash(time + "YOUR_TOKEN_SALT" + uuid);
        ApiService apiService = RetrofitManager.intance.create(ApiService.class);
        Map<String, RequestBody> params = new HashMap<>();

        // A missing file or a disallowed extension ends with a toast and returns before any
        // request, leaving callbackContext uncompleted.
        if (selectedFile != null && selectedFile.exists()) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), selectedFile);

            String fileName = selectedFile.getName().toLowerCase();
            if ((fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".mp3")
                    || fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".doc") || fileName.endsWith(".docx")
                    || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
                    || fileName.endsWith(".pdf"))) {
                // The key is built so that, used as a part name, it reads file";
                // filename="photo.jpg", which gives the part both a name and a filename.
                params.put("file\"; filename=\"" + selectedFile.getName(), body);
            } else {
                ToastUtils.show("不支持该类型文件上传");
                return;
            }
        } else {
            ToastUtils.show("无法获取所选文件");
            return;
        }

        Call<String> call = apiService.upload(AppConfig.UPLOAD_URL, uuid, String.valueOf(time), v, params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                JLog.log("==response==" + response.toString());
                // Retrofit leaves body() null for non-2xx responses as well as for an empty body,
                // so both cases end with this toast.
                if (response.body() == null) {
                    ToastUtils.show("文件保存到云端失败");
                } else {
                    try {
                        JLog.log("==body==" + response.body());
                        // Any body that parses as a JSON object is returned as success regardless
                        // of its contents; only text that is not valid JSON takes the error path.
                        JSONObject result = new JSONObject(response.body());
                        callbackContext.success(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show("文件保存到云端失败");
                        callbackContext.error("文件保存到云端失败");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                ToastUtils.show("文件保存到云端失败");
            }
        });
    }
}
