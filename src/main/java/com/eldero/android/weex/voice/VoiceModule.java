/*
 * Records audio from a Weex page, uploads the recording, and plays audio from a path. startRecord
 * checks the SD card and the recording flag, asks for the microphone permission, and sets up the
 * RecordManager singleton to write 16 kHz, 16-bit PCM WAV into the music cache directory.
 * VoiceRecordListener hands the finished file back through setSoundFile. stopRecord stops the
 * recorder and, if that file exists, uploads it while a progress dialog is shown, then returns the
 * server's audio path. Playback reuses the Player's MediaPlayer, so starting new audio resets
 * whatever was playing.
 */
package com.eldero.android.weex.voice;

import android.app.Activity;
import android.media.AudioFormat;
import android.os.Environment;
import android.widget.Toast;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.product.config.WeexConfig;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.audioRecoder.Player;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import app.voice.VoiceRecordListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

//手机录音
public class VoiceModule extends WXModule {

    /**
     * Taken once from Player.getInstance(). startPlay and stopPlay reset and reuse its mediaPlayer
     * instead of creating new players.
     */
    private final Player player = Player.getInstance();
    /**
     * Set when a recording starts. It is cleared when start fails, when stopRecord finds a file,
     * or when the activity is destroyed. While it is set, startRecord refuses with a toast.
     */
    private boolean isrecording = false;
    private RecordManager mRecorder;

    private Disposable mDisposable;
    /**
     * Set by VoiceRecordListener through setSoundFile. Both upload outcomes clear it, so a later
     * stopRecord does not upload the same file again.
     */
    private File soundFile;

    @Override
    public void onActivityDestroy() {
        // The recorder is stopped on destroy while recording or when a recorded file exists.
        if (isrecording || (soundFile != null && soundFile.exists())) {
            if(mRecorder!=null){
                mRecorder.stop();
            }
        }

        isrecording = false;
        if(mDisposable!=null){
            mDisposable.dispose();
        }
        super.onActivityDestroy();
    }

    //播放音频
    @JSMethod
    public void startPlay(String audioPath, final JSCallback callback) {
        if (audioPath == null || "".equals(audioPath)) {
            WeexCallback.error(callback,"没有音频");
            return;
        }
        try {
            // reset puts the player back to idle, so setDataSource is allowed even while earlier
            // audio is playing.
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(audioPath);
            // prepareAsync returns at once. The prepared listener starts playback and reports the
            // duration, returned in seconds after AudioTimeUtils converts the milliseconds.
            player.mediaPlayer.prepareAsync();
            player.mediaPlayer.setOnPreparedListener(mp -> {
                player.mediaPlayer.start();
                WeexCallback.success(callback,AudioTimeUtils.convertMilliSecondToSecond(player.mediaPlayer.getDuration()),"音频时长");
            });
            // Resetting on completion leaves the player idle for the next startPlay.
            player.mediaPlayer.setOnCompletionListener(mp -> player.mediaPlayer.reset());
        } catch (IOException e) {
            e.printStackTrace();
            WeexCallback.error(callback,"播放失败");
        } catch (IllegalStateException e) {
            ToastUtils.showShort("播放中...");
            e.printStackTrace();
        }
    }

    //开始录音音频
    @JSMethod
    public void startRecord(final JSCallback callback) {
        // Both early returns only show a toast and do not call the callback.
        if (!SDCardUtils.isSDCardEnable()) {
            ToastUtils.showShort("SD卡不存在，请插入SD卡！");
            return;
        }
        if (isrecording) {
            ToastUtils.showShort("正在录音！");
            return;
        }
        final Activity context = (Activity) mWXSDKInstance.getContext();
        RxPermissions rxPermissions = new RxPermissions(context);
        mDisposable = rxPermissions
                .request("android.permission.RECORD_AUDIO")
                .subscribe(granted -> {
                    if (granted) {
                        start(callback);
                    } else {
                        WeexCallback.error(callback,"未开启录音权限");
                    }
                });

    }

    //停止播放音频
    @JSMethod
    public void stopPlay() {
        player.mediaPlayer.reset();
    }

    //录音结束并上传
    @JSMethod
    public void stopRecord(final JSCallback callback) {
        // Stopping hands the recording to soundFile (VoiceRecordListener). Uploading happens only
        // when soundFile points to an existing file. Otherwise the user only gets a toast.
        if (mRecorder != null) {
            mRecorder.stop();
        }
        if (soundFile != null && soundFile.exists()) {
            isrecording = false;
            uploadAudio(callback);
        } else {
            ToastUtils.showShort("未录音");
        }
    }


    /**
     * Public so the record listener, which is given this module in start, can hand over the
     * finished file.
     */
    public void setSoundFile(File soundFile) {
        this.soundFile = soundFile;
    }

    private void start(final JSCallback callback) {
        isrecording = true;
        try {
            // The singleton is initialised on every start. Each change below edits its current
            // config before handing it back.
            mRecorder = RecordManager.getInstance();
            mRecorder.init(UtilsInit.getApp(), true);

            mRecorder.changeFormat(RecordConfig.RecordFormat.WAV);
            // 16000 samples per second at 2 bytes each (PCM 16-bit) is 32,000 bytes per second per
            // channel.
            RecordConfig recordConfig = mRecorder.getRecordConfig().setSampleRate(16000);
            mRecorder.changeRecordConfig(recordConfig);
            mRecorder.changeRecordConfig(mRecorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
            // The trailing separator makes the recorder's file names land inside the directory
            // rather than being appended to its name.
            mRecorder.changeRecordDir(SDCardUtils.getCachePath(Environment.DIRECTORY_MUSIC) + File.separator);

            mRecorder.setRecordResultListener(new VoiceRecordListener(this));
            // 开始录音
            mRecorder.start();
            // This success only means recording began. The file's server path arrives later
            // through the stopRecord callback.
            WeexCallback.success(callback,"正在录音...");
        } catch (Exception e) {
            // Clearing the flag on any setup exception lets startRecord be tried again.
            isrecording = false;
            e.printStackTrace();
            WeexCallback.error(callback,"录音失败");
        }
    }

    private void uploadAudio(final JSCallback callback) {
        // When offline the user gets only a toast and the callback is not called. soundFile is
        // kept, so a later stopRecord tries the upload again.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mWXSDKInstance.getContext(), "网络连接异常！", Toast.LENGTH_SHORT).show();
        } else {
            upload(callback);
        }
    }

    private void upload(final JSCallback callback) {
        final long uniqueCode = System.currentTimeMillis();
        // Same token scheme as the file upload: the MD5 of the millisecond timestamp, the constant
        // and the device UUID.
        final String tokenUuid = EncryptUtils.encryptMD5ToString(uniqueCode + "YOUR_TOKEN_SALT" + WeexConfig.UUID);
        if (soundFile != null && soundFile.exists()) {
            final JmTipDialog mTipDialog = new JmTipDialog.Builder(mWXSDKInstance.getContext())
                    .setIconType(1)
                    .setTipWord("正在上传录音...")
                    .create();
            mTipDialog.show();
            HttpUtils.jpaasUpload(BaseConfig.JMOPEN_APP_ID, "mtwjsc")
                    .upForms("udid", WeexConfig.UUID)
                    .upForms("uniquecode", uniqueCode)
                    .upForms("tokenuuid", tokenUuid)
                    .addFile("audiofile", soundFile)
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onFail(int code, String msg) {
                            // Both outcomes clear soundFile before anything else, so only a new
                            // recording can be uploaded afterwards.
                            soundFile = null;
                            mTipDialog.dismiss();
                            ToastUtils.showShort("音频保存到云端失败！"+msg);
                        }

                        @Override
                        public void onSuccess(String response) {
                            soundFile = null;
                            mTipDialog.dismiss();
                            if (StringUtils.isEmpty(response)) {
                                ToastUtils.showShort("音频保存到云端失败！");
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success needs code "200", then data JSON whose "result" is
                                // "true". For example, data {"result":"true","voicejson":"a.wav"}
                                // returns {audioPath:"a.wav"}. Blank data gives no callback at
                                // all.
                                if (jsonObject.optString("code", "0").equals("200")) {
                                    String data = jsonObject.optString("data", "");
                                    if (!StringUtils.isSpace(data)) {
                                        JSONObject object = new JSONObject(data);
                                        String result = object.optString("result", "false");
                                        String audioPath = object.optString("voicejson", "");
                                        Map<String, String> content = new HashMap<>();
                                        content.put("audioPath", audioPath);
                                        if ("true".equals(result)) {
                                            WeexCallback.success(callback,content,"音频保存到云端成功！");
                                        } else {
                                            WeexCallback.error(callback,"音频保存到云端失败！");
                                        }
                                    }
                                } else {
                                    WeexCallback.error(callback,"音频保存到云端失败！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                WeexCallback.error(callback,"音频保存到云端失败！");
                            }
                        }
                    });
        }
    }

}
