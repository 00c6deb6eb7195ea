/*
 * Implements a hold-to-talk dictation screen: pressing the microphone image starts a cloud
 * recognition session and a three-ring ripple animation, and releasing it stops listening. Results
 * arrive through mRecognizerListener and are reduced to plain text by parseResultJson. The text is
 * then handed back to the caller through setResult with code 33, and the activity finishes. The
 * recognizer is created once in initView, and configureRecognizer resets and reapplies its
 * parameters before each startListening. isRecord is shared by the touch handler and
 * handleMessage, so delayed ring starts are skipped once the finger lifts. onDestroy disposes the
 * permission subscription and cancels and destroys the recognizer.
 */
package com.eldero.android.product.application.control.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.search.activity.SearchInfoActivity;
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

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.speech_activity)
public class SpeechActivity extends BaseActivity implements View.OnClickListener {

    // 语音听写对象
    private SpeechRecognizer mIat;

    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;

    /**
     * Last text produced by parseResultJson; only a non-empty value returns to the caller.
     */
    private String resultStr;

    @ViewInject(R.id.rl_left_back_btn)
    private RelativeLayout rlback;

    @ViewInject(R.id.top_title)
    private TextView toptitle;

    //是否在录制
    private boolean isRecord = false;

    /**
     * Success is silent; any other code is shown to the user with its number.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    //文字说明
    @ViewInject(R.id.txt01)
    private TextView micText;

    //正常麦克风
    @ViewInject(R.id.normal)
    private ImageView normalImage;

    //波浪
    @ViewInject(R.id.wave1)
    private ImageView wave1;
    @ViewInject(R.id.wave2)
    private ImageView wave2;
    @ViewInject(R.id.wave3)
    private ImageView wave3;

    //启动页面传入的来源
    private String fromSource = "";

    private AnimationSet set1;
    private AnimationSet set2;
    private AnimationSet set3;

    /**
     * Subscription from requestRecordPermission, kept so onDestroy can dispose it; each new
     * request overwrites it.
     */
    private Disposable disposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposable != null){
            disposable.dispose();
        }
        // mIat is null if creation failed; cancel ends a running session before destroy releases
        // the recognizer.
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }

    }

    @Override
    public void initParams() {
        super.initParams();
        SpeechUtility.createUtility(this, "appid=" + "YOUR_APP_ID");
        // A missing or empty "from" extra becomes an empty string, so fromSource is never null.
        fromSource = StringUtils.isEmpty((CharSequence) getIntent().getStringExtra("from")) ? "" : getIntent().getStringExtra("from");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        toptitle.setText("语音听写");
        rlback.setOnClickListener(this);
        //模拟三个圈圈波纹动画
        set1 = createAnimationSet();
        set2 = createAnimationSet();
        set3 = createAnimationSet();
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(SpeechActivity.this, mInitListener);
        // 在线语音听写
        mEngineType = SpeechConstant.TYPE_CLOUD;
        // The listener returns true for every event, so it keeps receiving the UP or CANCEL that
        // ends the press.
        normalImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (null == mIat) {
                            // 创建单例失败
                            showToast("初始化失败");
                        } else {
                            // If RECORD_AUDIO is not granted, this press only asks for permission
                            // and does not start listening; the user must press again after
                            // granting.
                            int permission = getPackageManager().checkPermission("android.permission.RECORD_AUDIO", getPackageName());
                            boolean flag = (permission == PackageManager.PERMISSION_GRANTED ? true : false);
                            if (!flag) {
                                requestRecordPermission();
                            } else {
                                // isRecord is set before the ripple starts so the delayed ring
                                // messages see it as true.
                                isRecord = true;
                                startWaveAnimation();
                                // 移动数据分析，收集开始听写事件
                                FlowerCollector.onEvent(SpeechActivity.this, "iat_recognize");
                                micText.setText("正在聆听···");
                                configureRecognizer();
                                mIat.startListening(mRecognizerListener);
                            }
                        }
                        break;
                    // stopListening ends capture but still lets the recognizer return a result for
                    // the audio already recorded, unlike cancel.
                    case MotionEvent.ACTION_UP:
                        isRecord = false;
                        stopWaveAnimation();
                        if (null == mIat) {
                            // 创建单例失败
                            showToast("初始化失败");
                        } else {
                            mIat.stopListening();
                        }
                        break;
                    // A cancelled gesture abandons the session without waiting for a result.
                    case MotionEvent.ACTION_CANCEL:
                        isRecord = false;
                        stopWaveAnimation();
                        if (null != mIat) {
                            mIat.cancel();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * A denial shows a toast; a grant does nothing further, so recording begins only on the next
     * press.
     */
    public void requestRecordPermission() {
        disposable = new RxPermissions(this).request(
                new String[]{
                        Manifest.permission.RECORD_AUDIO,
                }).subscribe(granted -> {
            if (!granted) {
                ToastUtils.showShort(R.string.refusing_authorization);
            }
        });
    }


    /**
     * 参数设置
     */
    public void configureRecognizer() {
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


        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "2000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "500");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

        // 设置音频保存格式和路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The same fixed path is used for every session.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 会话监听
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        // Any error resets the prompt and stops the ripple; isRecord stays as it is until the
        // finger lifts.
        @Override
        public void onError(SpeechError error) {
            // 错误码10118表示没有说话
            micText.setText("请说话···");
            stopWaveAnimation();
            // This is reached, for example, when nothing is said within the 2000 ms front-silence
            // window set in configureRecognizer.
            if (error.getErrorCode() == 10118) {
                showToast("说话内容不能为空");
            } else {
                showToast("录音失败，请检查你的麦克风权限");
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            stopWaveAnimation();
        }

        // isLast is ignored: every result callback is parsed, and the first non-empty text closes
        // the screen.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            stopWaveAnimation();
            handleResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * The text goes back under the "speech" extra with result code 33, and the intent is only
     * result data for the activity that started this one. An empty parse, from no words or
     * malformed JSON, keeps the screen open for another try.
     */
    private void handleResult(RecognizerResult results) {
        resultStr = parseResultJson(results.getResultString());
        if (!TextUtils.isEmpty(resultStr)) {
            Intent intent = new Intent();
            intent.putExtra("speech", resultStr);
            intent.setClass(SpeechActivity.this, SearchInfoActivity.class);
            setResult(33, intent);
            finish();
        }
    }

    /**
     * Concatenates the first candidate of every segment: for
     * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} it returns "你好". A parse error is printed and
     * the words collected so far are returned, so a missing "ws" yields an empty string.
     */
    public static String parseResultJson(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the top candidate at index 0 is used; an empty "cw" array throws and ends
                // collection at that segment.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_left_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Starts ring two (sent 600 ms after pressing) and ring three (1200 ms) only while the user is
     * still holding, so a short press does not leave rings animating after release.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                if (isRecord) {
                    wave2.startAnimation(set2);
                }
                break;
            case 3:
                if (isRecord) {
                    wave3.startAnimation(set3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建波纹动画
     *
     * @return
     */
    private AnimationSet createAnimationSet() {
        // Passing true makes the scale and alpha children share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        // Each ring grows from 1x to 2.3x around its own centre while fading from full to 10%
        // alpha over 1800 ms. It repeats forever (-1) until cleared.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.3f, 1.0f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(-1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(1800);
        alphaAnimation.setRepeatCount(-1);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        return set;
    }

    /**
     * 启动波纹动画
     */
    private void startWaveAnimation() {
        // The 600 ms stagger is one third of the 1800 ms cycle, so the three waves stay evenly
        // spaced.
        wave1.startAnimation(set1);
        uiHandler.sendEmptyMessageDelayed(2, 600);
        uiHandler.sendEmptyMessageDelayed(3, 1200);
    }

    /**
     * 停止动画
     */
    private void stopWaveAnimation() {
        // Pending ring messages are not removed here; handleMessage relies on isRecord to skip
        // them.
        wave1.clearAnimation();
        wave2.clearAnimation();
        wave3.clearAnimation();
    }
}
