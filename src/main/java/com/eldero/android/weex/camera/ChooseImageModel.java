/*
 * Uploads images or a video as a multipart form through HttpUtils.jpaasUpload, and saves
 * downloaded or Base64 pictures to the media store. Each outcome goes to UploadCallback with a
 * message meant for the user. Each upload is signed with an MD5 token built from the current time,
 * a fixed string and the device UUID. The server's reply is reduced to a JSON string holding
 * picPath and videoPath.
 */
package com.eldero.android.weex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.WeexConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * weex 图片/视频上传（jpaasUpload mtwjsc）与保存图片到相册
 */
public class ChooseImageModel {

    /**
     * For uploads, onSuccess receives a JSON string; for saves, it receives the content URI
     * string. The second argument is the message to show.
     */
    public interface UploadCallback {
        void onFail(String errormsg);

        void onSuccess(Object result, String errormsg);
    }

    public void uploadImg(Context context, List<File> filelist, UploadCallback callback) {
        upload(filelist, "picfile", "图片", callback);
    }

    public void uploadVideo(Context context, File file, UploadCallback callback) {
        upload(Collections.singletonList(file), "videofile", "视频", callback);
    }

    private void upload(List<File> files, String field, String name, UploadCallback callback) {
        // One timestamp is both sent as uniquecode and hashed into tokenuuid, so the two fields
        // always agree.
        long uniqueCode = System.currentTimeMillis();
        String tokenUuid = EncryptUtils.encryptMD5ToString(uniqueCode + "YOUR_TOKEN_SALT" + WeexConfig.UUID);
        var request = HttpUtils.jpaasUpload(BaseConfig.JMOPEN_APP_ID, WeexConfig.UPLOADFOLDER_ID)
                .upForms("udid", WeexConfig.UUID)
                .upForms("uniquecode", uniqueCode)
                .upForms("tokenuuid", tokenUuid);
        // The first file uses the bare field name and later files get their index appended, so
        // three images are sent as picfile, picfile1 and picfile2.
        for (int i = 0; i < files.size(); i++) {
            request.addFile(i == 0 ? field : field + i, files.get(i));
        }
        request.execute(new RequestCallBack<String>() {
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(name + "保存到云端失败！" + msg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // data is a JSON string nested in the reply and is parsed a second time. A
                    // missing data field becomes an empty object.
                    JSONObject data = new JSONObject(json.optString("data", "{}"));
                    // Success requires code "200" and data.result "true", both compared as
                    // strings. Anything else, including a parse exception, falls through to the
                    // failure call below.
                    if ("200".equals(json.optString("code")) && "true".equals(data.optString("result"))) {
                        JSONObject result = new JSONObject();
                        result.put("picPath", data.optString("picjsonArray", ""));
                        result.put("videoPath", data.optString("videojson", ""));
                        callback.onSuccess(result.toString(), name + "保存到云端成功！");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(name + "保存到云端失败！");
            }
        });
    }

    public void saveDownloadedPic(String url, UploadCallback callback) {
        // The file is saved under a download folder in the pictures cache path and named with the
        // current milliseconds plus .jpg.
        HttpUtils.downLoad(url).setDirName(SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/download/")
                .setFileName(System.currentTimeMillis() + ".jpg")
                .execute(new RequestCallBack<File>() {
                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail("图片下载失败");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // decodeFile returns null for a file that is not a readable image, and
                        // savePic reports that as a failure.
                        savePic(BitmapFactory.decodeFile(file.getPath()), callback);
                    }
                });
    }

    public void saveBase64Pic(String data, UploadCallback callback) {
        // This drops everything up to the first comma, such as a data-URL prefix. With no comma,
        // indexOf gives -1, so the whole string is decoded.
        byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
        savePic(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), callback);
    }

    private void savePic(Bitmap bitmap, UploadCallback callback) {
        // A null bitmap and a null URI from insertImage both end in the failure callback.
        String uri = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(UtilsInit.getApp().getContentResolver(), bitmap, null, null);
        if (uri == null) {
            callback.onFail("图片保存失败");
        } else {
            callback.onSuccess(uri, "图片已保存到相册");
        }
    }
}
