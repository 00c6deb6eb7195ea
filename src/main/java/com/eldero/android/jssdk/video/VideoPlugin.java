/*
 * Lets a web page pick or record one video and upload it, through the single "chooseVideo" action.
 * execute stores the callback context and, on the UI thread, shows a two-item bottom sheet. One
 * item asks for camera permission and then starts a capture intent. The other opens a content
 * chooser for video. Cordova returns both outcomes to onActivityResult by request code, which
 * stores the video in the file field and passes it to uploadVideo and then upload. upload posts
 * the file as a form and answers the stored context, so execute must run before any result
 * arrives.
 */
package com.eldero.android.jssdk.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class VideoPlugin extends CordovaPlugin {

    /**
     * Written in onActivityResult from the returned Uri and read by upload, so it is the only link
     * between the picker or camera result and the upload.
     */
    private File file;
    /**
     * Replaced on every execute call and used later by the upload success path and by the cancel
     * branch of onActivityResult, so a newer call takes over the reply that an earlier pick would
     * have sent.
     */
    public CallbackContext mCallbackContext;
    /**
     * Holds the camera permission subscription so that onDestroy can dispose it.
     */
    private Disposable mDisposable;

    private void chooseLocalVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        Intent chooser = Intent.createChooser(intent, null);
        // Passing this plugin to Cordova sends the result back to this class's onActivityResult,
        // tagged with LOCAL_VIDEO_CODE.
        this.cordova.startActivityForResult(VideoPlugin.this, chooser, BaseConfig.LOCAL_VIDEO_CODE);
    }

    @SuppressLint("CheckResult")
    private void chooseVideo() {
        JmBottomSheetDialog.Builder builder = new JmBottomSheetDialog.Builder(cordova.getActivity()).addItems(new String[]{"\u62cd\u89c6\u9891","\u9009\u53d6\u89c6\u9891"}).setItemClickListener(new JmBottomSheetDialog.Builder.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                // Positions follow the order of the item array (0 records, 1 picks), so reordering
                // the items means reordering these cases.
                switch (position){
                    case 0:
//                        拍摄视频
                        takeVideo();
                        break;
                    case 1:
                        chooseLocalVideo();
                        break;
                }
            }
        });
        JmBottomSheetDialog create = builder.create();
        create.show();

    }

    private void intentVideo(){
        //录像的Action
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_VIDEO_QUALITY takes 0 for low and 1 for high quality.
        int videoQuality = 1;
        // Size limit in bytes. 1048576011 is about 1000 × 1048576, roughly 1000 MiB. MediaStore
        // reads it as a long.
        long sizeLimit = 1048576011L;
        int videoNormal = 15;
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,videoQuality);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,sizeLimit);
        //时间限制，单位为秒
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,videoNormal);
        // The result comes back to onActivityResult tagged with TAKE_VIDEO_CODE.
        cordova.startActivityForResult(VideoPlugin.this, intent, BaseConfig.TAKE_VIDEO_CODE);
    }

    @SuppressLint("CheckResult")
    private void takeVideo(){
        //请求相机权限
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(aPermission -> {
                    // The camera is launched only after CAMERA is granted; on denial only a toast
                    // is shown and the stored callback context gets no reply.
                    if (aPermission) {
                        intentVideo();
                    } else {
                        ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u62cd\u6444\u7ec4\u4ef6");
                    }
                });
    }

    private void upload(){
        final long  unicode = System.currentTimeMillis();
        final String secret = "YOUR_TOKEN_SECRET";
        // The token is the MD5 of the millisecond time, a fixed string and JssdkConfig.UUID joined
        // as text; the same time value is sent as "uniquecode" next to it.
        String token = EncryptUtils.encryptMD5ToString(unicode + secret + JssdkConfig.UUID);
        // When file is null or missing, no request is made and no callback is sent.
        if(file!=null && file.exists()){
            HttpUtils.jpaasUpload(BaseConfig.JMOPEN_APP_ID,"mtwjsc")
                    .upForms("udid",JssdkConfig.UUID)
                    .upForms("uniquecode",unicode)
                    .upForms("tokenuuid",token).addFile("videofile", file).execute(
                        new RequestCallBack<String>() {
                            @Override
                            public void onFail(int errorCode, String error) {
                                // A failed request shows a toast only; the callback context is not
                                // told.
                                ToastUtils.showShort("\u89c6\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01");
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (StringUtils.isEmpty(response)) {
                                    ToastUtils.showShort("\u89c6\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01");
                                    return ;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A missing "code" defaults to "0", so the branch below runs
                                    // only when the server sends exactly "200".
                                    String jpassresult = jsonObject.optString("code", "0");
                                    if(jpassresult.equals("200")){
                                        String data = jsonObject.optString("data", "");
                                        // "data" is itself a JSON string that is parsed a second
                                        // time, and a blank value ends handling without a reply.
                                        if (!StringUtils.isSpace(data)) {
                                            JSONObject dataobject = new JSONObject(data);
                                            String result = dataobject.optString("result", "false");
                                            String videojson = dataobject.optString("videojson", "");
                                            if ("true".equals(result)) {
                                                // A new object is built on each success with fixed
                                                // keys, and only videoPath carries the server's
                                                // "videojson" value.
                                                JSONObject muijsonobject = new JSONObject();
                                                muijsonobject.put("result", "true");
                                                muijsonobject.put("picPath", "");
                                                muijsonobject.put("videoPath", videojson);
                                                muijsonobject.put("audioPath", "");
                                                mCallbackContext.success(muijsonobject);
                                            }else if ("false".equals(result)){
                                                ToastUtils.showShort("\u89c6\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01");
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
        }
    }

    private void uploadVideo() {
        if(!NetworkUtils.isConnected()){
            Toast.makeText(cordova.getActivity(),"\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff01",Toast.LENGTH_SHORT).show();
            return;
        }
        upload();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // When media is disabled, returning true marks the action as handled even though the
        // callback is never answered.
        if(!JssdkConfig.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("\u5a92\u4f53\u8d44\u6e90\u7ec4\u4ef6\u672a\u88ab\u5f00\u542f");
            return true;
        }
        this.mCallbackContext = callbackContext;
        if ("chooseVideo".equals(action)) {
            //拍摄视频接口
            cordova.getActivity().runOnUiThread(() -> {
                chooseVideo();
            });
            return true;
        }
        // Returning false lets Cordova report an unknown action.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        // Any result other than RESULT_OK, for either request code, leads to the cancel reply in
        // the else branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BaseConfig.LOCAL_VIDEO_CODE:
//                选取视频的上传操作
                    Uri uri = intent.getData();
                    if (uri != null) {
                        file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                        long fileLength = FileUtils.getFileLength(file);
                        // Integer division rounds down to whole MiB: 15.9 MiB gives 15 and is
                        // accepted, 16 MiB gives 16 and is refused.
                        long size = fileLength / 1024 / 1024;
                        if (size > 15) {
                            Toast.makeText(cordova.getActivity(), "\u6587\u4ef6\u5927\u5c0f\u5927\u4e8e15M,\u4e0d\u80fd\u8fdb\u884c\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
                            // This break skips uploadVideo, so an oversized video is never sent
                            // and only the toast is shown.
                            break;
                        }
                    }
                    uploadVideo();
                    break;
                case BaseConfig.TAKE_VIDEO_CODE:
                    //            拍摄视频的上传操作
                    Uri data = intent.getData();
                    if (data != null) {
                        file = FileUtils.getFileFromUri(cordova.getActivity(), data);
                    } else {
                        // Setting null makes upload skip the request when the camera returned no
                        // Uri.
                        file = null;
                    }
                    uploadVideo();
                    break;
            }
        }else {
            // A cancel is sent through success, not error, with result "cancel", so the page must
            // check that field.
            JSONObject muijsonobject = new JSONObject();
            try {
                muijsonobject.put("result","cancel");
                muijsonobject.put("message","\u7528\u6237\u5df2\u53d6\u6d88");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(muijsonobject);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending permission request from calling intentVideo after the plugin is
        // destroyed.
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }
}
