/*
 * Exposes audio recording, playback and upload to Weex pages through JS-callable methods.
 * startRecord checks storage and the isrecording flag, then requests microphone permission. On a
 * grant, start creates an MP3 file named from the current time in the music directory and starts
 * an MP3Recorder on it. stopRecord stops that recorder and uploads soundFile with a time-based MD5
 * signature, passing the server's audio path to the page's callback. soundFile, mp3Recorder and
 * isrecording carry state between these calls, so stopRecord depends on an earlier successful
 * startRecord. startPlay and stopPlay drive the MediaPlayer of the AudioPlayer instance.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.http.RequestBuilder;
import com.eldero.android.core.http.callback.HttpCallback;
import com.eldero.android.core.AppConfig;
import com.eldero.android.utils.JsResult;
import com.eldero.android.widget.media.TimeFormatter;
import com.eldero.android.widget.media.AudioPlayer;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音组件weex方法
 */

public class VoiceModule extends WXModule {

    /**
     * The pending microphone permission subscription, disposed when the activity is destroyed.
     */
    private Disposable mDisposable;
    /**
     * The file being recorded or waiting to upload. start sets it, and any server answer to the
     * upload sets it back to null.
     */
    private File soundFile;
    private MP3Recorder mp3Recorder;
    /**
     * Both play methods work on this object's mediaPlayer, so a new startPlay meets whatever state
     * the previous one left.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    /**
     * start sets this before recording begins. It is cleared on stop, on a failed start and on
     * activity destroy, and startRecord refuses a second recording while it is true.
     */
    private boolean isrecording = false;  //是否正在录音


    @Override
    public void onActivityDestroy() {
        // The recorder is stopped only when a file exists, so a destroyed activity does not leave
        // recording running.
        if (soundFile != null && soundFile.exists() && mp3Recorder != null) {
            mp3Recorder.stop();
        }
        isrecording = false;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onActivityDestroy();
    }

    @JSMethod
    public void startRecord(JSCallback jsCallback) {
        //检测sdcard是否可用
        if (!SDCardUtils.isSDCardEnable()) {
            ToastUtils.showShort("SD卡不存在，请插入SD卡！");
            return;
        }
        //检测是否在录音中
        if (isrecording) {
            ToastUtils.showShort("正在录音！");
            return;
        }
        // RxPermissions needs an Activity, so this requires the instance's context to be one.
        Activity activity = (Activity) mWXSDKInstance.w();
        //申请录音权限
        mDisposable = new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        start(jsCallback);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用录音组件");
                    }
                });
    }


    /**
     * 开始录音
     */
    private void start(JSCallback jsCallback) {
        isrecording = true;
        try {
            // (int)(Math.random() * 100.0) gives 0 to 99, so a name looks like <time>-42.mp3. This
            // lowers the chance of two recordings in the same time unit sharing a file.
            int s = (int) (Math.random() * 100.0);
            //创建录音保存路径
            soundFile = new File(SDCardUtils.getDirectoryPath(Environment.DIRECTORY_MUSIC) + File.separator,
                    TimeFormatter.currentTimeString() + "-" + s + ".mp3");
            mp3Recorder = new MP3Recorder(soundFile);
            // The page is told recording has started only after start() returns. If start() throws,
            // isrecording is cleared and the page receives an error result.
            //开始录音
            mp3Recorder.start();
            success("正在录音...", jsCallback);
        } catch (Exception e) {
            isrecording = false;
            e.printStackTrace();
            error("录音失败", jsCallback);
        }
    }

    @JSMethod
    public void stopRecord(JSCallback jsCallback) {
        // A missing file means nothing was recorded, or it has already been uploaded. Only a toast
        // is shown, and the callback is not called.
        if (soundFile == null || !soundFile.exists()) {
            ToastUtils.showShort("未录音");
            return;
        }
        isrecording = false;
        // The recorder is stopped before uploading so that it finishes the file the upload reads.
        mp3Recorder.stop();
        uploadAudio(jsCallback);
    }

    @JSMethod
    public void startPlay(String audioUrl,JSCallback jsCallback) {
        // A null or empty URL is reported to the page as an error.
        if (audioUrl == null || "".equals(audioUrl)) {
            error("没有音频", jsCallback);
            return;
        }
        try {
            audioPlayer.mediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns at once. The prepared listener then starts playback and sends
            // the formatted duration.
            audioPlayer.mediaPlayer.prepareAsync();
            audioPlayer.mediaPlayer.setOnPreparedListener(mp -> {
                audioPlayer.mediaPlayer.start();
                success(TimeFormatter.formatDuration(audioPlayer.mediaPlayer.getDuration()), "音频时长", jsCallback);
            });
            audioPlayer.mediaPlayer.setOnCompletionListener(mp -> {
                // Resetting after completion returns the player to idle so the next setDataSource
                // is accepted.
                audioPlayer.mediaPlayer.reset();
            });
        } catch (IOException e) {
            e.printStackTrace();
            error("播放失败", jsCallback);
        } catch (IllegalStateException e) {
            ToastUtils.showShort("播放中...");
            e.printStackTrace();
        }
    }

    @JSMethod
    public void stopPlay() {
        // reset stops any playback and returns the player to idle; the page gets no answer.
        audioPlayer.mediaPlayer.reset();
    }

    /**
     * 上传音频
     * @param jsCallback 返回到JS
     */
    private void uploadAudio(JSCallback jsCallback) {
        // When offline, only a toast is shown and soundFile stays set.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mWXSDKInstance.w(), "网络连接异常！", Toast.LENGTH_SHORT).show();
            return;
        }
        upload(jsCallback);
    }

    /**
     * 上传音频
     * @param jsCallback 返回到JS
     */
    private void upload(JSCallback jsCallback) {

        // The signature uses the same scheme as the other plugins, MD5 of time + salt + UDID. Here
        // the device id comes from AppConfig.UDID and is sent as the udid field.
        long uniquecode = System.currentTimeMillis();
        String signStr = uniquecode + "YOUR_SIGN_SALT" + AppConfig.UDID;
        String tokenuuid = EncryptUtils.md5(signStr);

        // The file check comes after signing, so a vanished file means no request, no dialog and
        // no callback.
        if (soundFile == null || !soundFile.exists()) {
            return;
        }
        JmTipDialog tipDialog = new JmTipDialog.Builder(mWXSDKInstance.w())
                .setIconType(1)
                .setTipWord("正在上传录音...").create();
        tipDialog.show();
        RequestBuilder.upload(AppConfig.UPLOAD_URL)
                .addParam("udid", AppConfig.UDID)
                .addParam("uniquecode", String.valueOf(uniquecode))
                .addParam("tokenuuid", tokenuuid)
                .addFile("audiofile", soundFile)
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // soundFile is cleared on every answer, success or not. A later stopRecord
                        // therefore reports 未录音 until a new recording starts.
                        soundFile = null;
                        tipDialog.dismiss();
                        if (StringUtils.isEmpty(result)) {
                            ToastUtils.showShort("音频保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The reply is nested. The outer object needs code "200", and its data
                            // field holds the text of another JSON object with result and
                            // voicejson. For example, data {"result":"true","voicejson":"p"} gives
                            // audioPath p.
                            if (jsonObject.optString("code", "0").equals("200")) {
                                String data = jsonObject.optString("data", "");
                                if (StringUtils.isEmpty(data)) {
                                    return;
                                }
                                jsonObject = new JSONObject(data);
                                String video_saveResult = jsonObject.optString("result", "false");
                                String videojson = jsonObject.optString("voicejson", "");
                                // Only "true" reaches the page. Other codes, an empty data field,
                                // other result values and JSON errors give no callback.
                                if ("true".equals(video_saveResult)) {
                                    Map<String, String> audioPathJson = new HashMap<>();
                                    audioPathJson.put("audioPath", videojson);
                                    success(audioPathJson, "音频保存到云端成功！", jsCallback);
                                } else if ("false".equals(video_saveResult)) {
                                    ToastUtils.showShort("音频保存到云端失败！");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        soundFile = null;
                        tipDialog.dismiss();
                        ToastUtils.showShort("音频保存到云端失败！" + msg);
                    }
                });
    }


    /**
     * These helpers wrap results with JsResult and skip the call when the page passed no callback.
     */
    private void success(String msg, JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(JsResult.success(msg));
        }
    }

    private void success(Object result, String msg, JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(JsResult.successWithData(result, msg));
        }
    }

    private void error(String msg, JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(JsResult.error(msg));
        }
    }
}
