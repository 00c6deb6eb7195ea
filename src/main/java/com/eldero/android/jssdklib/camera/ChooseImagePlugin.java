/*
 * Implements a Cordova plugin that lets the web page pick images from the album, take a photo or
 * record a video, then either returns the images as Base64 JPEG strings or uploads the files to a
 * server. execute stores the size limit and callback mode in fields, then on the UI thread shows a
 * source dialog or opens the camera. Each source first requests runtime permissions through
 * RxPermissions before it launches an activity for result. onActivityResult matches the request
 * code, compresses images into files, and passes selectedFiles and bitmaps to returnLocalResults
 * or uploadFiles, which end the call through callbackContext. The static photoFile carries the
 * camera's target file from openCamera to the photo result.
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.core.http.ApiService;
import com.eldero.android.core.http.RetrofitManager;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.jssdklib.R;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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
 * 多媒体资源组件插件
 */
public class ChooseImagePlugin extends BaseCordovaPlugin {

    /**
     * The request codes 1, 2 and 3 differ so that onActivityResult can tell album, photo and video
     * results apart. They are public static and not final, so changing one affects every instance.
     */
    public static int takePhotoRequestCode = 2;
    public static int recordVideoRequestCode = 3;
    /**
     * openCamera sets this before the camera starts, and the photo result reads it back. Being
     * static, it is shared by all plugin instances and keeps its last value until the next
     * openCamera.
     */
    public static File photoFile;
    public static int chooseImageRequestCode = 1;
    /**
     * Kept so that onDestroy can dispose the permission request if the plugin is destroyed first.
     */
    private Disposable photoPermissionSubscription;
    private Disposable albumPermissionSubscription;
    private Disposable videoPermissionSubscription;
    /**
     * Limit in KB, checked after the first JPEG pass. It persists between calls, so an action that
     * passes an empty size reuses the last value set, or 500 if none was set.
     */
    private Double maxSizeKb = 500.0;
    /**
     * Only "1" returns Base64 images locally. Any other value leads to upload, including null
     * before the first chooseImage or takingPictures. chooseVideoAndPic never sets it.
     */
    private String callbackMode;
    /**
     * Holds the decoded, downscaled images of the current result and is read only by
     * returnLocalResults; selectedFiles holds what uploadToCloud sends. Both lists are replaced
     * for each image result.
     */
    private ArrayList<Bitmap> bitmaps;
    private ArrayList<File> selectedFiles;

    /**
     * 插件的主入口
     */
    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {
        // When media is disabled, the action counts as handled but callbackContext gets no result;
        // only a toast is shown.
        if (!AppConfig.MEDIA_ENABLED) {
            ToastUtils.showToast("媒体资源组件未被开启");
            return true;
        }
        if ("chooseImage".equals(action)) {
            String maxSizeString = args.optString(0, "");
            callbackMode = args.optString(1, "");
            // 参数不为空时设置图片大小上限(KB)
            if (maxSizeString != null && !"".equals(maxSizeString)) {
                // A non-numeric string makes Double.valueOf throw NumberFormatException out of
                // execute.
                maxSizeKb = Double.valueOf(maxSizeString);
            }
            // Dialogs and permission requests are UI work, so they are posted through
            // runOnUiThread rather than run on the thread that called execute.
            cordova.getActivity().runOnUiThread(this::showImageSourceDialog);
        } else if ("chooseVideoAndPic".equals(action)) {
            cordova.getActivity().runOnUiThread(this::showVideoAndPicDialog);
        } else if ("takingPictures".equals(action)) {
            String maxSizeString = args.optString(0, "");
            callbackMode = args.optString(1, "");
            // 参数不为空时设置图片大小上限(KB)
            if (maxSizeString != null && !"".equals(maxSizeString)) {
                maxSizeKb = Double.valueOf(maxSizeString);
            }
            cordova.getActivity().runOnUiThread(this::takePhoto);
        } else {
            // false tells the caller that this plugin does not handle the action.
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 解除权限申请的订阅
        if (null != photoPermissionSubscription) {
            photoPermissionSubscription.dispose();
        }
        if (null != albumPermissionSubscription) {
            albumPermissionSubscription.dispose();
        }
        if (null != videoPermissionSubscription) {
            videoPermissionSubscription.dispose();
        }
    }

    // 1.点击使用相机，动态获取拍照权限
    private void takePhoto() {
        // RxPermissions emits one boolean, which is true only if both CAMERA and storage are
        // granted. A single denial takes the toast branch, and callbackContext gets no result.
        photoPermissionSubscription = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        openCamera();
                    } else { // 拍照权限被拒绝，无法使用相机
                        ToastUtils.showToast("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    // 2.点击从相册中获取，动态获取存储权限
    private void chooseFromAlbum() {
        albumPermissionSubscription = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        openAlbum();
                    } else { // 存储权限被拒绝，无法使用相册
                        ToastUtils.showToast("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    // 3.点击拍摄，动态获取拍照权限
    private void recordVideo() {
        // Video capture requests only CAMERA, while takePhoto also requests storage.
        videoPermissionSubscription = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        startVideoCapture();
                    } else { // 录制权限被拒绝，无法使用相机
                        ToastUtils.showToast("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

    // 弹出图片来源对话框，已获取相册内图片
    private void showImageSourceDialog() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[] { "拍照", "从相册中获取" })
                .setItemClickListener((dialog, which) -> {
                    // which is the index into the items array: 0 takes a photo and 1 opens the
                    // album; any other index does nothing.
                    switch (which) {
                        case 0:
                            takePhoto();
                            break;
                        case 1:
                            chooseFromAlbum();
                            break;
                    }
                }).create().show();
    }

    /**
     * 弹出资源来源对话框
     */
    private void showVideoAndPicDialog() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[] { "拍摄", "拍照", "从相册中获取" })
                .setItemClickListener((dialog, which) -> {
                    // Same pattern with three items: 0 records video, 1 takes a photo, 2 opens the
                    // album.
                    switch (which) {
                        case 0:
                            recordVideo();
                            break;
                        case 1:
                            takePhoto();
                            break;
                        case 2:
                            chooseFromAlbum();
                            break;
                    }
                }).create().show();
    }

    public void openCamera() {
        try {
            // If createTmpFile throws, the exception is only logged and photoFile keeps its
            // earlier value, so the null/exists check below decides whether the camera opens.
            photoFile = FileUtils.createTmpFile(cordova.getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile == null || !photoFile.exists()) {
            ToastUtils.showToast(R.string.mis_error_image_not_exist);
            Toast.makeText(cordova.getActivity(), R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        } else {
            // The capture intent targets photoFile, so the result handler reads the photo from
            // that file rather than from the returned intent.
            Intent captureIntent = IntentUtils.getCaptureIntent(photoFile);
            cordova.startActivityForResult(this, captureIntent, takePhotoRequestCode);
        }
    }

    public void openAlbum() {
        // The selector returns the chosen paths in the "select_result" extra, which
        // onActivityResult reads.
        Intent intent = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // 最多选择6张图片
        intent.putExtra("max_select_count", 6);
        // 将结果返回到onActivityResult
        cordova.startActivityForResult(this, intent, chooseImageRequestCode);

    }

    public void startVideoCapture() {
        // The recorded video comes back as a Uri in data.getData().
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置视频品质（0低品质，1高品质）
        // 1024 * 1024 * 1000 + 11 = 1048576011 bytes, passed as a long.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024L * 1024 * 1000 + 11); // 设置视频大小限制
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15); // 时长设定15秒
        cordova.startActivityForResult(this, intent, recordVideoRequestCode);
    }

    /**
     * 处理图片回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理返回的data
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == chooseImageRequestCode) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                selectedFiles = new ArrayList<>();
                bitmaps = new ArrayList<>();
                // Each image has its own try, so a failing path drops only that image and the loop
                // goes on.
                for (String path : paths) {
                    // 大图片，将宽高压缩成480*800像素
                    try {
                        File sourceFile = new File(path);
                        // 按图片压缩bitmap
                        Bitmap bitmap = BitmapUtils.getBitmap(path, 480, 800);
                        // The bitmap is added before the copy. If the copy fails or a write
                        // throws, bitmaps keeps an entry that has no matching file in
                        // selectedFiles.
                        bitmaps.add(bitmap);
                        // 图片按时间拍照缓存
                        String curTimeStr = AudioTimeUtils.getTimestamp();
                        // Builds cache dir + timestamp + "." + source extension. For "IMG_01.png",
                        // lastIndexOf gives 6 and the extension is "png". A name with no dot gives
                        // -1 + 1 = 0, so the whole name becomes the extension. The bytes written
                        // later are always JPEG, whatever the extension.
                        String targetFilePath =
                                AppConfig.IMAGE_CACHE_DIR + curTimeStr + "." +
                                        sourceFile.getName().substring(
                                                sourceFile.getName().lastIndexOf(".") + 1);
                        // The copy only creates the target file; the compressed JPEG then
                        // overwrites its bytes. If the copy fails, this image is left out of
                        // selectedFiles.
                        if (FileUtils.copyFile(sourceFile.getAbsolutePath(), targetFilePath)) {
                            File compressedFile = new File(targetFilePath);
                            // 按质量压缩图片保存，单位KB
                            try (FileOutputStream fos = new FileOutputStream(compressedFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                            }
                            long size = FileUtils.getFileLength(compressedFile);
                            // size / 1024 is integer division. 520000 bytes gives 507 > 500 and
                            // triggers the quality-30 rewrite, while 512900 bytes gives 500 and is
                            // kept. The second pass is not checked again.
                            if (size / 1024 > maxSizeKb) {
                                // 仍超过上限时以更低质量重新写入
                                try (FileOutputStream fos = new FileOutputStream(compressedFile)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                }
                            }
                            selectedFiles.add(compressedFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // 当回调模式为1时直接返回本地图片，否则上传到服务端后再回调
                if ("1".equals(callbackMode)) {
                    returnLocalResults();
                } else {
                    uploadFiles();
                }
            } else if (requestCode == takePhotoRequestCode) { // 处理拍照返回结果
                // When photoFile is set, the photo is recompressed in place, and no copy goes to
                // the cache directory.
                if (photoFile != null) {
                    selectedFiles = new ArrayList<>();
                    bitmaps = new ArrayList<>();
                    try {
                        // 按图片压缩bitmap
                        Bitmap bitmap = BitmapUtils.getBitmap(photoFile.getAbsolutePath(), 480, 800);
                        bitmaps.add(bitmap);
                        // 按质量压缩图片保存，单位KB
                        try (FileOutputStream fos = new FileOutputStream(photoFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                        }
                        long size = FileUtils.getFileLength(photoFile);
                        if (size / 1024 > maxSizeKb) {
                            // 仍超过上限时以更低质量重新写入
                            try (FileOutputStream fos = new FileOutputStream(photoFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The file is added whether or not the compression above succeeded.
                    selectedFiles.add(photoFile);
                    // 判断返回结果
                    if ("1".equals(callbackMode)) {
                        returnLocalResults();
                    } else {
                        uploadFiles();
                    }
                }
            } else if (requestCode == recordVideoRequestCode) {
                // Video results never reset bitmaps and always go to upload, whatever callbackMode
                // holds. If the Uri is null, callbackContext gets no result.
                selectedFiles = new ArrayList<>();
                Uri videoUri = data.getData();
                if (videoUri != null) {
                    // uriToFile turns the returned Uri into a File so that it can be sent as a
                    // multipart body.
                    File videoFile = FileUtils.uriToFile(cordova.getActivity(), videoUri);
                    selectedFiles.add(videoFile);
                    uploadFiles();
                }
            }
        } else { // 用户取消
            JSONObject jsonObjectResult = new JSONObject();
            try {
                jsonObjectResult.put("result", "cancel");
                jsonObjectResult.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(jsonObjectResult);
        }
    }

    // 返回本地图片的json字符串
    private void returnLocalResults() {
        JSONArray jsonArrayResult = new JSONArray();
        for (Bitmap bitmap : bitmaps) {
            // Each bitmap is re-encoded as JPEG by bitmap2Bytes and then Base64-encoded with
            // NO_WRAP, so each array entry is one string with no newlines. picPath carries these
            // image strings, not paths.
            byte[] bitmapBytes = BitmapUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
            String bitmapString = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            jsonArrayResult.put(bitmapString);
        }
        JSONObject jsonObjectResult = new JSONObject();
        try {
            // result is the string "true", as on the upload path, so the page gets the same shape
            // either way.
            jsonObjectResult.put("result", "true");
            jsonObjectResult.put("picPath", jsonArrayResult);
            jsonObjectResult.put("videoPath", "");
            jsonObjectResult.put("audioPath", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(jsonObjectResult);
    }

    // 保存文件到服务端
    private void uploadFiles() {
        // Only the exact type string "none" counts as offline; any other value goes on to upload.
        String netStatus = NetworkUtils.getNetworkType();
        // When there is no network, a toast is shown and callbackContext is completed with an error.
        if ("none".equals(netStatus)) { // 网络异常
            ToastUtils.showToast("网络连接异常！");
            callbackContext.error("网络连接异常！");
        } else {
            uploadToCloud();
        }
    }

    private void uploadToCloud() {
        long reqTime = System.currentTimeMillis();
        String updateKey = "your_upload_key";
        String uuid = "your_device_uuid";
        StringBuilder builder = new StringBuilder();
        // The sign is EncryptUtils.encrypt over reqTime, updateKey and uuid joined in that order.
        // The same reqTime and uuid are also sent as separate arguments, so all three must come
        // from these locals.
        String signStr = builder
                .append(reqTime)
                .append(updateKey)
                .append(uuid)
                .toString();
        String sign = EncryptUtils.encrypt(signStr);
        ApiService apiService = RetrofitManager.intance.create(ApiService.class);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // When selectedFiles was never set, the null check ends the loop at once, and the request
        // is still sent with an empty map.
        for (int i = 0; selectedFiles != null && i < selectedFiles.size(); i++) {
            RequestBody fileBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    selectedFiles.get(i));
            // Names ending in mp4 or 3gp go under videofile. Only the ending is tested, so any
            // name ending in those letters counts as video.
            String lowerCaseName = selectedFiles.get(i).getName().toLowerCase();
            if (lowerCaseName.endsWith("mp4") || lowerCaseName.endsWith("3gp")) {
                // The key carries a closing quote and a filename attribute, so a quoted part name
                // built from it reads name="videofile"; filename="<name>". Two videos would share
                // this key, and the map keeps only the last one.
                requestBodyMap.put(
                        "videofile\"; filename=\"" + selectedFiles.get(i).getName(),
                        fileBody);
            } else {
                // Picture parts are named by list index. Three photos give picfile, picfile1,
                // picfile2, and an index taken by a video leaves a gap in the numbering.
                if (i == 0) {
                    requestBodyMap.put(
                            "picfile\"; filename=\"" + selectedFiles.get(i).getName(),
                            fileBody);
                } else {
                    requestBodyMap.put(
                            "picfile" + i + "\"; filename=\"" + selectedFiles.get(i).getName(),
                            fileBody);
                }
            }
        }
        Call<String> call = apiService.uploadFile(
                AppConfig.UPLOAD_URL,
                uuid,
                String.valueOf(reqTime),
                sign,
                requestBodyMap);
        // enqueue runs the request off the calling thread, and Retrofit on Android delivers these
        // callbacks on the main thread by default.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Retrofit returns a null body for a non-2xx response, which falls to the failure
                // branch below.
                String body = response.body();
                if (body != null && !"".equals(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String isSuccess = jsonObject.optString("result", "false");
                        String picJsonArray = jsonObject.optString("picjsonArray", "");
                        String videoJson = jsonObject.optString("videojson", "");
                        // Only "true" and "false" are handled; any other result value sends no
                        // callback.
                        if ("true".equals(isSuccess)) {
                            // 解析服务端返回的图片地址
                            JSONArray jsonArrayResult = com.eldero.android.product.appproject.jssdklib.camera.ChooseImagePlugin.string2jsonarray(picJsonArray);
                            // Runs only after a successful upload and removes every top-level file
                            // in the image cache directory, including the compressed album copies.
                            clearCacheDir();
                            JSONObject jsonObjectResult = new JSONObject();
                            jsonObjectResult.put("result", "true");
                            jsonObjectResult.put("picPath", jsonArrayResult);
                            jsonObjectResult.put("videoPath", videoJson);
                            jsonObjectResult.put("audioPath", "");
                            callbackContext.success(jsonObjectResult);
                        } else if ("false".equals(isSuccess)) {
                            ToastUtils.showToast("图片保存到云端失败！");
                            callbackContext.error("图片保存到云端失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callbackContext.error("图片保存到云端失败！");
                    }
                } else {
                    ToastUtils.showToast("图片保存到云端失败！");
                    callbackContext.error("图片保存到云端失败！");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                ToastUtils.showToast("图片保存到云端失败！");
                // Network failures and bad responses all end with the same error message.
                callbackContext.error("图片保存到云端失败！");
            }
        });
    }

    // 清除文件夹
    private void clearCacheDir() {
        File compressedDir = new File(AppConfig.IMAGE_CACHE_DIR);
        // listFiles returns null when the directory is missing or is not a directory, and the
        // check below treats that like an empty folder.
        File[] files = compressedDir.listFiles();
        // 如果当前图片存储为空，则不做操作
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            String str = file.getAbsolutePath();
            // Each file is first renamed to its path plus the current millis, then the renamed
            // file is deleted. If the rename fails, the file stays, and delete on a non-empty
            // subdirectory fails, so nested content is kept.
            File to = new File(str + System.currentTimeMillis());
            if (file.renameTo(to)) {
                to.delete();
            }

        }
    }

}
