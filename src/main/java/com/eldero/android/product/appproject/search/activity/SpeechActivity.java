/*
 * Runs a push-to-talk dictation screen. Pressing the button starts cloud speech recognition and
 * staggered ring animations, and lifting the finger stops recording. The first non-empty
 * recognized text is sent to one of three places, chosen by the speechFrom intent extra. The
 * isdown flag is shared between the touch handler and MyHandler, so delayed ring starts are
 * dropped once the press ends. onDestroy releases the permission subscription, the pending
 * messages and the recognizer.
 */
package com.eldero.android.product.appproject.search.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.search.presenter.SearchMainPresenter;
import com.eldero.android.product.databinding.ActivitySpeechBinding;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.sunflower.FlowerCollector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import io.reactivex.disposables.Disposable;

public class SpeechActivity extends BaseActivity<SearchMainPresenter, ActivitySpeechBinding>  {

    /**
     * True only between a permitted ACTION_DOWN and the next UP or CANCEL; MyHandler checks it so
     * a ring posted with a delay does not start after release.
     */
    private boolean isdown=false;
    private static final int MSG_WAVE2_ANIMATION = 2;
    private static final int MSG_WAVE3_ANIMATION = 3;
    /**
     * Delay in milliseconds between ring starts: wave2 starts at 600 ms and wave3 at 1200 ms after
     * wave1.
     */
    private static final int OFFSET = 600;
    public static final int NONE = 0;
    /**
     * Created in initView; showWaveAnimation posts delayed messages to it, and onDestroy clears
     * them.
     */
    private MyHandler handler;

    /**
     * Stays null if creation fails, which handleRecordTouch checks on every press and release.
     */
    private SpeechRecognizer mIat;// 语音听写对象
    private AnimationSet mAnimationSet1, mAnimationSet2, mAnimationSet3;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private String speechText;
    /**
     * Holds the RECORD_AUDIO request subscription until onDestroy disposes it.
     */
    private Disposable mDisposable;
    /**
     * Picks the destination in printResult; "1" is the default when the extra is missing or empty.
     */
    private  String speechFrom = "1";
    /**
     * Forwarded only when speechFrom is "2".
     */
    private String speechWebid = "";

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData() {
        // Each ring view gets its own set, so clearing or starting one does not touch the others.
        mAnimationSet1 = initAnimationSet();
        mAnimationSet2 = initAnimationSet();
        mAnimationSet3 = initAnimationSet();

        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mEngineType = SpeechConstant.TYPE_CLOUD;

        //开始说话
        binding.normal.setOnTouchListener(this::handleRecordTouch);

    }

    @Override
    public void initView() {

        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

        binding.topTitle.setText("语音听写");
        binding.rlLeftBackBtn.setOnClickListener(v -> finish());
        handler = new MyHandler();
        // getStringExtra returns null for an absent key, so the isEmpty check below restores "1".
        if(getIntent()!=null){
            speechFrom = getIntent().getStringExtra("speechFrom");
            speechWebid = getIntent().getStringExtra("speechWebid");
        }
        if(StringUtils.isEmpty(speechFrom)){
            speechFrom = "1";
        }

    }



    @Override
    public ActivitySpeechBinding getBinding(LayoutInflater inflater) {
        return ActivitySpeechBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }
    /**
     * 动画
     *
     * @return 动画集合
     */
    private AnimationSet initAnimationSet() {
        // Passing true makes the scale and alpha animations share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // Grows the view from 1x to 2.3x around its own centre while fading from 1.0 to 0.1, both
        // over 1800 ms and repeating forever, so only clearAnimation stops a ring.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 2.3f, 1.0f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1800);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.1f);
        alphaAnim.setDuration(1800);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnim);
        return animationSet;
    }
    /**
     * 识别的字符串，多个符合的只取第一个
     *
     * @param results json
     */
    public static String parseIatResult(String results) {
        // Joins the first candidate "w" of each entry in "ws"; for example, ws of
        // [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] gives "你好". A parse error is caught and the text built
        // so far is returned, which may be empty.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(results);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret.toString();
    }
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Any code other than SUCCESS only shows a toast; mIat is still assigned.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 移除动画
     */
    private void clearWaveAnimation() {
        binding.wave1.clearAnimation();
        binding.wave2.clearAnimation();
        binding.wave3.clearAnimation();
    }
    /**
     * 听写监听器。
     */

    private RecognizerListener mRecoListener = new RecognizerListener() {
        // 听写结果回调
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Called for each partial result; isLast is not read, so the first chunk with text
            // already finishes the screen in printResult.
            clearWaveAnimation();
            printResult(results);
        }

        // 识别回调错误
        @Override
        public void onError(SpeechError error) {
            binding.txt01.setText("请说话···");
            clearWaveAnimation();
            // MSP_ERROR_NO_DATA means nothing was heard; every other error is reported as a
            // microphone permission problem.
            if (error.getErrorCode() == ErrorCode.MSP_ERROR_NO_DATA) {
                showTip("说话内容不能为空");
            } else {
                showTip("录音失败，请检查你的麦克风权限");
            }

        }

        // 停止录音
        public void onEndOfSpeech() {
            clearWaveAnimation();

        }

        // 开始说话
        @Override
        public void onBeginOfSpeech() {

        }

        //  扩展用接口
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        // 音量变化
        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }


    };
    /**
     * Empty text, such as a punctuation-only chunk or a failed parse, is ignored, and the screen
     * stays open for later results.
     */
    private void printResult(RecognizerResult results) {
        speechText = parseIatResult(results.getResultString());

        if (!TextUtils.isEmpty(speechText)) {
            if(speechFrom.equals("1")){
                Intent intent=new Intent();
                intent.putExtra("speech",speechText);
                intent.setClass(this, SearchMainActivity.class);

                // For "1", the text goes back to the caller under "speech" with result code 33;
                // "2" opens JSApprovalSearchActivity with keyword and webid; any other value opens
                // SearchInfoActivity with keyword. Every branch finishes this screen.
                setResult(33,intent);
                finish();
            }else if(speechFrom.equals("2")){
                Intent intent=new Intent();
                intent.putExtra("keyword",speechText);
                intent.putExtra("speechWebid",speechWebid);
                intent.setClass(this, JSApprovalSearchActivity.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent=new Intent();
                intent.putExtra("keyword",speechText);
                intent.setClass(this, SearchInfoActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void showTip(final String str) {
        ToastUtils.showShort(str);
    }


    /**
     * 开始波动动画
     */
    private void showWaveAnimation() {
        // wave1 starts at once; the other two are started later by MyHandler, only if the button
        // is still held.
        binding.wave1.startAnimation(mAnimationSet1);
        handler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, OFFSET);
        handler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, OFFSET * 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing here stops the permission callback from running after the activity is gone.
        if (mDisposable!=null){
            mDisposable.dispose();
        }
        if (handler != null) {
            // Passing null removes every pending ring message, so none reaches the destroyed
            // views.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != mIat) {
            // cancel ends any session still running before destroy releases the recognizer.
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Only requests the permission; the press that triggered it does not start listening, so the
     * user must press again after granting.
     */
    public void SpeechPermission() {
        mDisposable = new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                });


    }

    public boolean handleRecordTouch(View v, MotionEvent event) {
        int action = event.getAction();
        boolean per = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (null == mIat) {
                    showTip("初始化失败");
                } else {
                    // Permission is checked on every press, because the user can revoke it while
                    // the screen is open.
                    per = getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED;
                    if (per) {
                        isdown = true;
                        showWaveAnimation();
                        FlowerCollector.onEvent(this, "iat_recognize");
                        binding.txt01.setText("正在聆听···");

                        // Parameters are reset and applied before startListening, so they take
                        // effect for this session.
                        setParam();

                        mIat.startListening(mRecoListener);

                    }else{
                        SpeechPermission();
                    }
                }
                break;
            // CANCEL discards the session with no result; UP instead calls stopListening, which
            // ends recording and lets the final result arrive through mRecoListener.
            case MotionEvent.ACTION_CANCEL: {
                isdown = false;
                clearWaveAnimation();
                if (null != mIat) {
                    mIat.cancel();
                }

                break;
            }
            case MotionEvent.ACTION_UP:
                isdown = false;
                clearWaveAnimation();
                if (null == mIat) {
                    showTip("初始化失败");
                } else {
                    mIat.stopListening();
                }

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 参数设置
     *
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        // Front and back endpoint silence limits in milliseconds: 2000 ms without speech at the
        // start ends the session, and 500 ms of silence after speech ends it.
        mIat.setParameter(SpeechConstant.VAD_BOS, "2000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "500");


        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");


        // 保存音频
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recorded audio is written as wav to msc/iat.wav under external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");

    }

    /**
     * An inner class, so it reads the activity's binding, isdown and animation sets directly.
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        public WeakReference<SpeechActivity> mActivity;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            switch (msg.what) {
                case MSG_WAVE2_ANIMATION:
                    if(!isdown){
                        return;
                    }
                    binding.wave2.startAnimation(mAnimationSet2);
                    break;
                case MSG_WAVE3_ANIMATION:
                    if(!isdown){
                        return;
                    }
                    binding.wave3.startAnimation(mAnimationSet3);
                    break;
            }
        }
    }

}
