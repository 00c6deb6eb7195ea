/*
 * Does the network and file work behind photo browsing, exposed through PhotoService and
 * registered as a router path. downPic saves an image into a per-app folder under the public
 * Pictures directory with a time-stamped name, then asks the media scanner to index it. requestPic
 * posts the ids with signed form fields and parses the reply into a PhotoEntity. savaSharePic
 * fetches a share picture into a cache folder, reusing a file already there. Each method reports
 * through the caller's RequestCallBack, and every path except the cache-backed download checks it
 * for null.
 */
package com.eldero.android.photobrowse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.PhotoEntity;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.service.PhotoService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Route(path = "/photobrowse/PhotoModel")
public class PhotoModel implements PhotoService {
    /**
     * 下载当前图片
     */
    @Override
    public void downPic(String downUrl, RequestCallBack<String> callBack) {

        // The pattern has one-second resolution, and the locale is fixed so the name's format does
        // not follow the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);

        // The folder is the Pictures directory under external storage, then the package name,
        // ending in a slash so the file name can be appended.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + UtilsInit.getApp().getPackageName() + "/";

        String fileName = formatter.format(new Date()) + ".jpg";

        String filePath = dirPath + fileName;

        HttpUtils.downLoad(downUrl).setDirName(dirPath).setFileName(fileName)
                .execute(new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(File file) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // The scan uses the path built above rather than the File handed back,
                            // so the download's dir and name must match it.
                            Uri uri = Uri.fromFile(new File(filePath));
                            intent.setData(uri);
                            UtilsInit.getApp().sendBroadcast(intent);
                            if (callBack != null) {
                                callBack.onSuccess(filePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int resCode, String errMsg) {
                        if (callBack != null) {
                            callBack.onFail(resCode, errMsg);
                        }
                    }
                });
    }

    @Override
    public void requestPic(String resourceid, String titleId, RequestCallBack<PhotoEntity> callBack) {

        Date date = new Date();
        String uuid = PhoneUtils.getUUID();
        // One Date supplies both uniquecode and the token, which is the MD5 of that millisecond
        // time, a fixed string and the device UUID, joined in that order.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "pic")
                .upForms("uuid", uuid)
                .upForms("uniquecode", date.getTime())
                .upForms("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .upForms("resourceid", resourceid)
                .upForms("titleid", titleId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int resCode, String errMsg) {
                        if (callBack != null) {
                            callBack.onFail(resCode, errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (callBack != null) {
                                callBack.onSuccess(new Gson().fromJson(response, PhotoEntity.class));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }
                });
    }

    @Override
    public void savaSharePic(String titleId, String picUrl, RequestCallBack<File> callBack) {

        String dirPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";

        // An existing titleId.png is reused and handed straight to callBack.
        File cached = FileUtils.getFileByPath(dirPath + titleId + ".png");
        // The cache check comes before any network call, so a titleId already on disk is never
        // fetched again, even for a different picUrl.
        if (FileUtils.isFileExists(cached)) {
            if (callBack != null) {
                callBack.onSuccess(cached);
            }
            return;
        }

        // The caller's callBack goes straight to the downloader, so its result is not
        // post-processed here.
        HttpUtils.downLoad(picUrl).setDirName(dirPath).setFileName(titleId + ".png")
                .execute(callBack);
    }

    @Override
    public void init(Context context) {

    }
}
