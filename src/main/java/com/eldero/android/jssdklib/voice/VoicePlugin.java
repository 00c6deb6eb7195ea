/*
 * Gives Cordova pages audio recording, playback and upload through four execute actions.
 * startVoice requests microphone permission on the UI thread. On a grant, it starts an
 * AudioRecorder writing an MP3 named from the current time into the music directory. stopVoice
 * stops that recorder and uploads the file with a time-based MD5 signature, answering with the
 * server's audio path. playVoice and stopPlayVoice drive the MediaPlayer of the Player instance.
 * audioFile, recorder and isRecording carry state between calls, so stopVoice acts only after a
 * recording has started.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.widget.Toast;

import vendor.recorder.audio.AudioRecorder;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.http.ApiService;
import com.eldero.android.core.http.RetrofitManager;
import com.eldero.android.core.AppConfig;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.audioRecoder.Player;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 音频录制H5
 */

public class VoicePlugin extends CordovaPlugin {

    /**
     * The pending microphone permission subscription, disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * The file being recorded; startRecording sets it and upload reads it.
     */
    private File audioFile;
    private AudioRecorder recorder;
    /**
     * playAudio and stopPlay both work on this object's mediaPlayer.
     */
    private Player audioPlayer = Player.getInstance();

    private boolean isRecording = false;  //是否正在录音
    /**
     * Starts at 1 and rises by one each time startRecording creates a recorder, so after one
     * recording it is 2.
     */
    private int recordCount = 1;
    /**
     * A single object reused for every successful upload reply; see upload.
     */
    private JSONObject resultJson = new JSONObject();


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // With media disabled, every action gets only a toast and true is returned, so the call
        // counts as handled.
        if (!AppConfig.MEDIA_ENABLED) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }

        if ("startVoice".equals(action)) {
            // While recording, a second startVoice only shows a toast, and its callback is not
            // answered.
            if (!isRecording) {
                // The permission request and the recorder start run on the UI thread, not on
                // Cordova's execute thread.
                cordova.getActivity().runOnUiThread(() -> startRecord(callbackContext));
            } else {
                ToastUtils.showShort("正在录音！");
            }
            return true;
        }

        if ("stopVoice".equals(action)) {
            // stopVoice answers through the upload, or not at all when there is nothing to stop.
            stopRecord(callbackContext);
            return true;
        }

        if ("playVoice".equals(action)) {
            // getString(0) throws JSONException when no argument is passed, and execute lets it
            // propagate to Cordova.
            String audioUrl = args.getString(0);
            playAudio(audioUrl,callbackContext);
            return true;
        }
        if ("stopPlayVoice".equals(action)) {
            stopPlay();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Stops an active recorder when the plugin is destroyed, so recording does not outlive the
        // page.
        if (audioFile != null && audioFile.exists() && recorder != null) {
            recorder.stop();
        }
        isRecording = false;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }


    private void startRecord(CallbackContext callbackContext) {
        //检测sdcard是否可用
        if (!SDCardUtils.isSDCardEnable()) {
            ToastUtils.showShort("SD卡不存在，请插入SD卡！");
            return;
        }

        //申请录音权限
        disposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        startRecording(callbackContext);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用录音组件");
                    }
                });
    }

    private void startRecording(CallbackContext callbackContext) {
        // Checked again because grants arrive asynchronously. Two quick startVoice calls can both
        // pass the first check before either sets the flag.
        if (isRecording) {
            ToastUtils.showShort("正在录音！");
            return;
        }
        isRecording = true;
        try {
            // (int)(Math.random() * 100.0) gives 0 to 99, added to the timestamp so that names
            // such as <stamp>-7.mp3 rarely repeat.
            int s = (int) (Math.random() * 100.0);

            //创建录音保存路径
            audioFile = new File(SDCardUtils.getDirectoryPath(Environment.DIRECTORY_MUSIC) + File.separator,
                    AudioTimeUtils.getTimestamp() + "-" + s + ".mp3");
            recorder = new AudioRecorder(audioFile);

            recordCount ++;
            // Success is reported once recorder.start() returns. If start throws, isRecording is
            // cleared and the page is sent an error.
            //开始录音
            recorder.start();
            callbackContext.success("开始录音");
        } catch (Exception e) {
            isRecording = false;
            e.printStackTrace();
            callbackContext.error("录音启动失败");
        }
    }

    private void stopRecord(CallbackContext callbackContext) {
        // With no recording file, or no recording in progress, the call returns without any callback.
        if (audioFile == null || !audioFile.exists() || !isRecording) {
            return;
        }
        // The flag is cleared and the recorder stopped before the upload reads the finished file.
        isRecording = false;
        recorder.stop();
        uploadAudio(callbackContext);
    }

    private void playAudio(String audioUrl,CallbackContext callbackContext) {
        if (audioUrl == null || "".equals(audioUrl)) {
            // An empty or null URL is answered with success carrying a message, not with an error.
            callbackContext.success("没有音频");
            return;
        }
        try {
            audioPlayer.mediaPlayer.setDataSource(audioUrl);
            audioPlayer.mediaPlayer.prepareAsync();
            audioPlayer.mediaPlayer.setOnPreparedListener(mp -> {
                audioPlayer.mediaPlayer.start();
                // The duration is sent once playback starts, in seconds.
                callbackContext.success(AudioTimeUtils.convertMilliSecondToSecond(audioPlayer.mediaPlayer.getDuration()));
            });
            audioPlayer.mediaPlayer.setOnCompletionListener(mp -> {
                // Resetting after completion returns the player to idle so the next playAudio can
                // set a new source.
                audioPlayer.mediaPlayer.reset();
            });
        } catch (IOException e) {
            e.printStackTrace();
            callbackContext.error("音频播放失败");
        }
    }

    private void stopPlay() {
        // reset stops any playback and returns the player to idle; no callback is sent.
        audioPlayer.mediaPlayer.reset();
    }

    public void uploadAudio(CallbackContext callbackContext) {
        // When offline, only a toast is shown and the callback stays unanswered, though the
        // recording has already stopped.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
            return;
        }

        upload(callbackContext);
    }

    private void upload(CallbackContext callbackContext) {
        // MD5 of the millisecond time followed by a fixed salt and a device id. The same time and
        // id travel with the request so the server can recompute the hash.
        long uniquecode = System.currentTimeMillis();
        String signStr = uniquecode + "YOUR_SIGN_SALT" + "YOUR_DEVICE_UDID";
        String udidsignMD5 = EncryptUtils.md5(signStr);
        ApiService apiService = RetrofitManager.intance.create(ApiService.class);
        Map<String, RequestBody> params = new HashMap<>();
        if (audioFile != null && audioFile.exists()) {
            RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), audioFile);
            params.put("audiofile\"; filename=\"" + audioFile.getName(), videoBody);
        }
        Call<String> call = apiService.uploadFile(AppConfig.UPLOAD_URL, "YOUR_DEVICE_UDID",
                String.valueOf(uniquecode), udidsignMD5, params);
        // Retrofit runs the call asynchronously and delivers these callbacks on the Android main
        // thread.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                String result = response.body();
                // An empty or missing body is answered with both a toast and an error, unlike the
                // video upload.
                if (result == null || "".equals(result)) {
                    ToastUtils.showShort("音频保存到云端失败！");
                    callbackContext.error("音频保存到云端失败！");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String video_saveResult = jsonObject.optString("result", "false");
                    String videojson = jsonObject.optString("voicejson", "");

                    // resultJson is a field shared by every upload. The same four keys are
                    // overwritten each time and the same object is sent. Only "true" answers the
                    // page with success, while "false", other values and JSON errors answer it with an error.
                    if ("true".equals(video_saveResult)) {
                        resultJson.put("result", "true");
                        resultJson.put("picPath", "");
                        resultJson.put("videoPath", "");
                        resultJson.put("audioPath", videojson);
                        callbackContext.success(resultJson);
                    } else {
                        ToastUtils.showShort("音频保存到云端失败！");
                        callbackContext.error("音频保存到云端失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackContext.error("音频保存到云端失败！");
                }

            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A transport or conversion failure shows a toast and sends the page an error.
                ToastUtils.showShort("音频保存到云端失败！");
                callbackContext.error("音频保存到云端失败！");
            }
        });
    }

}
