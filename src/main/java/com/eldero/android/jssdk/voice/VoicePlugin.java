/*
 * Records, uploads and plays back audio for a web page through four actions: startVoice,
 * stopVoice, playVoice and stopPlayVoice. startVoice sets isrecording, checks for an SD card and
 * asks for RECORD_AUDIO, then start writes an mp3 to the music cache directory. stopVoice clears
 * the recorder's isRecording flag and, if the file exists, checks the network and posts the file
 * as a form. The JSON reply from the server is passed to that call's own callback context.
 * soundFile and mRecorder link start and stop, so stopVoice does nothing until a start has created
 * the file. Playback goes through the mediaPlayer held by Player.
 */
package com.eldero.android.jssdk.voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.widget.Toast;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.audioRecoder.Player;

import com.tbruyelle.rxpermissions2.RxPermissions;
import vendor.recorder.audio.AudioRecorder;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class VoicePlugin extends CordovaPlugin {


    /**
     * A new recorder is made on each start, and stopping happens only by clearing its isRecording
     * field.
     */
    private AudioRecorder mRecorder;
    private File soundFile;
    private Disposable mDisposable;

    /**
     * Every playVoice and stopPlayVoice call works on this one player's mediaPlayer, so a new play
     * resets whatever was playing.
     */
    private final Player player = Player.getInstance();

    /**
     * One object is reused for every upload, and each success overwrites the same four keys before
     * it is sent.
     */
    private final JSONObject   muijsonobject       = new JSONObject();

    /**
     * Set in execute before the jump to the UI thread, so a second startVoice is refused while
     * permission is still pending. It is cleared when there is no SD card, when permission is
     * denied, when start fails, on stop and on destroy.
     */
    private boolean isrecording = false;


    private void playVoice(String path, CallbackContext callbackContext) {
        // A null or empty path gets a success reply with a fixed message instead of an error.
        if(path!=null && !"".equals(path)) {
            try {
                // setDataSource needs the player idle, so it is reset first. The completion listener
                // and stopPlayVoice also reset it to idle.
                player.mediaPlayer.reset();
                player.mediaPlayer.setDataSource(path);
                // prepareAsync returns at once, so starting playback and replying wait for the
                // prepared listener below.
                player.mediaPlayer.prepareAsync();
                player.mediaPlayer.setOnPreparedListener(mp -> {
                    player.mediaPlayer.start();
                    // The reply is the clip's duration, converted from milliseconds by
                    // AudioTimeUtils.
                    callbackContext.success(AudioTimeUtils.convertMilliSecondToSecond(player.mediaPlayer.getDuration()));
                });
                // Resetting on completion returns the player to idle so the next playVoice can set
                // a new source.
                player.mediaPlayer.setOnCompletionListener(mp -> player.mediaPlayer.reset());
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from setDataSource is passed to the caller's error callback.
                callbackContext.error(e.getMessage());
            }
        }else {
            callbackContext.success("\u6ca1\u6709\u97f3\u9891");
        }
    }

    private void start(CallbackContext context) {
        isrecording = true;
        try {
            // Math.random() is below 1, so the cast gives a suffix from 0 to 99, e.g. 0.734
            // becomes 73, and the file is named timestamp-73.mp3.
            int i = (int) (Math.random() * 100);
            soundFile = new File(SDCardUtils.getCachePath(Environment.DIRECTORY_MUSIC) + File.separator, AudioTimeUtils.getTimestamp() + "-" + i + ".mp3");
            mRecorder = new AudioRecorder(soundFile);
            // The reply goes out once the recorder is started.
            mRecorder.start();
            context.success("\u5f00\u59cb\u5f55\u97f3");
        } catch (Exception e) {
            // Any failure while creating or starting the recorder clears the guard, so a later
            // startVoice can try again.
            isrecording = false;
            e.printStackTrace();
            context.error(e.getMessage());
        }

    }

    // 开始录音，保存录音文件
    @SuppressLint("CheckResult")
    private void startRecoderVoice(CallbackContext callbackContext) {
        // Without an SD card it returns before asking for permission, and the callback gets no
        // reply.
        if (!SDCardUtils.isSDCardEnable()) {
            ToastUtils.showShort("SD\u5361\u4e0d\u5b58\u5728\uff0c\u8bf7\u63d2\u5165SD\u5361\uff01");
            isrecording = false;
            return ;
        }
        // 请求录音权限
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(aPermission -> {
                    if (aPermission) {
                        start(callbackContext);
                    } else {
                        ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u5f55\u97f3\u7ec4\u4ef6");
                        isrecording = false;
                    }
                });
    }

    private void stopPlayVoice()   {
        player.mediaPlayer.reset();
    }

    private void stopRecoderVoice(CallbackContext context) {
        // Stopping and uploading happen only when the file exists; otherwise isrecording stays set
        // and no reply is sent.
        if (soundFile != null && soundFile.exists()) {
            isrecording = false;
            mRecorder.isRecording = false;
            uploadAudio(context);
        }
    }

    private void upload(CallbackContext callbackContext){
        final long  unicode = System.currentTimeMillis();
        final String secret = "YOUR_TOKEN_SECRET";
        // The token is built the same way as in the video plugin, from the millisecond time, a
        // fixed string and JssdkConfig.UUID.
        String token = EncryptUtils.encryptMD5ToString(unicode + secret + JssdkConfig.UUID);
        if(soundFile!=null && soundFile.exists()){
            HttpUtils.jpaasUpload(BaseConfig.JMOPEN_APP_ID,"mtwjsc")
                    .upForms("udid",JssdkConfig.UUID)
                    .upForms("uniquecode",unicode)
                    .upForms("tokenuuid",token).addFile("audiofile", soundFile).execute(
                        new RequestCallBack<String>() {
                            @Override
                            public void onFail(int errorCode, String error) {
                                ToastUtils.showShort("\u97f3\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01" + error);
                                // Unlike the video upload, every failure path here also reports to
                                // the callback context.
                                callbackContext.error(error);
                            }

                            @Override
                            public void onSuccess(String response) {
                                if (StringUtils.isEmpty(response)) {
                                    ToastUtils.showShort("\u97f3\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01");
                                    callbackContext.error("\u97f3\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01");
                                    return ;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String jpassresult = jsonObject.optString("code", "0");
                                    if(jpassresult.equals("200")){
                                        String data = jsonObject.optString("data", "");
                                        // A blank "data" field ends handling without any reply.
                                        if (!StringUtils.isSpace(data)) {
                                            JSONObject dataobject = new JSONObject(data);
                                            String result = dataobject.optString("result", "false");
                                            String voicejson = dataobject.optString("voicejson", "");
                                            if ("true".equals(result)) {
                                                muijsonobject.put("result", "true");
                                                muijsonobject.put("picPath", "");
                                                muijsonobject.put("videoPath", "");
                                                muijsonobject.put("audioPath", voicejson);
                                                callbackContext.success(muijsonobject);
                                            }else if ("false".equals(result)){
                                                ToastUtils.showShort("\u97f3\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01");
                                                callbackContext.error("\u97f3\u9891\u4fdd\u5b58\u5230\u4e91\u7aef\u5931\u8d25\uff01");
                                            }
                                        }
                                    } else {
                                        // Any code other than "200" returns the whole raw response
                                        // as the error text.
                                        callbackContext.error(response);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callbackContext.error(e.getMessage());
                                }
                            }
                        }
                );
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if(!JssdkConfig.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("\u5a92\u4f53\u8d44\u6e90\u7ec4\u4ef6\u672a\u88ab\u5f00\u542f");
            return true;
        }
        if ("startVoice".equals(action)) {
            //开启录音接口
            if(!isrecording) {
                // The flag is set here, not inside start, so two quick calls cannot both reach the
                // permission request.
                isrecording = true;
                cordova.getActivity().runOnUiThread(() -> {
                    startRecoderVoice(callbackContext);
                });
            }else {
                ToastUtils.showShort("\u6b63\u5728\u5f55\u97f3\uff01");
            }
            return true;
        } else if ("stopVoice".equals(action)) {
            //停止录音接口并上传接口
            stopRecoderVoice(callbackContext);
            return true;
        }  else if ("playVoice".equals(action)) {
            //播放录音接口
            String id = args.getString(0);
            playVoice(id,callbackContext);
            return true;
        }  else if ("stopPlayVoice".equals(action)) {
            //停止播放录音接口
            stopPlayVoice();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The recorder is stopped through its flag only if a recording file exists.
        if (soundFile != null && soundFile.exists()) {
            if (mRecorder != null) {
                mRecorder.isRecording = false;
            }
        }
        isrecording = false;
        if(mDisposable!=null){
            mDisposable.dispose();
        }
        // The base onDestroy runs last, after recording has been stopped and the permission
        // subscription disposed.
        super.onDestroy();
    }

    public void uploadAudio(CallbackContext callbackContext){
        // When offline, only a toast is shown and the callback context from stopVoice gets no
        // reply.
        if(!NetworkUtils.isConnected()){
            Toast.makeText(cordova.getActivity(),"\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff01",Toast.LENGTH_SHORT).show();
            return;
        }
        upload(callbackContext);
    }
}
