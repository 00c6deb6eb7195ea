/*
 * Launches three Android flows, each after a runtime permission check: picking one image from the
 * gallery, taking a photo into a temp file, and recording a video. Each public entry point asks
 * RxPermissions for its permissions. On a grant it builds an Intent and starts it for a result
 * with a request code from AppConfig, using the fragment when one is given and the activity
 * otherwise. The static Disposable fields and mTmpFile are shared across calls. dispose() cancels
 * pending permission requests, and the capture result handler reads the photo from mTmpFile.
 * compressImage separately re-encodes an image as JPEG, lowering quality until the file is small
 * enough.
 */
package com.eldero.android.product.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.disposables.Disposable;

public class TakePhotoUtils {

    private static final long filesize = 500;
    /**
     * Camera output file from the latest intentCamera call, kept static so the code handling the
     * CAPTURE_CODE result can read the photo from it.
     */
    public static File mTmpFile;
    /**
     * Each handle holds only the most recent permission request of its kind; a new call replaces
     * the stored handle, so dispose() reaches only the latest request of each kind.
     */
    private static Disposable tpDisposable;
    private static Disposable caDisposable;
    private static Disposable tvDisposable;

    //动态获取相机权限ok
    public static void takePhoto(Activity activity) {
        takePhoto(activity, null);
    }

    public static void choosePhoto(Activity activity) {
        choosePhoto(activity, null);
    }

    public static void takeVideos(Activity activity) {
        takeVideos(activity, null);
    }

    /**
     * Cancels pending permission subscriptions so a grant arriving later won't open a picker,
     * camera or recorder; the null checks cover kinds never requested.
     */
    public static void dispose() {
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

    @SuppressLint("CheckResult")
    public static void choosePhoto(Activity activity, Fragment fragment) {
        // RxPermissions emits one boolean, true only when every requested permission is granted;
        // any denial shows the toast instead of opening the picker.
        caDisposable = new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentSelectImg(activity, fragment);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void takePhoto(Activity activity, Fragment fragment) {
        // The camera flow needs both CAMERA and storage permission, since the photo is written to
        // a file rather than returned as a thumbnail.
        tpDisposable = new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentCamera(activity, fragment);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    //动态获取摄像机权限ok
    @SuppressLint("CheckResult")
    public static void takeVideos(Activity activity, Fragment fragment) {
        tvDisposable = new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentVideo(activity, fragment);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用摄像组件");
                    }
                });
    }

    private static void intentSelectImg(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // A given fragment takes precedence so the result reaches its onActivityResult; with
        // neither fragment nor activity nothing is launched.
        if (null != fragment) {
            fragment.startActivityForResult(intent,
                    AppConfig.IMAGE_CODE);
        } else if (null != activity) {
            activity.startActivityForResult(intent,
                    AppConfig.IMAGE_CODE);
        }
    }

    //调用照相机返回图片文件
    @SuppressLint("StringFormatInvalid")
    private static void intentCamera(Activity activity, Fragment fragment) {
        try {
            mTmpFile = com.eldero.android.widget.choose_image.utils.FileUtils.createTmpFile(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The camera is launched only when a temp file exists to write into; a createTmpFile
        // failure (only logged) or a missing file shows the not-exist toast instead.
        if (mTmpFile != null && mTmpFile.exists()) {
            if (null != fragment) {
                fragment.startActivityForResult(IntentUtils.getCameraIntent(mTmpFile),
                        AppConfig.CAPTURE_CODE);
            } else if (null != activity) {
                activity.startActivityForResult(IntentUtils.getCameraIntent(mTmpFile),
                        AppConfig.CAPTURE_CODE);
            }
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
        }
    }

    private static void intentVideo(Activity activity, Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Per MediaStore, quality 1 requests high quality, EXTRA_SIZE_LIMIT is in bytes and
        // EXTRA_DURATION_LIMIT is in seconds, so recordings stop after 15 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//设置视频的质量
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L);//文件最长限制
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);//录制时长限制
        if (null != fragment) {
            fragment.startActivityForResult(intent, AppConfig.TAKE_VIDEO_CODE);
        } else if (null != activity) {
            activity.startActivityForResult(intent, AppConfig.TAKE_VIDEO_CODE);
        }
    }

    /**
     * 图片压缩
     */
    public static Bitmap compressImage(File file, String imgFilePath) {
        // The bitmap decoded here with the 480 and 800 arguments is what the method returns, not a
        // reload of the compressed file.
        Bitmap bm = BitmapUtils.getBitmap(imgFilePath, 480, 800);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // The first pass writes at full quality; the loop below lowers quality only if this
            // result is still too large.
            int options = 100;
            bm.compress(Bitmap.CompressFormat.JPEG, options,
                    fOut);
            fOut.close();
            long h = FileUtils.getFileLength(file);
            // Each pass overwrites file at a quality 5 lower until length/1024 is no longer above
            // 500 or quality reaches 0; e.g. a first write measuring 700 retries at 95, 90, and so
            // on, at most 20 retries ending at 0.
            while (h / 1024 > filesize && options > 0) {
                // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
                fOut = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, options -= 5,
                        fOut);
                fOut.close();
                h = FileUtils.getFileLength(file);
            }
            return bm;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Closes a stream left open when compress or a write threw; on the success path the
            // stream is already closed and closing it again has no effect.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after an IOException was logged; the decoded bitmap is still returned,
        // though file may hold a partial or earlier write.
        return bm;
    }
}
