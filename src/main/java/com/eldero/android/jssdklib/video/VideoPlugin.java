/*
 * Lets a web page pick or record a video, then uploads it and returns the stored path. execute
 * accepts only the chooseVideo action, and only while media is enabled. That action shows a bottom
 * sheet on the UI thread: its first item requests camera permission and opens the system recorder,
 * and its second opens a video chooser. Both activities come back through onActivityResult, which
 * turns the returned Uri into a File, keeps it in videoFile and hands off to the upload when the
 * network is up. The page's callbackContext receives the server's video path on success, or a
 * cancel result when the user backs out; upload failures only show a toast.
 */
package com.eldero.android.jssdklib.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.NonNull;

import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.http.ApiService;
import com.eldero.android.core.http.RetrofitManager;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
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
 * 摄像组件H5方法
 */

public class VideoPlugin extends BaseCordovaPlugin {

    /**
     * Request codes for the two activities this plugin launches. onActivityResult tells the
     * chooser result from the recorder result only by these values, so they must stay distinct.
     */
    public static int CHOOSE_VIDEO_REQUEST = 111;
    public static int RECORD_VIDEO_REQUEST = 222;
    /**
     * The most recently picked or recorded video. It is written by onActivityResult and read by
     * uploadVideo.
     */
    private File videoFile;
    /**
     * The pending camera permission subscription. It is disposed in onDestroy so its result no
     * longer reaches a torn-down plugin.
     */
    private Disposable disposable;

    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {
        // With media disabled, every action gets only a toast and true is returned, so the call
        // counts as handled even though nothing was done.
        if (!AppConfig.MEDIA_ENABLED) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }

        if ("chooseVideo".equals(action)) {
            // Cordova calls execute off the UI thread, so the dialog is posted to it. true is
            // returned at once, and the real answer arrives later through onActivityResult.
            cordova.getActivity().runOnUiThread(() -> showChooseDialog());
            return true;
        }

        // Returning false marks the action as unknown to Cordova.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable!=null){
            disposable.dispose();
        }
    }

    /**
     * 选取视频 或者 录制视频
     */
    private void showChooseDialog() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍视频", "选取视频"})
                .setItemClickListener((item, position) -> {
                    // Positions follow the item array above: 0 is the record item and 1 is the
                    // pick item. Reordering the array requires changing these cases.
                    switch (position) {
                        case 0:
                            requestCameraPermission();
                            break;
                        case 1:
                            pickVideoFromGallery();
                            break;
                    }
                })
                .create().show();

    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        // A grant leads straight to recordVideo. A denial shows a toast, and the page's callback
        // is left unanswered.
        disposable = new RxPermissions(cordova.getActivity())
                .request("android.permission.CAMERA")
                .subscribe(granted -> {
                    if (granted) {
                        recordVideo();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }


    /**
     * 1.选取视频
     */
    private void pickVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // Wrapping the intent in a chooser lets the user choose the app each time; the null title
        // leaves the system default.
        Intent chooserIntent = Intent.createChooser(intent, null);
        // Passing this makes Cordova deliver the result to this plugin's onActivityResult.
        cordova.startActivityForResult(this, chooserIntent, CHOOSE_VIDEO_REQUEST);
    }

    /**
     * 2.录制视频并返回视频Uri
     */
    private void recordVideo() {
        Intent mIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //录制视频的质量,0 为低质量，1为高质量
        mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //限制视频拍摄字节大小
        mIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L);
        //限制视频时长，单位是秒
        mIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);

        cordova.startActivityForResult(this, mIntent, RECORD_VIDEO_REQUEST);
    }


    /**
     * 视频选取回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a user cancel, goes to the else branch below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_VIDEO_REQUEST) {
                Uri videoUri = data.getData();
                if (videoUri != null) {
                    // FileUtils.uriToFile converts the content Uri into a File that the multipart
                    // upload can read.
                    videoFile = FileUtils.uriToFile(cordova.getActivity(), videoUri);
                }
                checkNetworkAndUpload();
            } else if (requestCode == RECORD_VIDEO_REQUEST) {
                Uri videoUri = data.getData();
                if (videoUri != null) {
                    videoFile = FileUtils.uriToFile(cordova.getActivity(), videoUri);
                } else {
                    // A missing Uri clears videoFile. The upload then builds an empty part map and
                    // sends the signed request without a file.
                    videoFile = null;
                }
                checkNetworkAndUpload();
            }
        } else {
            //取消选取
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", "cancel");
                jsonObject.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cancel is reported through success, not error, so page code must inspect the result
            // field to tell it apart from an upload reply.
            callbackContext.success(jsonObject);
        }
    }

    private void checkNetworkAndUpload() {
        // When offline, only a toast is shown, and the page's callback is not invoked.
        if (NetworkUtils.isConnected()) {
            uploadVideo();
        } else {
            ToastUtils.showShort("网络连接异常！");
        }
    }

    /**
     * 上传视频文件
     */
    private void uploadVideo() {
        // The signature is the MD5 of the millisecond time followed by a fixed salt and a device
        // id. For example, time 1000 hashes the text 1000 + salt + id. The time and id are also
        // sent as request fields, so the server can rebuild the hash.
        long uniquecode = System.currentTimeMillis();
        String signStr = uniquecode + "YOUR_SIGN_SALT" + "YOUR_DEVICE_UDID";
        String udidsignMD5 = EncryptUtils.md5(signStr);

        ApiService apiService = RetrofitManager.intance.create(ApiService.class);
        Map<String, RequestBody> params = new HashMap<>();
        if (videoFile != null && videoFile.exists()) {
            RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
            params.put("videofile\"; filename=\"" + videoFile.getName(), videoBody);
        }

        Call<String> call = apiService.uploadFile(AppConfig.UPLOAD_URL, "YOUR_DEVICE_UDID",
                String.valueOf(uniquecode), udidsignMD5, params);
        // enqueue sends the request asynchronously, and Retrofit delivers these callbacks on the
        // Android main thread.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                String result = response.body();
                // An empty or missing body only shows a toast; the page gets no answer.
                if (result == null || "".equals(result)) {
                    ToastUtils.showShort("视频保存到云端失败！");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String video_saveResult = jsonObject.optString("result", "false");
                    String videojson = jsonObject.optString("videojson", "");
                    // Only result "true" answers the page: videojson becomes videoPath, and the
                    // other path keys are sent empty. "false" shows a toast, while any other value
                    // or a JSON error does nothing.
                    if ("true".equals(video_saveResult)) {
                        JSONObject videoPathJson = new JSONObject();
                        videoPathJson.put("result", "true");
                        videoPathJson.put("picPath", "");
                        videoPathJson.put("videoPath", videojson);
                        videoPathJson.put("audioPath", "");
                        callbackContext.success(videoPathJson);
                    } else if ("false".equals(video_saveResult)) {
                        ToastUtils.showShort("视频保存到云端失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A transport or conversion failure only shows a toast; the page's callback is not
                // invoked.
                ToastUtils.showShort("视频保存到云端失败！");
            }
        });
    }

}
