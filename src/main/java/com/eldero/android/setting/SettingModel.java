/*
 * Does the settings work behind the routed SettingService: measuring and clearing caches and
 * requesting a credit reward. Each cache method runs one AsyncTask on the shared thread pool. The
 * file work runs in the background, and the caller's SettingContract.Callback is invoked from
 * onPostExecute. creditsexchange posts a form request with HttpUtils and turns the JSON reply into
 * calls on the caller's RequestCallBack, which may be null.
 */
package com.eldero.android.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.loader.ImageLoader;

import com.eldero.android.http.HttpUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/setting/SettingModel")
public class SettingModel implements SettingService {

    @Override
    public void init(Context context) {

    }

    /**
     * 计算字节格式
     */
    @SuppressLint("DefaultLocale")
    private static String byte2FitMemorySize(long byteNum) {
        // Picks the largest unit the size reaches, using steps of 1024, then divides, adds 0.0005
        // and formats to two decimals. For example, 1536 bytes gives 1536 / 1024 + 0.0005 =
        // 1.5005, shown as "1.50KB". A negative input returns a message string instead of a size.
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < 1024) {
            // Zero bytes is returned as "" so the caller sees nothing to
            // clear. The format uses the default locale, so the decimal mark can differ.
            String result = String.format("%.2fB", (double) byteNum + 0.0005);
            //去除零B
            return byteNum == 0 ? "" : result;
        } else if (byteNum < 1048576L) {
            return String.format("%.2fKB", (double) byteNum / 1024 + 0.0005);
        } else if (byteNum < 1073741824L) {
            return String.format("%.2fMB", (double) byteNum / 1048576 + 0.0005);
        } else {
            return String.format("%.2fGB", (double) byteNum / 1073741824 + 0.0005);
        }
    }

    @Override
    public void clearCache(SettingContract.Callback callback) {
        @SuppressLint("StaticFieldLeak")
        class ClearCache extends AsyncTask<Integer, Integer, Boolean> {

            @Override
            public Boolean doInBackground(Integer... integers) {
                // Deletes the whole directory from SDCardUtils.getCacheDirectory plus the image
                // loader's disk cache. The task always returns true, so clearSuccess is called
                // whether or not anything was deleted.
                FileUtils.deleteDir(SDCardUtils.getCacheDirectory(""));
                ImageLoader.clearDiskCache(UtilsInit.getApp());
                return true;
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                callback.clearSuccess();
            }
        }
        new ClearCache().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void computeCacheSize(SettingContract.Callback callback) {
        @SuppressLint("StaticFieldLeak")
        class ComputeCacheSize extends AsyncTask<Integer, Integer, String> {

            @Override
            public String doInBackground(Integer... integers) {
                String cacheSize = "";
                // Only image_manager_disk_cache inside the app cache directory is measured. A null
                // cache directory or a length of -1 leaves the result empty.
                File fileCatche = UtilsInit.getApp().getCacheDir();
                if (fileCatche == null) {
                    return cacheSize;
                }
                long size = FileUtils.getDirLength(fileCatche + "/image_manager_disk_cache");
                if (size != -1) {
                    cacheSize = byte2FitMemorySize(size);
                }
                return cacheSize;
            }

            @Override
            public void onPostExecute(String text) {
                super.onPostExecute(text);
                // onPostExecute runs on the main thread, so the callback can update views
                // directly.
                callback.computeSuccess(text);
            }
        }
        new ComputeCacheSize().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void creditsexchange(String account, String phone, String name,RequestCallBack<String> callBack){
        // The form carries the account, mobile and name, a fixed pointtype, and an appid set to
        // the current time in milliseconds.
        HttpUtils.jpaasPost(BaseConfig.SCORE_APP_ID, "creditsexchange").upForms("account", account).upForms("mobile", phone)
                .upForms("name", name).upForms("pointtype", "推荐APP").upForms("appid", new Date().getTime())
                .execute(new RequestCallBack<String>() {

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // Transport failures pass the original error code and message through.
                        if (callBack != null){
                            callBack.onFail(errorCode,msg);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String message = resultObj.optString("message", "");
                            // A reply with success true reports its message through onSuccess. Any
                            // other reply calls onFail with code -1 and the same message, and
                            // unparsable JSON calls onFail with -1 and
                            // BaseConfig.MSG_REQUEST_ERROR.
                            if (resultObj.optBoolean("success")) {
                                if (callBack != null){
                                    callBack.onSuccess(message);
                                }
                            } else {
                                if (callBack != null){
                                    callBack.onFail(-1,message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null){
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }
                });
    }
}
