/*
 * Implements the splash service: it fetches splash data from the portal with the device UUID, maps
 * it to SplashEntity with Gson, and finds or copies the locally cached splash picture. The cached
 * file is named "splash" plus the stored "splash_flag" plus ".jpg", inside the localpic folder
 * that init sets. Until init runs with a usable cache path, localpic stays empty and those paths
 * are relative.
 */
package com.eldero.android.product.appproject.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.splash.SplashEntity;
import com.eldero.android.splash.SplashService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Route(path = "/product/appproject/main/SplashModel")
public class SplashModel implements SplashService {
    /**
     * Folder holding cached splash pictures; it ends in "/splash/" once init has found a cache
     * path.
     */
    public String localpic = "";

    @Override
    public void init(Context context) {
        String filePath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES);
        // An empty cache path keeps localpic as an empty string instead of producing "/splash/".
        if (!StringUtils.isEmpty(filePath)) {
            localpic = filePath + "/splash/";
        }
    }

    /**
     * 开屏广告复制到相册功能
     */
    @Override
    public boolean copySplashImg() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String path = android.os.Environment.getExternalStorageDirectory().getPath()
                + "/Pictures/jmportal/" + sdf.format(new Date()) + ".jpg";
        String splash_flag = SPUtils.init().getString("splash_flag", "");
        //取得原始资源的地址
        String oldPath = localpic + "splash" + splash_flag + ".jpg";

        // The scan broadcast below is sent whether or not the copy succeeded, and only this copy
        // result is returned.
        boolean issuccess = FileUtils.copyFile(oldPath, path);

        try {
            Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri localUri = Uri.fromFile(new File(path));
            scannerIntent.setData(localUri);
            UtilsInit.getApp().sendBroadcast(scannerIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return issuccess;
    }

    @Override
    public void requestSplash(RequestCallBack<SplashEntity> callBack) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "newsplash")
                .upForms("uuid", PhoneUtils.getUUID())
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            // Parsing sits inside the null check, so the catch can only reach
                            // callBack when it is non-null.
                            if (callBack != null) {
                                SplashEntity splash = new Gson().fromJson(content, SplashEntity.class);
                                callBack.onSuccess(splash);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (callBack != null) {
                            callBack.onFail(errorCode, msg);
                        }
                    }
                });
    }

    /**
     * 取得本地图片路径
     */
    @Override
    public String getLocalPic() {
        // This must build the same file name as copySplashImg; an empty string is returned when
        // that file does not exist.
        String localPath = localpic + "splash" + SPUtils.init().getString("splash_flag", "") + ".jpg";
        if (!FileUtils.isFileExists(localPath)) {
            localPath = "";
        }

        return localPath;
    }

    @Override
    public String getLocalpic() {
        return localpic;
    }
}
