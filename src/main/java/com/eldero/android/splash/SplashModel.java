/*
 * Serves splash data and the cached splash image under the route /splash/SplashModel. init picks a
 * picture cache directory, and requestSplash posts the device UUID and parses the reply into
 * SplashEntity. getLocalPic and copySplashImg both use the file name splash<flag>.jpg in that
 * directory, where the flag is the stored splash_flag. init sets localpic, so until it has run the
 * path methods build names without a directory.
 */
package com.eldero.android.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.http.HttpUtils;

import j.p.b.x_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Route(path = "/splash/SplashModel")
public class SplashModel implements SplashService {
    /**
     * A directory ending in a slash, or empty when no cache path was found.
     */
    public String localpic = "";

    @Override
    public void init(Context context) {
        String cachePath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES);
        if (!StringUtils.isEmpty(cachePath)) {
            localpic = cachePath + "/splash/";
        }
    }

    @Override
    public void requestSplash(RequestCallBack<SplashEntity> callBack) {
        // The form carries only the device UUID.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "splash")
                .upForms("uuid", PhoneUtils.getUUID())
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (callBack != null) {
                            callBack.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String bean) {
                        try {
                            if (callBack != null) {
                                // Parsing happens only when a callback is given; a parse failure
                                // caught below is reported as code -1 with the generic request
                                // error message.
                                SplashEntity splashEntity = new Gson().fromJson(bean, SplashEntity.class);
                                callBack.onSuccess(splashEntity);
                            }
                        } catch (x_2 e) {
                            e.printStackTrace();
                            callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                        }
                    }
                });
    }

    @Override
    public boolean copySplashImg() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);//设置日期格式
        // The copy is named from the current time to the second, with dashes and an underscore in
        // place of colons and spaces.
        String defaultPath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/" + dateFormat.format(new Date()) + ".jpg";// 图片保存路径
        String splash_flag = SPUtils.init().getString("splash_flag", "");
        // For example, with splash_flag "2" the source is localpic + "splash2.jpg".
        boolean copyFile = FileUtils.copyFile(localpic + "splash" + splash_flag + ".jpg", defaultPath);

        //保存图片后发送广播通知更新数据库
        try {
            // The media scan broadcast is sent whether or not the copy succeeded; any exception
            // here is printed and does not change the returned result.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(defaultPath));
            intent.setData(uri);
            UtilsInit.getApp().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyFile;
    }

    @Override
    public String getLocalPic() {
        // Checks the flagged name used by copySplashImg and the download.
        String splash_flag = SPUtils.init().getString("splash_flag", "");
        String filepath = localpic + "splash" + splash_flag + ".jpg";
        if (FileUtils.isFileExists(filepath)) {
            return filepath;
        } else {
            // An empty string means there is no cached image; the presenter and the activity test
            // for exactly that.
            return "";
        }
    }

    @Override
    public String getLocalpic() {
        // Returns the directory only; downloadSplashImg writes the splash<flag>.jpg file into it.
        return localpic;
    }
}
