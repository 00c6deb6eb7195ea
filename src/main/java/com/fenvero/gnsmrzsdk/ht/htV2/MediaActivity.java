/*
 * Runs a lip-reading video check. onCreate parses the "type" intent extra as JSON into params and
 * keeps its "type" value. A click on submit fetches a reading code, shows it and records for five
 * seconds on a countdown. When the countdown ends, the labels are merged into params, which are
 * encrypted and posted together with the recorded video. The reply's "data" value then picks the
 * next screen by type. The pending requests share the activity as their OkHttpUtils tag, so
 * onDestroy can cancel them, and onPause and onDestroy release the camera and null it, which the
 * timer checks before using it.
 */
package com.fenvero.gnsmrzsdk.ht.htV2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvero.gnsmrzsdk.R;
import com.fenvero.gnsmrzsdk.http.ApiUrls;
import com.fenvero.gnsmrzsdk.http.RequestContext;
import com.fenvero.gnsmrzsdk.http.callback.CallbackHelper;
import com.fenvero.gnsmrzsdk.http.callback.DialogStringCallback;
import com.fenvero.gnsmrzsdk.act.BaseActivity2;
import com.fenvero.gnsmrzsdk.util.AppLogger;
import com.fenvero.gnsmrzsdk.util.Crypto;
import com.fenvero.gnsmrzsdk.util.DialogConstants;
import com.fenvero.gnsmrzsdk.camerasurfaceview.CameraConfig;
import com.fenvero.gnsmrzsdk.camerasurfaceview.CameraSurfaceView;
import com.fenvero.gnsmrzsdk.webview.WebViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;

public class MediaActivity extends BaseActivity2 implements View.OnClickListener {

    Button submitButton;
    TextView countdownView;

    private ContentLoadingProgressBar progressBar;

    private CameraSurfaceView cameraView;
    private TextView labelView;

    /**
     * JSON parsed from the "type" intent extra in onCreate. It is later extended with labels and
     * labelsId and encrypted as the upload's "param" field.
     */
    private JSONObject params;
    /**
     * The "type" value read from params. It is kept here even after it is removed from params,
     * because it still selects the verify URL and how success is handled.
     */
    String type;
    /**
     * Filled from a successful reading-code reply and copied into params when the countdown
     * finishes.
     */
    private String labelsId, labels;
    private String apiUrl;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
                // Ignoring clicks while the camera view reports recording stops a second
                // reading-code request and a second recording from starting over the current one.
                if (cameraView.isRecording) {
                    return;
                }
            {
                CallbackHelper callbackHelper = new CallbackHelper();
                final RequestContext requestContext = RequestContext.getInstance();
                // First step of the flow: a GET for the reading code. Recording starts only after
                // its reply returns code "0".
                final String url = ApiUrls.LABELS_URL;
                DialogStringCallback getStringCallback = new DialogStringCallback(this, callbackHelper, "阅读码请求中", Boolean.FALSE) {


                    @Override
                    public final void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The progress bar is visible only while the reading-code request is in
                        // flight. onAfter hides it again whatever the outcome.
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.show();
                    }

                    @Override
                    public final void onAfter(int id) {
                        super.onAfter(id);
                        progressBar.hide();
                    }

                    @Override
                    public final void handleResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "0" starts recording. Any other code shows a failure text
                            // and lets the user tap again. A reply missing "code", "labelsId" or
                            // "labels" throws JSONException and ends in the toast below.
                            if (jsonObject.getString("code").equals("0")) {

                                labelsId = jsonObject.getString("labelsId");
                                labels = jsonObject.getString("labels");
                                labelView.setText(labels);

                                cameraView.startRecording();
                                // Five seconds total with one-second ticks. The shown number is
                                // millisUntilFinished / 1000 truncated, so for example 3999 ms
                                // shows 3.
                                new CountDownTimer(5 * 1000, 1000) {
                                    @SuppressLint("DefaultLocale")
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        countdownView.setText(String.format("剩下 %d S",
                                                millisUntilFinished / 1000));
                                        // The button is disabled again on each tick, so it stays
                                        // off for the whole recording until onFinish enables it.
                                        submitButton.setEnabled(false);
                                        submitButton.setText("视频录制中...");
                                    }

                                    @Override
                                    public final void onFinish() {
                                        // onPause and onDestroy null cameraView after releasing
                                        // it. A timer still running after that returns here
                                        // instead of touching the released view.
                                        if (cameraView == null) {
                                            return;
                                        }
                                        labelView.setText("****");
                                        submitButton.setEnabled(true);
                                        submitButton.setText("录制成功");
                                        // Recording is stopped before the upload is built, so the
                                        // video file is complete when it is attached.
                                        cameraView.stopRecording();
                                        countdownView.setText("");

                                        try {
                                            // The reading code shown to the user goes to the
                                            // server with its id, so the spoken labels can be
                                            // matched to the video.
                                            params.put("labels", labels);
                                            params.put("labelsId", labelsId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // isNull is true both for a missing key and a JSON null.
                                        // So "type" is removed only when it holds a real value,
                                        // and the encrypted payload never carries it.
                                        if (!params.isNull("type")) {
                                            params.remove("type");
                                        }


                                        // Only the exact type "CYType_home_ewm" uses the EWM
                                        // verify endpoint. Every other value, including null, uses
                                        // the standard lip-verify URL.
                                        if (type != null && type.equals("CYType_home_ewm")) {
                                            apiUrl = ApiUrls.LIP_VERIFY_EWM_URL;

                                        } else {
                                            apiUrl = ApiUrls.LIP_VERIFY_URL;
                                        }

                                        AppLogger.log("唇语验证入参：", params.toString());
                                        CallbackHelper callbackHelper = new CallbackHelper();
                                        RequestContext requestContext = RequestContext.getInstance();
                                        // The whole params JSON is encrypted into one string and
                                        // sent as the "param" form field, next to a fixed channel
                                        // of "11".
                                        String param = Crypto.encrypt(params.toString());
                                        String url = apiUrl;
                                        DialogStringCallback getStringCallback = new DialogStringCallback(MediaActivity.this, callbackHelper, "认证中...") {

                                            // Holds the "data" value from the verify reply. It is
                                            // used to build the result-page URL when type is "3".
                                            private String responseData;

                                            @Override
                                            public final void onAfter(int id) {
                                                super.onAfter(id);
                                                // Runs after the verify request ends whatever the
                                                // outcome, so the button always offers another
                                                // recording.
                                                submitButton.setText("重新录制");
                                            }


                                            @Override
                                            public final void onBefore(Request request, int id) {
                                                super.onBefore(request, id);
                                                submitButton.setText("认证中...");
                                            }

                                            @Override
                                            public final void onSuccess(String response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    // A reply without "data" throws here. The error is
                                                    // shown and the type routing below is skipped.
                                                    responseData = jsonObject.getString("data");

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    showMessage("[唇语验证-错误]：", e.toString());
                                                    return;
                                                }

                                                // "3" opens the result page, "4" reports back to the host callback
                                                if ("3".equals(type)) {
                                                    MediaActivity.this.context.startActivity(new Intent(MediaActivity.this.context,
                                                            WebViewActivity.class).putExtra("url", ApiUrls.RESULT_PAGE_URL + responseData + "&CYType_home_ewm"));

                                                } else if ("4".equals(type)) {
                                                    // Reports "0" to the handler returned by
                                                    // JLWZ.getCb(), then closes this screen.
                                                    JLWZ.getCb().onResult("0");
                                                    finish();
                                                } else if (type != null && type.equals("CYType_home_ewm")) {
                                                    showMessage("验证通过！", DialogConstants.DEFAULT_MESSAGE);

                                                    startActivity(new Intent(MediaActivity.this.context,
                                                            WebViewActivity.class).putExtra("url", ApiUrls.HOME_EWM_URL));
                                                }
                                            }

                                            @Override
                                            public final void onFailure(String errorInfo) {
                                                // String.valueOf keeps a null errorInfo from
                                                // throwing, so the text then reads "null".
                                                countdownView.setText("[错误信息]:".concat(String.valueOf(errorInfo)));
                                            }
                                        };
                                        // Multipart POST of face.mp4 from a folder under
                                        // CameraConfig.basePath. The upload sends whatever file is
                                        // at that path, so the recording must have been written
                                        // there.
                                        OkHttpUtils.post()
                                                .tag(MediaActivity.this)
                                                .addFile("file", "face.mp4", new File(CameraConfig.basePath + "/金陵网证/media/", "face.mp4"))
                                                .url(url)
                                                .addParam("channel", "11")
                                                .addParam("param", param)
                                                .addHeader("Content-Type", "multipart/form-data")
                                                .build().execute(getStringCallback);
                                    }
                                }.start();


                            } else {

                                // A non-zero code resets the button text so the user can request a
                                // new reading code.
                                countdownView.setText("阅读码请求失败！");
                                submitButton.setText("重新录制");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MediaActivity.this, "[获取阅读码-解析失败]:" + e.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        countdownView.setText("阅读码请求失败！");
                        submitButton.setText("重新录制");

                    }

                    @Override
                    public final void onResponse(Object response, int id) {
                        // The callback gets the body as an Object. It is cast to String and parsed
                        // by handleResponse.
                        handleResponse((String) response);

                    }

                };
                // Tagged with this activity so that cancelTag in onDestroy drops it, as it does
                // the upload.
                OkHttpUtils.get().tag(this).url(url).build().execute(getStringCallback);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_media);
        labelView = findViewById(R.id.labels);
        cameraView = findViewById(R.id.surfaceView);
        submitButton=findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        countdownView = findViewById(R.id.numTimeTextView);

        titleText.setText("唇语视频认证");

        progressBar = findViewById(R.id.progressbar);
        Intent intent = getIntent();
        String data = intent.getStringExtra("type");

        try {
            // If the extra is missing or is not valid JSON, the exception is only printed, and
            // type stays null.
            params = new JSONObject(data);
            type = params.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both tagged requests first, so their callbacks don't update views of a destroyed
        // activity.
        OkHttpUtils.getInstance().cancelTag(this);
        if (cameraView != null) {
            // Released and nulled so the countdown's onFinish sees null and skips stopRecording
            // and the upload.
            cameraView.release();
            cameraView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen without finishing releases the camera and finishes the activity. A
        // recording can't be resumed after the app goes to the background; the user starts the
        // screen again.
        if (!isFinishing()) {
            if (cameraView != null) {
                cameraView.release();
                cameraView = null;
            }
            finish();
        }
    }
}
