/*
 * Lets Weex scripts take or pick photos and videos. Images come back either as base64 strings or
 * as compressed JPEG files uploaded through ChooseImageModel, and videos are uploaded the same
 * way. Each JS entry point stores its callback, result type and edit flag in fields, asks for
 * runtime permissions through RxPermissions, then starts an activity for result, and
 * onActivityResult reads those same fields to decide what to do. Because this pending state lives
 * in single fields, a second call before the first result arrives replaces the first call's
 * callback and flags. Edited images make a second trip through onActivityResult under the edit
 * request code.
 */
package com.eldero.android.weex.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.weex.R;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.product.config.WeexConfig;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.edit_image.IMGEditActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.weex.media.MediaSourceClickListener;
import app.weex.media.PhotoSourceClickListener;
import app.weex.media.VideoSourceClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * Weex module whose instance fields carry state from a JS call to the matching onActivityResult,
 * so that call must run before the result arrives.
 */
public class ChooseImageModule extends WXModule {

    /**
     * Result mode set by takePhotos and choosePhotosFromLibrary: "0" returns base64 strings, and
     * any other value compresses the images and uploads them.
     */
    private String resType;
    /**
     * Collects the compressed files for uploadImg; each image branch replaces it with a new list
     * before compressImage appends to it.
     */
    private ArrayList<File> filelist;
    /**
     * Callback that onActivityResult and the upload callbacks report to; the upload callbacks read
     * it when the upload finishes, not when it starts.
     */
    private JSCallback mCallback;
    /**
     * Media file shared between launch and result: the camera output, the image being edited, or
     * the video to upload.
     */
    private File mTmpFile;
    /**
     * Permission subscriptions kept so onActivityDestroy can dispose them; tvDisposable is
     * reassigned by chooseLocalVideo, takeVideos and saveImage alike.
     */
    private Disposable tpDisposable;
    private Disposable caDisposable;
    private Disposable tvDisposable;
    private boolean isEditImage = false; //是否可编辑图片
    private boolean isEditVideo = false; //是否可编辑视频
    /**
     * Threshold in kilobytes: an image whose quality-40 JPEG is larger than this is encoded again
     * at quality 30.
     */
    private Double filesize = 500.0;// 默认大小是500KB

    @JSMethod
    public void chooseAll(String resType, final JSCallback callback, String isEdit) {
        // The item labels and what each choice triggers belong to the listener, which gets this
        // module so it can call back into it.
        new JmBottomSheetDialog.Builder(mWXSDKInstance.getContext())
                .addItems(new String[]{"拍摄", "拍照", "从相册中获取"}).setItemClickListener(new MediaSourceClickListener(this, callback, isEdit, resType)).create().show();
    }

    @JSMethod
    public void chooseLocalVideo(final JSCallback callback) {
        // Stored so the LOCAL_VIDEO_CODE branch of onActivityResult can report the upload result
        // or a cancellation.
        mCallback = callback;
        final Activity context = ((Activity) mWXSDKInstance.getContext());
        // Only storage permission is requested here; if it is denied the error goes to the
        // callback passed in, and no activity is started.
        tvDisposable = new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentLocalVideo(context);
                    } else {
                        WeexCallback.error(callback, "未开启存储权限");
                    }
                });
    }

    @JSMethod
    public void choosePhotos(String resType, final JSCallback callback, String isEdit) {
        new JmBottomSheetDialog.Builder(mWXSDKInstance.getContext())
                .addItems(new String[]{"拍照", "从相册中获取"}).setItemClickListener(new PhotoSourceClickListener(this, resType, callback, isEdit)).create().show();
    }

    @JSMethod
    public void chooseVideos(final JSCallback callback, String isEdit) {
        new JmBottomSheetDialog.Builder(mWXSDKInstance.getContext())
                .addItems(new String[]{"拍视频", "选取视频"}).setItemClickListener(new VideoSourceClickListener(this, callback, isEdit)).create().show();
    }

    @JSMethod
    public void choosePhotosFromLibrary(String resType, final JSCallback callback, String isEdit) {
        this.resType = resType;
        mCallback = callback;
        try {
            // If isEdit is null or not valid JSON the exception is only logged, and isEditImage
            // keeps the value left by an earlier call.
            isEditImage = new JSONObject(isEdit).optBoolean("isEdit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Activity context = ((Activity) mWXSDKInstance.getContext());
        caDisposable = new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentSelectImg(context);
                    } else {
                        WeexCallback.error(callback, "未开启存储权限");
                    }
                });
    }

    @JSMethod
    public void takeVideos(final JSCallback callback, String isEdit) {
        this.mCallback = callback;
        try {
            // Decides in intentVideo whether the routed recorder or the system camera app is
            // launched.
            this.isEditVideo = new JSONObject(isEdit).optBoolean("isEdit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Activity context = ((Activity) mWXSDKInstance.getContext());
        tvDisposable = new RxPermissions(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentVideo(context);
                    } else {
                        WeexCallback.error(callback, "未开启相机及存储权限");
                    }
                });
    }

    @JSMethod
    public void takePhotos(String resType, final JSCallback callback, String isEdit) {
        this.resType = resType;
        this.mCallback = callback;
        try {
            isEditImage = new JSONObject(isEdit).optBoolean("isEdit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Activity context = ((Activity) mWXSDKInstance.getContext());
        // Camera and storage are requested together; the lambda gets true only when both are
        // granted.
        tpDisposable = new RxPermissions(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentCamera(context);
                    } else {
                        WeexCallback.error(callback, "未开启相机及存储权限");
                    }
                });
    }

    @JSMethod
    public void saveImage(String json, final JSCallback callback) {
        try {
            JSONObject object = new JSONObject(json);
            String data = object.optString("data");
            // Type 0 sends data to saveDownloadedPic and every other value sends it to
            // saveBase64Pic, so a missing "type" (optInt gives 0) takes the download path.
            int type = object.optInt("type");
            final Activity context = ((Activity) mWXSDKInstance.getContext());
            tvDisposable = new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            savePic(data, type, callback);
                        } else {
                            WeexCallback.error(callback, "未开启存储权限");
                        }
                    });
        } catch (Exception e) {
            // A json string that cannot be parsed is only logged here, and the callback is not
            // invoked.
            e.printStackTrace();
        }

    }

    /**
     * 在destory中解除
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Disposing stops a permission result that arrives after destruction from starting an
        // activity or calling a callback.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 gallery, 2 camera photo, 3 system video capture, 4 routed recorder, 5
        // local video, 6 image editor. Any non-OK result reports "已取消" to the pending
        // callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BaseConfig.IMAGE_CODE) {// 选择照片
                // The selector returns its picked paths in the "select_result" string-list extra.
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                // Editing works on one image only: intentSelectImg caps the selection at 1 when
                // isEditImage is set, and only the first path is used.
                if (isEditImage) {
                    Activity context = ((Activity) mWXSDKInstance.getContext());
                    Intent intent = new Intent(context, IMGEditActivity.class);
                    // mTmpFile is both the editor's save target and what the IMAGE_EDIT_CODE
                    // branch reads back, so it must point at this image before the editor starts.
                    mTmpFile = FileUtils.getFileByPath(pathList.get(0));
                    intent.putExtra("IMAGE_URI", Uri.parse(new StringBuilder().append("file://").append(pathList.get(0)).toString()));
                    intent.putExtra("IMAGE_SAVE_PATH", mTmpFile);
                    context.startActivityForResult(intent, BaseConfig.IMAGE_EDIT_CODE);
                } else {
                    try {
                        // Base64 mode: every selected path is encoded and sent at once under
                        // "picPath", with "videoPath" left empty.
                        if ("0".equals(resType)) {
                            List base64List = new ArrayList();
                            for (String path : pathList) {
                                base64List.add(encodeImage(path));
                            }
                            Map result2 = new HashMap();
                            result2.put("picPath", base64List);
                            result2.put("videoPath", "");
                            WeexCallback.success(mCallback, result2, "base64");
                        } else {
                            // Upload mode copies each pick into the upload folder under a
                            // timestamped name, then compresses the copy in place from the
                            // original path.
                            filelist = new ArrayList<>();
                            for (String path : pathList) {
                                File file = new File(path);
                                String timestamp = AudioTimeUtils.getTimestamp();
                                // For "IMG_1.png" this gives "png"; for a name without a dot,
                                // lastIndexOf returns -1, so the whole name becomes the suffix.
                                String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                                String filePath = WeexConfig.JSSDK_UPLOADFOLDER + timestamp + "." + suffix;
                                // An image that fails to copy is skipped and not added to
                                // filelist, and the upload still runs with whatever files remain.
                                if (FileUtils.copyFile(file.getAbsolutePath(), filePath)) {
                                    File destfile = new File(filePath);
                                    compressImage(destfile, path);
                                }
                            }
                            uploadImg();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WeexCallback.error(mCallback, "图片处理失败");
                    }
                }
            } else if (requestCode == BaseConfig.CAPTURE_CODE) {// 拍照
                // The camera wrote to mTmpFile, which intentCamera created before launching, so
                // the editor reads it and saves back to the same file.
                if (isEditImage) {
                    Activity context = ((Activity) mWXSDKInstance.getContext());
                    Intent intent = new Intent(context, IMGEditActivity.class);
                    intent.putExtra("IMAGE_URI", Uri.parse(new StringBuilder().append("file://").append(mTmpFile.getPath()).toString()));
                    intent.putExtra("IMAGE_SAVE_PATH", mTmpFile);
                    context.startActivityForResult(intent, BaseConfig.IMAGE_EDIT_CODE);
                } else {
                    try {
                        if ("0".equals(resType)) {
                            List base64List = new ArrayList();
                            base64List.add(encodeImage(mTmpFile.getAbsolutePath()));
                            Map result2 = new HashMap();
                            result2.put("picPath", base64List);
                            result2.put("videoPath", "");
                            WeexCallback.success(mCallback, result2, "base64");
                        } else {
                            filelist = new ArrayList<>();
                            // Source and destination are the same file here, which only works
                            // because compressImage decodes the bitmap before opening the output
                            // stream.
                            compressImage(mTmpFile, mTmpFile.getAbsolutePath());
                            uploadImg();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WeexCallback.error(mCallback, "图片处理失败");
                    }
                }
            } else if (requestCode == BaseConfig.TAKE_VIDEO_CODE) {// 拍摄视频
                // System capture and the content picker both return the video as a content Uri,
                // which FileUtils resolves to a File for upload.
                Uri u = data.getData();
                if (u != null) {
                    mTmpFile = FileUtils.getFileFromUri(((Activity) mWXSDKInstance.getContext()), u);
                    uploadVideo();
                }
            } else if (requestCode == BaseConfig.TAKE_VIDEO_EDIT_CODE) {//视频拍录
                // The recorder's result is uploaded only when its "result_data_type" extra equals
                // 1, and 1 is also the default when the extra is missing.
                if (data.getIntExtra("result_data_type", 1) == 1) {
                    mTmpFile = FileUtils.getFileByPath(data.getStringExtra("intent_path"));
                    uploadVideo();
                }
            } else if (requestCode == BaseConfig.LOCAL_VIDEO_CODE) {// 本地选择视频
                Uri u = data.getData();
                if (u != null) {
                    mTmpFile = FileUtils.getFileFromUri(((Activity) mWXSDKInstance.getContext()), u);
                    uploadVideo();
                }
            } else if (requestCode == BaseConfig.IMAGE_EDIT_CODE) {
                // Runs after IMGEditActivity returns, using the resType and mTmpFile stored before
                // it was launched.
                try {
                    if ("0".equals(resType)) {
                        List base64List = new ArrayList();
                        base64List.add(encodeImage(mTmpFile.getAbsolutePath()));
                        Map result2 = new HashMap();
                        result2.put("picPath", base64List);
                        result2.put("videoPath", "");
                        WeexCallback.success(mCallback, result2, "base64");
                    } else {
                        filelist = new ArrayList<>();
                        compressImage(mTmpFile, mTmpFile.getAbsolutePath());
                        uploadImg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeexCallback.error(mCallback, "图片处理失败");
                }
            }
        } else {
            // Any result code other than RESULT_OK, whatever the request, is reported to the
            // stored callback as a cancellation.
            WeexCallback.error(mCallback, "已取消");
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(File file, String originPath) throws FileNotFoundException {
        // The bitmap is loaded before the FileOutputStream opens, because opening the stream
        // truncates the file, and file and originPath may be the same.
        Bitmap bitmap = BitmapUtils.getBitmap(originPath, 480, 800);
        FileOutputStream fos = new FileOutputStream(file);

        try {
            // 质量压缩，品质为40
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
        } finally {
            closeQuietly(fos);
        }
        // 若超过指定阀值，压缩更多
        if (FileUtils.getFileLength(file) / 1024 > filesize) {
            // Second pass rewrites the same file at quality 30. For example, a 600 KB quality-40
            // result is larger than the 500 KB threshold and gets re-encoded, while a 400 KB
            // result is kept as it is.
            fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            } finally {
                closeQuietly(fos);
            }
        }
        // The file is added whether or not the second pass ran.
        filelist.add(file);
    }

    /**
     * Close errors are only logged, so a compression that has already finished is still added to
     * the upload list.
     */
    private static void closeQuietly(FileOutputStream fos) {
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片压缩，并转成base64
     */
    private String encodeImage(String originpath) {
        // Uses the same load, quality-40 encode and quality-30 retry as compressImage, but in
        // memory, so no file is written.
        Bitmap bitmap = BitmapUtils.getBitmap(originpath, 480, 800);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩，品质为40
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        // 若超过指定阀值，压缩更多
        if (baos.size() / 1024 > filesize) {
            // The integer division rounds down to whole kilobytes, so 512,500 bytes counts as 500
            // KB, which is not above 500.0 and keeps quality 40; reset discards the first encoding
            // before the retry.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and the string goes to the JS
        // callback as it is.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * 保存图片到手机相册
     */
    private void savePic(String data, int type, final JSCallback callback) {
        // Results from the model are passed straight to the callback given to saveImage, not to
        // mCallback.
        ChooseImageModel model = new ChooseImageModel();
        ChooseImageModel.UploadCallback uploadCallback = new ChooseImageModel.UploadCallback() {
            @Override
            public void onFail(String errormsg) {
                WeexCallback.error(callback, errormsg);
            }

            @Override
            public void onSuccess(Object result, String errormsg) {
                WeexCallback.success(callback, result, errormsg);
            }
        };
        if (type == 0) {
            model.saveDownloadedPic(data, uploadCallback);
        } else {
            model.saveBase64Pic(data, uploadCallback);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // A new model is created for each upload, and the whole filelist is sent in one call.
        new ChooseImageModel().uploadImg(mWXSDKInstance.getContext(), filelist, new ChooseImageModel.UploadCallback() {
            @Override
            public void onFail(String errormsg) {
                WeexCallback.error(mCallback, errormsg);
            }

            @Override
            public void onSuccess(Object result, String errormsg) {
                WeexCallback.success(mCallback, result, errormsg);
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Uploads whatever mTmpFile points to at the time of this call, which the video branches
        // set just before calling it.
        new ChooseImageModel().uploadVideo(mWXSDKInstance.getContext(), mTmpFile, new ChooseImageModel.UploadCallback() {
            @Override
            public void onFail(String errormsg) {
                WeexCallback.error(mCallback, errormsg);
            }

            @Override
            public void onSuccess(Object result, String errormsg) {
                WeexCallback.success(mCallback, result, errormsg);
            }
        });
    }

    /**
     * 开启图片选择器
     */
    private void intentSelectImg(Activity activity) {
        // Results come back to onActivityResult under IMAGE_CODE.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        if (isEditImage) {
            //如果可编辑，只能选一张图片
            intent.putExtra("max_select_count", 1);
        } else {
            // Without editing, up to 6 images can be picked, and all of them are encoded or
            // uploaded.
            intent.putExtra("max_select_count", 6);
        }
        activity.startActivityForResult(intent, BaseConfig.IMAGE_CODE);
    }

    /**
     * 开启相机
     */
    private void intentCamera(Activity activity) {
        try {
            // The camera writes its photo into this file, which the CAPTURE_CODE branch reads back
            // later through mTmpFile.
            mTmpFile = com.eldero.android.widget.choose_image.utils.FileUtils.createTmpFile(activity);
        } catch (IOException e) {
            e.printStackTrace();
            mTmpFile = null;
        }
        // If the file could not be created, a message is shown and no activity is started, so the
        // JS callback gets no result.
        if (mTmpFile != null && mTmpFile.exists()) {
            activity.startActivityForResult(IntentUtils.getCameraIntent(mTmpFile), BaseConfig.CAPTURE_CODE);
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
            Toast.makeText(activity, R.string.mis_error_image_not_exist,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void intentVideo(Activity activity) {
        // The routed recorder answers under TAKE_VIDEO_EDIT_CODE; the system camera app answers
        // under TAKE_VIDEO_CODE.
        if (isEditVideo) {
            ARouter.getInstance().build("/recorded/RecordedActivity").navigation(activity, BaseConfig.TAKE_VIDEO_EDIT_CODE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Asks the system camera for high quality (1) with a 15-second limit on recording
            // length.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
            activity.startActivityForResult(intent, BaseConfig.TAKE_VIDEO_CODE);
        }
    }

    private void intentLocalVideo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // The chooser is wrapped with a null title, and the picked video comes back as a Uri under
        // LOCAL_VIDEO_CODE.
        activity.startActivityForResult(Intent.createChooser(intent, null), BaseConfig.LOCAL_VIDEO_CODE);
    }
}
