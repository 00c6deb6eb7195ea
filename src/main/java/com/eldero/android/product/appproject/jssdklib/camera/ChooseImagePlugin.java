/*
 * Lets a web page take a photo, record a short video or pick several images, then either returns
 * the compressed images as Base64 or uploads the files. execute reads the size limit, result mode
 * and image count into fields, then on the UI thread shows a bottom-sheet menu or goes straight to
 * the camera. Each choice requests runtime permissions through RxPermissions and a permission
 * consumer that is given this plugin. The public intent methods start activities with request
 * codes 1 (album), 2 (camera) and 3 (video), and onActivityResult turns the results into filelist
 * and a Base64 array. Depending on resType, the array is sent back at once or filelist is uploaded
 * and the server's paths are returned.
 */
package com.eldero.android.product.appproject.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.choose_image.utils.FileUtils;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;

import app.jssdk.plugin.camera.AlbumPermissionConsumer;
import app.jssdk.plugin.camera.CameraPermissionConsumer;
import app.jssdk.plugin.camera.VideoPermissionConsumer;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class ChooseImagePlugin extends CordovaPlugin {
    /**
     * Replaced by every execute call, so all later replies, including upload callbacks, go to the
     * most recent call's context.
     */
    public CallbackContext mCallbackContext;
    /**
     * Size limit in KB for a compressed image; above it, the image is re-encoded at lower quality.
     * It keeps its current value when argument 0 is missing.
     */
    private Double filesize = 500.00;
    /**
     * Maximum number of images the album picker lets the user select; zero or less falls back to
     * 6.
     */
    private int maxNumPic = 6;
    /**
     * Files from the last activity result, read by uploadImg. Each result replaces the list rather
     * than appending to it.
     */
    private ArrayList<File> filelist;
    private Disposable caDisposable;
    private Disposable tvDisposable;
    private Disposable tpDisposable;
    /**
     * After getParams this is always "1" (return Base64) or "0" (upload).
     */
    private String resType;
    /**
     * Static, so the camera output path survives across plugin instances until the camera result
     * (code 2) reads it.
     */
    public static File mTmpFile;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        // When the media feature is off, the call returns true after only a toast, so the page's
        // callback is never answered.
        if (!JssdkConfig.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        // Parsed before the action is checked, so even an unhandled action updates the stored
        // settings.
        getParams(args);
        if ("chooseImage".equals(action)) {  //拍照或从相册选择
            // Dialogs and permission requests run on the UI thread, and execute returns at once.
            cordova.getActivity().runOnUiThread(()->chooseImage());
            return true;
        } else if ("chooseVideoAndPic".equals(action)) { //拍摄、拍照或从相册选择
            cordova.getActivity().runOnUiThread(()->chooseVideoAndPic());
            return true;
        } else if ("takingPictures".equals(action)) {  //拍照
            cordova.getActivity().runOnUiThread(()->takingPicture());
            return true;
        }

        return false;
    }


    private void chooseImage() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    // Positions follow the order of the item labels; any other position does
                    // nothing.
                    switch (position) {
                        case 0:
                            takingPicture();
                            break;
                        case 1:
                            chooseAlbum();
                            break;
                    }
                })
                .create().show();
    }


    private void chooseVideoAndPic() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    switch (position) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            takingPicture();
                            break;
                        case 2:
                            chooseAlbum();
                            break;
                    }
                })
                .create().show();
    }

    /**
     * Video asks only for the camera permission, while the photo path also asks for external
     * storage write access. Each subscription is kept for onDestroy.
     */
    private void takeVideo() {
        tvDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new VideoPermissionConsumer(ChooseImagePlugin.this));
    }

    private void takingPicture() {
        tpDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new CameraPermissionConsumer(ChooseImagePlugin.this));
    }

    private void chooseAlbum() {
        caDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new AlbumPermissionConsumer(ChooseImagePlugin.this));
    }


    /**
     * Creates the temporary capture file and hands it to the camera intent. Request code 2 routes
     * the result to the camera branch of onActivityResult.
     */
    public void intentCamera() {
        try {
            // On IOException, mTmpFile keeps whatever earlier file it held, and the exists check
            // below decides whether the camera opens.
            mTmpFile = FileUtils.createTmpFile(cordova.getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            Intent cameraIntent = IntentUtils.getCameraIntent(mTmpFile);
            cordova.startActivityForResult(ChooseImagePlugin.this,cameraIntent,2);
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
            Toast.makeText(cordova.getActivity(), R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void intentSelectImg() {
        Intent intent = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // The picker returns its choices as the "select_result" string list that case 1 reads.
        intent.putExtra("max_select_count", maxNumPic);
        cordova.startActivityForResult(ChooseImagePlugin.this,intent,1);
    }

    public void intentVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality. EXTRA_DURATION_LIMIT is in seconds, so clips stop at 15
        // seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        cordova.startActivityForResult(ChooseImagePlugin.this,intent,3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancelled picker or camera, is answered as success
        // with result "cancel", not as an error.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<String> path = data.getStringArrayListExtra("select_result");
                    filelist = new ArrayList<>();
                    JSONArray array = new JSONArray();
                    // Each image is handled on its own: an exception or a failed copy skips that
                    // image, so the array may hold fewer entries than were picked.
                    for (String imagePath : path) {
                        try {
                            File file = new File(imagePath);
                            // The image is decoded once with the 480 and 800 bounds, and both the
                            // file and the Base64 copy are encoded from this one bitmap.
                            Bitmap mBitmap = BitmapUtils.getBitmap(imagePath, 480, 800);
                            String timestamp = AudioTimeUtils.getTimestamp();
                            // The copy keeps the original extension, so "photo.png" is stored as
                            // the timestamp plus ".png", though its contents are then overwritten
                            // with JPEG data.
                            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                            String newPath = JssdkConfig.JSSDK_UPLOADFOLDER + timestamp + "." + extension;
                            boolean ret = com.eldero.android.complat.FileUtils.copyFile(file.getAbsolutePath(), newPath);
                            if (ret) {
                                file = new File(newPath);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // The copied file is overwritten with quality-40 JPEG so its
                                // length can be measured; the same encoding goes into baos for the
                                // Base64 reply.
                                try (OutputStream outputStream = new FileOutputStream(file)) {
                                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
                                }
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                                // Integer KB from the byte length, compared with filesize. 614400
                                // bytes gives 600, which is above 500, so the image is re-encoded
                                // at 30. 512000 bytes gives exactly 500 and stays at 40.
                                long fileSizeK = com.eldero.android.complat.FileUtils.getFileLength(file) / 1024;
                                if (fileSizeK > filesize) {
                                    // baos is reset so the Base64 holds only the quality-30 bytes,
                                    // matching the rewritten file.
                                    baos.reset();
                                    try (OutputStream outputStream = new FileOutputStream(file)) {
                                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
                                    }
                                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                }
                                filelist.add(file);
                                String filesbase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                                array.put(filesbase64);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Upload sends filelist and ignores array. In mode "1" the Base64 array is
                    // returned and the copies stay in the upload folder.
                    if ("0".equals(resType)) {
                        upload();
                    } else if ("1".equals(resType)) {
                        success(array, "");
                    }
                    break;
                case 2:
                    // The camera branch compresses mTmpFile in place with the same 40-then-30
                    // rule, instead of copying it to the upload folder.
                    if (mTmpFile != null) {
                        filelist = new ArrayList<>();
                        JSONArray arrayTop = new JSONArray();
                        try {
                            Bitmap mBitmap = BitmapUtils.getBitmap(mTmpFile.getAbsolutePath(), 480, 800);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            try (OutputStream outputStream = new FileOutputStream(mTmpFile)) {
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
                            }
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                            long fileSizeK = com.eldero.android.complat.FileUtils.getFileLength(mTmpFile) / 1024;
                            if (fileSizeK > filesize) {
                                baos.reset();
                                try (OutputStream outputStream = new FileOutputStream(mTmpFile)) {
                                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
                                }
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                            }
                            filelist.add(mTmpFile);
                            String filesbase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                            arrayTop.put(filesbase64);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If compression threw, filelist and arrayTop are empty, yet the reply or
                        // upload still goes ahead.
                        if ("0".equals(resType)) {
                            upload();
                        } else if ("1".equals(resType)) {
                            success(arrayTop, "");
                        }
                    }
                    break;
                case 3:
                    // The video branch always uploads, whatever resType is; a null URI sends no
                    // reply.
                    filelist = new ArrayList<>();
                    Uri uri = data.getData();
                    if (uri != null) {
                        File filesNew = com.eldero.android.complat.FileUtils.getFileFromUri(cordova.getActivity(), uri);
                        filelist.add(filesNew);
                        upload();
                    }
                    break;
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", "cancel");
                jsonObject.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(jsonObject);
        }
    }


    /**
     * Each argument is read on its own. A missing or invalid one only logs and keeps the field's
     * current value, which may come from an earlier call.
     */
    private void getParams(JSONArray args) {
        try {
            filesize = args.getDouble(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            resType = args.getString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            maxNumPic = args.getInt(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only "1" keeps Base64 mode; null or any other value becomes "0".
        resType = "1".equals(resType) ? "1" : "0";
        if (maxNumPic <= 0) {
            maxNumPic = 6;
        }

    }

    private void upload() {
        // With no network, only a toast is shown and the callback is not answered.
        String netWorkS = NetworkUtils.getNetworkType();
        if ("none".equals(netWorkS)) {
            ToastUtils.showShort("网络连接异常！");
        } else {
            uploadImg();
        }
    }

    private void uploadImg() {
        // The same millisecond value feeds both the MD5 token and the uniquecode parameter, so the
        // two values sent belong to one instant.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        String salt="YOUR_TOKEN_SALT";
        String name = timeInMillis + salt + JssdkConfig.UUID;
        String tokenuuid = EncryptUtils.encryptMD5ToString(name);
        String method="picfile";
        String mediafile="videofile";
        HashMap<String, File> map = new HashMap<>();
         // Files whose lower-cased name ends in mp4 or 3gp go under "videofile", and a later video
         // replaces an earlier one. Images are keyed by list index: three images give picfile,
         // picfile1 and picfile2, while a video at index 0 makes the first image picfile1.
         for (int i=0;filelist != null && i<filelist.size();i++){
             String filename = filelist.get(i).getName().toLowerCase();
             if (filename.endsWith("mp4") || filename.endsWith("3gp")) {
                 map.put(mediafile, filelist.get(i));
             } else {
                 if (i==0){
                     map.put(method,filelist.get(0));
                 }else {
                     map.put(method + i, filelist.get(i));
                 }
             }
         }

        HttpUtils.upload(AppConfig.JSSDK_FILEUP)
                .addParam("udid", JssdkConfig.UUID)
                .addParam("uniquecode", String.valueOf(timeInMillis))
                .addParam("tokenuuid", tokenuuid)
                .addFiles(map)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int ret, String errorMessage) {
                        mCallbackContext.error("图片保存到云端失败！" + errorMessage);
                    }

                    @Override
                    public void onSuccess(String t) {
                        // An empty response body counts as failure.
                        if (StringUtils.isEmpty(t)) {
                            mCallbackContext.error("图片保存到云端失败！");
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                String result = jsonObject.optString("result", "false");
                                String picjsonArray = jsonObject.optString("picjsonArray", "");
                                String videojson = jsonObject.optString("videojson", "");
                                // Only "true" sends a reply. "false" shows a toast, and any other
                                // value does nothing, leaving the callback unanswered.
                                if ("true".equals(result)) {
                                    JSONArray strArry = string2jsonarray(picjsonArray);
                                    // Cleanup runs only after a successful upload and clears the
                                    // whole upload folder, not just this batch.
                                    deleteFile();//上传成功 删除缓存
                                    JSONObject object = new JSONObject();
                                    object.put("result", "true");
                                    object.put("picPath", strArry);
                                    object.put("videoPath", videojson);
                                    object.put("audioPath", "");
                                    mCallbackContext.success(object);
                                } else if ("false".equals(result)) {
                                    ToastUtils.showShort("图片保存到云端失败！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mCallbackContext.error("图片保存到云端失败！");
                            }
                        }
                    }
                });
    }

    /**
     * Each file is renamed to its path plus the current milliseconds and deleted only if the
     * rename succeeds. A missing or empty folder does nothing.
     */
    private void deleteFile() {
        File file = new File(JssdkConfig.JSSDK_UPLOADFOLDER);
        File[] ff = file.listFiles();
        if (ff != null && ff.length != 0) {
            for (File f : ff) {
                File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
                if (f.renameTo(to)) {
                    to.delete();
                }
            }
        }
    }

    /**
     * Splits on commas without trimming. "a,b" gives ["a","b"], an empty string gives one empty
     * element, and String.split drops trailing empty pieces, as in "a,b,".
     */
    public static JSONArray string2jsonarray(String str) {
        String[] dataList = str.split(",");
        JSONArray arr = new JSONArray();
        for (String s : dataList) {
            arr.put(s);
        }
        return arr;
    }

    /**
     * Builds the same reply shape as a successful upload, with audioPath always empty. A
     * JSONException only logs and leaves the callback unanswered.
     */
    private void success(JSONArray arrays, String videoString) {
        try {
            JSONObject object = new JSONObject();
            object.put("result", "true");
            object.put("picPath", arrays);
            object.put("videoPath", videoString);
            object.put("audioPath", "");
            mCallbackContext.success(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Disposes all three permission subscriptions; a null field means that request was never made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
}
