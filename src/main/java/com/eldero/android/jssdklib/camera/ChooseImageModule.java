/*
 * Exposes JS-callable methods that let a page take or pick photos and videos. Photos come back
 * either as base64 strings or as cloud paths after upload, and videos are always uploaded. Each
 * entry point stores the callback, and for photos the result type, in fields. It then requests
 * runtime permissions and starts an activity for result. onActivityResult later dispatches on the
 * request code and reads those fields. Because mCallback, resType, mTmpFile and filelist are
 * single fields, a new request overwrites the state of one still pending, and the result is
 * reported to whichever callback was stored last.
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.http.RequestBuilder;
import com.eldero.android.core.http.callback.HttpCallback;
import com.eldero.android.core.AppConfig;
import com.eldero.android.utils.JsResult;
import com.eldero.android.jssdklib.R;
import com.eldero.android.widget.util.TimeFormatter;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.choose_image.utils.ImageFileCreator;
import com.eldero.android.widget.dialog.sheet.ActionSheetBuilder;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择照片模块
 */

public class ChooseImageModule extends WXModule {

    /**
     * For photos, this is the file the camera writes into. After a video result, it is the file
     * resolved from the returned Uri; uploadVideo reads it.
     */
    private File mTmpFile;

    /**
     * Set by every entry point. Every success, failure and cancel path reports through it, with a
     * null check before each invoke.
     */
    private JSCallback mCallback;

    /**
     * Subscription for the takePhotos permission request; disposed in onActivityDestroy.
     */
    private Disposable tpDisposable;

    /**
     * Subscription for the choosePhotosFromLibrary permission request.
     */
    private Disposable caDisposable;

    /**
     * Shared by takeVideos and chooseLocalVideo, so it holds only the most recent of their two
     * subscriptions.
     */
    private Disposable tvDisposable;

    /**
     * "0" makes photo results return base64 strings. Any other value, including null, compresses
     * the photos and uploads them instead.
     */
    private String resType;

    /**
     * Compressed files waiting for uploadImg. It is recreated before each batch, and compressImage
     * appends to it, so it must be non-null before compressImage runs.
     */
    private ArrayList<File> filelist;

    //设置压缩大小
    private Double filesize = 500D;

    /**
     * Disposes pending permission requests so their subscribers don't start activities after the
     * host is gone. A field stays null until its method has run once, hence the checks.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (tpDisposable != null) {
            tpDisposable.dispose();
        }
        if (caDisposable != null) {
            caDisposable.dispose();
        }
        if (tvDisposable != null) {
            tvDisposable.dispose();
        }
    }

    /**
     * Index 0 of the sheet opens the camera and index 1 opens the gallery, both with the same type
     * and callback. Any other index does nothing.
     */
    @JSMethod
    public void choosePhotos(final String type, final JSCallback callback) {
        new ActionSheetBuilder(mWXSDKInstance.w())
                .setItems(new String[]{"拍照", "从相册中获取"})
                .setOnItemClickListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                            takePhotos(type, callback);
                            break;
                        case 1:
                            choosePhotosFromLibrary(type, callback);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Index 0 records a video, which ignores type because video results are always uploaded. Index
     * 1 takes a photo and index 2 picks photos from the gallery.
     */
    @JSMethod
    public void chooseAll(final String type, final JSCallback callback) {
        new ActionSheetBuilder(mWXSDKInstance.w())
                .setItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setOnItemClickListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                            takeVideos(callback);
                            break;
                        case 1:
                            takePhotos(type, callback);
                            break;
                        case 2:
                            choosePhotosFromLibrary(type, callback);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Index 0 records a new video and index 1 picks an existing one; both paths end in
     * uploadVideo.
     */
    @JSMethod
    public void chooseVideos(final JSCallback callback) {
        new ActionSheetBuilder(mWXSDKInstance.w())
                .setItems(new String[]{"拍视频", "选取视频"})
                .setOnItemClickListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                            takeVideos(callback);
                            break;
                        case 1:
                            chooseLocalVideo(callback);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Type and callback are stored before the permission request because the photo only arrives
     * later, in onActivityResult, which reads them from the fields. RxPermissions emits one
     * combined boolean, so camera and storage must both be granted.
     */
    @JSMethod
    public void takePhotos(final String type, final JSCallback callback) {
        resType = type;
        mCallback = callback;
        final Activity context = (Activity) mWXSDKInstance.w();
        tpDisposable = new RxPermissions(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentCamera(context);
                    } else {
                        ToastUtils.show("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    /**
     * Needs only storage permission. The picker's paths return in onActivityResult under
     * AppConfig.REQUEST_SELECT_IMAGE.
     */
    @JSMethod
    public void choosePhotosFromLibrary(final String type, final JSCallback callback) {
        resType = type;
        mCallback = callback;
        final Activity context = (Activity) mWXSDKInstance.w();
        caDisposable = new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentSelectImg(context);
                    } else {
                        ToastUtils.show("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    /**
     * Leaves resType untouched, because the video branches of onActivityResult never read it.
     */
    @JSMethod
    public void takeVideos(final JSCallback callback) {
        mCallback = callback;
        final Activity context = (Activity) mWXSDKInstance.w();
        tvDisposable = new RxPermissions(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentVideo(context);
                    } else {
                        ToastUtils.show("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

    @JSMethod
    public void chooseLocalVideo(final JSCallback callback) {
        mCallback = callback;
        final Activity context = (Activity) mWXSDKInstance.w();
        // Reuses tvDisposable and the same denial message as takeVideos.
        tvDisposable = new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentLocalVideo(context);
                    } else {
                        ToastUtils.show("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

    /**
     * Creates the file the camera writes into before launching the camera. If creation throws,
     * mTmpFile is set to null, so a file left over from an earlier call is not handed to the
     * camera. The error message is then shown through both ToastUtils and a direct Toast.
     */
    private void intentCamera(Activity context) {
        try {
            mTmpFile = ImageFileCreator.createTmpFile(context);
        } catch (IOException e) {
            e.printStackTrace();
            mTmpFile = null;
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            context.startActivityForResult(IntentUtils.getCaptureIntent(mTmpFile), 2);
        } else {
            ToastUtils.show(R.string.mis_error_image_not_exist);
            Toast.makeText(context, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onActivityResult reads the chosen paths from the select_result extra; the picker is limited
     * to 6 selections.
     */
    private void intentSelectImg(Activity context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 6);
        context.startActivityForResult(intent, AppConfig.REQUEST_SELECT_IMAGE);
    }

    /**
     * The duration limit is 15 seconds. The size limit is 1024*1024*1000+11 = 1,048,576,011 bytes,
     * passed as a long. Separately, uploadVideo refuses any file over 60 MB.
     */
    private void intentVideo(Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024L * 1024 * 1000 + 11);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);        //时长
        context.startActivityForResult(intent, AppConfig.REQUEST_TAKE_VIDEO);
    }

    /**
     * A generic content picker filtered to video MIME types, wrapped in a chooser that has no
     * title.
     */
    private void intentLocalVideo(Activity context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        context.startActivityForResult(Intent.createChooser(intent, null), AppConfig.REQUEST_CHOOSE_VIDEO);
    }

    /**
     * Any non-OK result, whatever the request code, reports 已取消 to the current callback. An OK
     * result with an unrecognised request code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // If the select_result extra is missing, the loops below throw, and the catch reports
            // 图片处理失败.
            if (requestCode == AppConfig.REQUEST_SELECT_IMAGE) {//选择图库
                // A null list makes the loop below throw; the catch reports the failure to JS.
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                try {
                    // With type "0", each selected path is decoded and encoded as base64. The
                    // callback receives picPath as a list and an empty videoPath, with "base64" as
                    // the message.
                    if ("0".equals(resType)) {
                        ArrayList<String> baseList = new ArrayList<String>();
                        for (String bpath : path) {
                            String base64 = encodeImage(bpath);
                            baseList.add(base64);
                        }
                        Map<String, Object> result = new HashMap<String, Object>();
                        result.put("picPath", baseList);
                        result.put("videoPath", "");
                        success(result, "base64", mCallback);
                    } else {
                        // The list is reset here so that files from an earlier batch are not
                        // uploaded again.
                        filelist = new ArrayList<>();
                        for (String spath : path) {
                            File oldFile = new File(spath);
                            // Each image is copied into CACHE_DIR, named by the current time plus
                            // the original extension. For example, IMG_1.png becomes CACHE_DIR +
                            // time + ".png". A name without a dot gives lastIndexOf -1, so the
                            // whole name becomes the suffix, and "IMG" yields time + ".IMG".
                            String resultDate = TimeFormatter.getCurrentTime();
                            String suffix = oldFile.getName().substring(oldFile.getName().lastIndexOf(".") + 1);
                            String dir = AppConfig.CACHE_DIR + resultDate + "." + suffix;
                            // If the copy fails, that image is skipped silently and only the
                            // others are uploaded.
                            if (FileUtils.copyFile(oldFile.getAbsolutePath(), dir)) {
                                File newFile = new File(dir);
                                // Decodes from the original path and overwrites the copy with a
                                // recompressed JPEG.
                                compressImage(newFile, spath);
                            }
                        }
                        // Uploads every compressed file in a single multipart request.
                        uploadImg();
                    }
                } catch (Exception e) {
                    // This catches I/O failures from compressImage and null paths alike, and
                    // reports them to JS as 图片处理失败.
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.invoke(JsResult.fail("图片处理失败"));
                    }
                }
            } else if (requestCode == AppConfig.REQUEST_TAKE_PHOTO) {
                // With no temp file, the result is ignored and the callback is never invoked.
                if (mTmpFile != null) {
                    try {
                        if ("0".equals(resType)) {
                            ArrayList<String> baseList = new ArrayList<String>();
                            String base64 = encodeImage(mTmpFile.getAbsolutePath());
                            baseList.add(base64);
                            Map<String, Object> result = new HashMap<String, Object>();
                            result.put("picPath", baseList);
                            result.put("videoPath", "");
                            success(result, "base64", mCallback);
                        } else {
                            filelist = new ArrayList<>();
                            // Compresses in place. The bitmap is decoded from mTmpFile before
                            // compressImage opens its output stream on the same file, so the file
                            // is read before it is truncated.
                            compressImage(mTmpFile, mTmpFile.getAbsolutePath());
                            uploadImg();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mCallback != null) {
                            mCallback.invoke(JsResult.fail("图片处理失败"));
                        }
                    }
                }
            } else if (requestCode == AppConfig.REQUEST_TAKE_VIDEO) {
                // A null Uri ends the request without any callback.
                Uri uri = data.getData();
                if (uri != null) {//表示拍摄成功
                    // The resolved file replaces mTmpFile, which uploadVideo then checks for
                    // existence and size.
                    mTmpFile = FileUtils.getFileFromUri((Activity) mWXSDKInstance.w(), uri);
                    uploadVideo();
                }
            } else if (requestCode == AppConfig.REQUEST_CHOOSE_VIDEO) {
                Uri uri = data.getData();
                if (uri != null) {//表示选取本地视频成功
                    mTmpFile = FileUtils.getFileFromUri((Activity) mWXSDKInstance.w(), uri);
                    uploadVideo();
                }
            }
        } else {
            // Also reached when the user backs out of the camera or a picker.
            if (mCallback != null) {
                mCallback.invoke(JsResult.fail("已取消"));
            }
        }
    }

    /**
     * Returns a JPEG at quality 40, retried at 30 when that output exceeds filesize KB (500).
     * Base64.DEFAULT inserts line breaks, so JS receives multi-line strings.
     */
    private String encodeImage(String path) {
        // Decodes the image with the 480 and 800 arguments before compressing it.
        Bitmap bitmap = BitmapUtils.getBitmap(path, 480, 800);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        // Integer division truncates the size. For example, 512,999 bytes gives 500, which is not
        // above 500, so quality 40 is kept, while 513,024 bytes gives 501 and triggers the retry.
        if ((baos.size() / 1024) > filesize) {
            // Reset is required, because without it the quality-30 output would be appended after
            // the quality-40 bytes.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        byte[] bytes = baos.toByteArray();
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        return base64;
    }

    /**
     * Uses the same size test as encodeImage. The first compression goes to memory and only
     * decides the quality. The bitmap is then written once more, at that quality, to targetfile.
     * If the target can't be opened, FileNotFoundException propagates and the file is not added to
     * filelist.
     */
    private void compressImage(File targetfile, String oldFile) throws FileNotFoundException {
        Bitmap bitmap = BitmapUtils.getBitmap(oldFile, 480, 800);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        int quality = (baos.size() / 1024) > filesize ? 30 : 40;
        FileOutputStream fos = new FileOutputStream(targetfile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            try {
                // A failure to close is only logged, and the file is still added to filelist
                // below.
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Added only after the write attempt has finished without throwing.
        filelist.add(targetfile);
    }

    /**
     * With no network, only a toast is shown. The callback is not invoked, and the compressed
     * copies stay in CACHE_DIR.
     */
    private void uploadImg() {
        String netWorkInfo = NetworkUtils.getNetworkType();
        if ("none".equals(netWorkInfo)) {
            ToastUtils.show("网络连接异常！");
        } else {
            //加密参数，获取uniquecode和tokenuuid
            long time = System.currentTimeMillis();
            // uniquecode is the millisecond timestamp. tokenuuid is EncryptUtils.encrypt of that
            // same timestamp, a fixed string and the UDID, so the two values must come from the
            // same time.
            String uniquecode = String.valueOf(time);
            String tokenuuid = EncryptUtils.encrypt(time + "318qwe" + AppConfig.UDID);
            Map<String, File> fileMap = new HashMap<>();
            // Form field names are "picfile" for the first file, then "picfile" plus the index.
            // For example, three files become picfile, picfile1 and picfile2. A null filelist
            // gives an empty map.
            for (int i = 0; filelist != null && i < filelist.size(); i++) {
                if (i == 0) {
                    fileMap.put("picfile", filelist.get(i));
                } else {
                    fileMap.put("picfile" + i, filelist.get(i));
                }
            }
            RequestBuilder.upload(AppConfig.UPLOAD_URL)
                    .addParam("udid", AppConfig.UDID).addParam("uniquecode", uniquecode).addParam("tokenuuid", tokenuuid)
                    .addFiles(fileMap)
                    .execute(new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            if (!StringUtils.isEmpty((CharSequence) response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // A missing code defaults to "0". Any code other than 200 ends
                                    // silently, with no toast and no callback.
                                    String level = object.optString("code", "0");
                                    if (level.equals("200")) {
                                        // optString also returns a nested object as JSON text, so
                                        // data parses whether the server sends it as an object or
                                        // as an encoded string.
                                        String data = object.optString("data", "");
                                        if (!StringUtils.isEmpty(data)) {
                                            JSONObject dataobject = new JSONObject(data);
                                            String result = dataobject.optString("result", "false");
                                            // The paths are comma separated. For example,
                                            // "a.jpg,b.jpg" becomes ["a.jpg","b.jpg"], and a
                                            // missing picjsonArray becomes [""].
                                            String picArray = dataobject.optString("picjsonArray", "");
                                            if ("true".equals(result)) {
                                                String[] path = picArray.split(",");
                                                // The cache is cleared only after the server has
                                                // confirmed success, so a failed upload leaves the
                                                // copies on disk.
                                                deleteFile();
                                                Map<String, Object> result2 = new HashMap<String, Object>();
                                                result2.put("picPath", path);
                                                success(result2, "图片保存到云端成功！", mCallback);
                                            } else if ("false".equals(result)) {
                                                // An explicit false result only shows a toast, and
                                                // the callback is never told.
                                                ToastUtils.show("图片保存到云端失败！");
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // This is the only image failure path that also invokes the
                                    // callback with a failure.
                                    e.printStackTrace();
                                    ToastUtils.show("图片保存到云端失败！");
                                    if (mCallback != null) {
                                        mCallback.invoke(JsResult.fail("图片保存到云端失败！"));
                                    }
                                }
                            } else {
                                ToastUtils.show("图片保存到云端失败！");
                            }
                        }

                        @Override
                        public void onFail(int code, String errorInfo) {
                            // Network or HTTP failures show the error text, but the callback is
                            // not invoked.
                            ToastUtils.show("图片保存到云端失败！" + errorInfo);
                        }
                    });
        }
    }

    /**
     * Checks connectivity with isConnected, whereas uploadImg checks the network type. Every
     * failure path here shows at most a toast and never invokes the callback.
     */
    private void uploadVideo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show("网络连接异常！");
        } else {
            //加密参数，获取uniquecode和tokenuuid
            long time = System.currentTimeMillis();
            String uniquecode = String.valueOf(time);
            String tokenuuid = EncryptUtils.encrypt(time + "318qwe" + AppConfig.UDID);
            // A missing or non-existent file ends the call without a toast or callback.
            if (mTmpFile != null && mTmpFile.exists()) {
                // The size is converted to megabytes. 62,914,560 bytes is exactly 60.0 and is
                // accepted, while one more byte is rejected.
                if ((FileUtils.getFileSize(mTmpFile) / 1024.0 / 1024.0) > 60) {
                    ToastUtils.show("文件大于60M,不能进行上传");
                } else {
                    // The progress dialog is dismissed in both onSuccess and onFail.
                    final JmTipDialog jmTipDialog = new JmTipDialog.Builder(mWXSDKInstance.w())
                            .setIconType(1).setTipWord("正在上传视频...").create();
                    jmTipDialog.show();
                    RequestBuilder.upload(AppConfig.UPLOAD_URL)
                            .addParam("udid", AppConfig.UDID).addParam("uniquecode", uniquecode).addParam("tokenuuid", tokenuuid)
                            .addFile("videofile", mTmpFile)
                            .execute(new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    // Dismissed before parsing, so the dialog closes whatever the
                                    // response contains.
                                    jmTipDialog.dismiss();
                                    if (!StringUtils.isEmpty((CharSequence) response)) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            String level = object.optString("code", "0");
                                            if (level.equals("200")) {
                                                String data = object.optString("data", "");
                                                if (!StringUtils.isEmpty(data)) {
                                                    JSONObject dataobject = new JSONObject(data);
                                                    String result = dataobject.optString("result", "false");
                                                    // The video path is returned as a single string, not
                                                    // split like picjsonArray.
                                                    String path = dataobject.optString("videojson", "");
                                                    if ("true".equals(result)) {
                                                        Map<String, Object> result2 = new HashMap<String, Object>();
                                                        result2.put("videoPath", path);
                                                        success(result2, "视频保存到云端成功！", mCallback);
                                                    } else if ("false".equals(result)) {
                                                        ToastUtils.show("视频保存到云端失败！");
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // A malformed response is only logged, so neither a
                                            // toast nor the callback follows.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ToastUtils.show("视频保存到云端失败！");
                                    }
                                }

                                @Override
                                public void onFail(int code, String errorInfo) {
                                    jmTipDialog.dismiss();
                                    // Unlike uploadImg, the server's error text is not shown here.
                                    ToastUtils.show("视频保存到云端失败！");
                                }
                            });
                }
            }
        }

    }

    /**
     * Removes every entry directly inside CACHE_DIR, not only the uploaded copies. Each entry is
     * renamed with the current millis appended and then deleted, and a failed rename leaves it in
     * place. listFiles returns null when the directory is missing.
     */
    private void deleteFile() {
        File appDir = new File(AppConfig.CACHE_DIR);
        File[] files = appDir.listFiles();
        if (files != null && files.length != 0) {
            for (File f : files) {
                File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
                if (f.renameTo(to)) {
                    to.delete();
                }
            }
        }
    }

    //成功返回
    private void success(Object result, String msg, JSCallback callback) {
        // Wraps result and msg with JsResult.success; a null callback drops the result.
        if (callback != null) {
            callback.invoke(JsResult.success(result, msg));
        }
    }

}
