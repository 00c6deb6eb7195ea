/*
 * Lets a web page record or pick a video, compresses it, uploads it, and reports the server's
 * video reference back through the Cordova callback. execute stores the callback and shows a
 * two-item bottom sheet on the UI thread. Recording asks for the camera permission first. Both
 * paths return through onActivityResult with request code 3 (camera) or 5 (picker). The chosen
 * file is kept in the file field, a network check runs, and the file is compressed into a cache
 * file and posted with a time-based token. Every later result, error or cancel goes to
 * mCallbackContext, which each execute call replaces.
 */
package com.eldero.android.product.appproject.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;

import lib.video.compress.ProgressListener;
import lib.video.compress.VideoCompressor;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 *获取摄像头的视频
 */
public class VideoPlugin extends CordovaPlugin {
    /**
     * Callback of the most recent execute call; onActivityResult, the compression failure handler
     * and the upload handlers all report to it.
     */
    public CallbackContext mCallbackContext;
    /**
     * Camera permission subscription, disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Source video set by onActivityResult; it is null when the returned Intent carried no Uri.
     * compressorVideo reads it.
     */
    private File file;

    /**
     * 视频Action
     */
    private void chooseVideo() {
        JmBottomSheetDialog.Builder builder = new JmBottomSheetDialog.Builder(cordova.getActivity());
        // Item indices follow the array order: 0 records and 1 picks. Any other index does
        // nothing.
        builder.addItems(new String[]{"拍视频", "选取视频"}).setItemClickListener((text, idx) -> {
            switch (idx){
                case 0:
                    //拍视频
                    takeVideo();
                    break;
                case 1:
                    //选取视频文件
                    chooseLocalVideo();
                    break;
            }
        }).create().show();
    }

    /**
     * 执行视频压缩，并上传
     */
    private void compressorVideo(){
        new HashMap<>();

        if(null != file && file.exists()){
            String parentPath = SDCardUtils.getCachePath(Environment.DIRECTORY_MOVIES) + "/";
            File destFile =  new File(parentPath + "tmpvideo.mp4");
            // mkdirs creates the cache parent directories and also an empty directory at the
            // target path itself. That directory, or a file left by an earlier run, is removed
            // next, so createNewFile leaves an empty output file at the same fixed name on every
            // run.
            destFile.mkdirs();
            try {
                if(destFile.exists()){
                    destFile.delete();
                }
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Upload starts once compression has finished, and failure reports an error. Start
            // and progress produce no callback to the page.
            VideoCompressor videoCompressor = new VideoCompressor(new ProgressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    upload(destFile);
                }

                @Override
                public void onFail() {
                    mCallbackContext.error("视频压缩失败");
                }

                @Override
                public void onProgress(float percent) {
                }
            }, 3);
            // Compression reads the picked or recorded file and writes destFile; the listener
            // above handles the outcome.
            videoCompressor.execute(file.getPath(), destFile.getPath());
        }
    }

    /**
     * 选择本地视频
     */
    private void chooseLocalVideo(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        Intent localIntent = Intent.createChooser(intent, null);
        // Request code 5 marks a picker result in onActivityResult, where files over 15 MB are
        // refused.
        cordova.startActivityForResult(this,localIntent,5);
    }

    /**
     * 拍视频
     */
    private void takeVideo(){
        // The camera is opened only after the CAMERA permission is granted; a refusal shows a
        // toast and sends nothing to the page.
        mDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        intentVideo();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

    /**
     * 发射意图
     */
    private void intentVideo(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 is the high-quality setting. The duration limit is in seconds, so recording
        // stops at 15 seconds, and the size limit is in bytes.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); //画质0 ,1
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L); //限制大小
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15); //限制时长
        // Request code 3 marks a camera result in onActivityResult, which skips the size check
        // applied to picked files.
        cordova.startActivityForResult(this,intent, 3);
    }

    /**
     * 上传文件
     * @param destFile 上传的文件
     */
    private void upload(File destFile) {
        long uniquecode = System.currentTimeMillis();
        // The token is the MD5 of the millisecond timestamp, a fixed string and the device UUID.
        // The same timestamp is also sent as uniquecode and the UUID as udid.
        String uuid = EncryptUtils.encryptMD5ToString(uniquecode + "YOUR_TOKEN_SALT" + JssdkConfig.UUID);
        if(null != destFile && destFile.exists()) {
            HttpUtils.jpaasUpload(BaseConfig.JMOPEN_APP_ID, "mtwjsc")
                .upForms("udid", JssdkConfig.UUID)
                .upForms("uniquecode", uniquecode)
                .upForms("tokenuuid", uuid)
                .addFile("videofile", destFile)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int errorcode, String response) {
                        ToastUtils.showShort("视频保存到云端失败！");
                        mCallbackContext.error("视频保存到云端失败！");

                    }

                    @Override
                    public void onSuccess(String response) {
                        // An empty body only shows a toast. The page gets a callback only on the
                        // code-200, result "true" path or on a JSON parse error.
                        if (StringUtils.isEmpty(response)) {
                            ToastUtils.showShort("视频保存到云端失败！");
                        } else {
                            try {
                                JSONObject json = new JSONObject(response);
                                String code = json.optString("code", "0");
                                if (code.equals("200")) {
                                    String datastr = json.optString("data", "");
                                    if (!StringUtils.isSpace(datastr)) {
                                        // The data field holds JSON as a string, so it is parsed a
                                        // second time; a blank string skips the rest.
                                        JSONObject data = new JSONObject(datastr);
                                        String result = data.optString("result", "false");
                                        String wfidStr = data.optString("videojson", "");
                                        if ("true".equals(result)) {
                                            // Only videoPath carries a value, taken from the
                                            // videojson field; picPath and audioPath are empty
                                            // strings.
                                            JSONObject jsonObj = new JSONObject();
                                            jsonObj.put("result", "true");
                                            jsonObj.put("picPath", "");
                                            jsonObj.put("videoPath", wfidStr);
                                            jsonObj.put("audioPath", "");
                                            mCallbackContext.success(jsonObj);
                                        } else if ("false".equals(result)) {
                                            ToastUtils.showShort("视频保存到云端失败！");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mCallbackContext.error("视频保存到云端失败！");
                            }
                        }
                    }
                });
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo(){
        // Checked before compression, so no compressed file is produced when the upload cannot
        // run; the toast is the only feedback.
        if (!NetworkUtils.isConnected()){
            Toast.makeText(cordova.getActivity(),"网络连接异常！",Toast.LENGTH_SHORT).show();
            return;
        }
        compressorVideo();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // When the media feature is off, returning true makes Cordova treat the action as handled,
        // but no callback is sent.
        if(!JssdkConfig.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        mCallbackContext = callbackContext;
        if("chooseVideo".equals(action)){
            // The bottom sheet is a view, so it is built on the UI thread.
            cordova.getActivity().runOnUiThread(this::chooseVideo);
            return true;
        }
        return false;
    }

    /**
     * 视频选择结果
     * @param requestCode 唯一码
     * @param resultCode  结果码
     * @param intent   返回Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result, including the user backing out of the camera or picker, is reported
        // as success with result "cancel" rather than as an error.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 5){
                Uri data = intent.getData();
                file = null;
                if (null != data) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), data);
                    long length = FileUtils.getFileLength(file);
                    // Integer division truncates to whole megabytes before the comparison:
                    // 16,777,216 bytes gives 16 and is refused, while 16,000,000 bytes gives 15
                    // and passes.
                    long sizetwo = length / 1024L / 1024L;
                    if(sizetwo > 15.0){
                        Toast.makeText(cordova.getActivity(), "文件大小大于15M,不能进行上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // With file left null, the null check in compressorVideo skips compression and
                // upload.
                uploadVideo();
            }else if (requestCode == 3) {
                Uri data = intent.getData();
                file = null;
                if (null != data) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), data);
                }
                uploadVideo();
            }
        }else{
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("result", "cancel");
                jsonObj.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(jsonObj);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery of a pending permission result after the plugin is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
