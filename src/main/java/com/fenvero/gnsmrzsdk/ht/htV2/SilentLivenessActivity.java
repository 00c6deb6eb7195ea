/*
 * Runs a silent face-liveness check inside an activity: onCreate copies the license and model
 * assets into app storage, initializes the liveness SDK with livenessListener, and starts one
 * background thread that keeps feeding 640x480 NV21 preview frames to the SDK until the stopped
 * flag is set. The SDK reports back through livenessListener, which crops the face from the first
 * returned frame, Base64-encodes it and posts it to one of two server endpoints chosen by the
 * HtType value from the "type" extra. Results reach the UI as Handler message codes: 0 for
 * success, 1 and 2 for errors. onPause stops the loop, cancels the SDK and finishes the activity.
 */
package com.fenvero.gnsmrzsdk.ht.htV2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvero.gnsmrzsdk.R;
import com.fenvero.gnsmrzsdk.http.HttpClient;
import com.fenvero.gnsmrzsdk.http.ApiUrls;
import com.fenvero.gnsmrzsdk.http.callback.ApiResponse;
import com.fenvero.gnsmrzsdk.http.callback.HttpCallback;
import com.fenvero.gnsmrzsdk.util.Base64Util;
import com.fenvero.gnsmrzsdk.util.JsonParams;
import com.fenvero.gnsmrzsdk.util.Messages;
import com.fenvero.gnsmrzsdk.util.Crypto;
import com.fenvero.gnsmrzsdk.util.TextViewUtil;
import com.fenvero.gnsmrzsdk.ht.BitmapUtil;
import com.fenvero.gnsmrzsdk.ht.ImageSaver;
import com.fenvero.gnsmrzsdk.ht.LivenessErrorHandler;
import com.fenvero.gnsmrzsdk.webview.WebViewActivity;
import com.sensetime.senseid.sdk.liveness.silent.LivenessActivity;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.common.util.DeviceUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceState;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class SilentLivenessActivity extends LivenessActivity {
    /**
     * Appended to getFilesDir(), so the SDK files live in the app's private files directory; the
     * trailing slash matters because file names are concatenated straight onto it.
     */
    private static final String sdkDataPath = "/sensetime/";
    // 是否需要退出
    volatile boolean stopped = true;
    // 检测用的线程
    private ExecutorService executor = null;
    // 屏幕提示信息
    private TextView noteTextView   = null;
    // 相机预览界面
    CameraPreviewView cameraPreview = null;
    // 屏幕尺寸
    Size screenSize                 = null;
    /**
     * Set to this in onCreate and used as the context for error dialogs, HTTP callbacks and
     * intents started from the anonymous inner classes.
     */
    Activity activity;
    /**
     * Only the result of the first init call is checked, at the end of onCreate; the retry in the
     * submit click handler overwrites it without checking it.
     */
    private ResultCode initResult;
    private String faceStateName;
    /**
     * Written in onDetectOver just before message 0 is sent; the handler reads it to build the
     * upload.
     */
    private Bitmap faceBitmap;
    private String imageBase64;
    /**
     * Parsed from the "type" extra and stays null if that JSON is invalid. The non-ewm upload
     * removes its "type" and "HtType" keys, so it changes after the first successful detection.
     */
    private JsonParams requestParams;
    private String hintText;
    private TextView submitButton;
    /**
     * Null when parsing fails or the key is absent; both the title and the upload route depend on
     * it.
     */
    private String htType;
    private TextView countdownTextView;
    /**
     * A new instance is created for each upload; its code and message are read after
     * HttpCallback.handleResponse has run.
     */
    private ApiResponse apiResponse;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        activity=SilentLivenessActivity.this;
        final String dataPath = getFilesDir().getPath() + sdkDataPath;
        Log.d("tag-path:", dataPath);
        // If checkPermission returns false for camera and storage access, error code 2 is shown
        // and the activity finishes before any layout or SDK setup.
        if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LivenessErrorHandler.showError(activity, 2);
            finish();
        } else {
            setContentView(R.layout.activity_ht);
            noteTextView = (TextView) findViewById(R.id.linkface_txt_note);
            countdownTextView = (TextView) findViewById(R.id.numTimeTextView);
            cameraPreview = (CameraPreviewView) findViewById(R.id.camera_preview);

            TextView titleName = (TextView) findViewById(R.id.titleName);
            submitButton = (TextView) findViewById(R.id.btn_submit);
            String type = getIntent().getStringExtra("type");
            // A JSONException is only logged, leaving requestParams and htType null, so no title
            // matches below.
            try {
                requestParams=new JsonParams(type);
                htType=requestParams.getString("HtType");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Unrecognised HtType values leave whatever title the layout defines.
            if (htType != null && htType.equals("HtType_scanface")) {
                titleName.setText("刷脸登录");
            } else if (htType != null && htType.equals("HtType_home_ewm")) {
                titleName.setText("网证认证");
            } else if (htType != null && htType.equals("HtType_register")) {
                titleName.setText("网证注册");
            } else if (htType != null && htType.equals("HtType_sdkmodlue_register")) {
                titleName.setText("网证注册");
            } else if (htType != null && htType.equals("HtType_sdkmodlue")) {
                titleName.setText("网证认证");
            }
            com.gyf.barlibrary.ImmersionBar.a(this)
                    .a(true)
                    .a(true, 0.2f)
                    .a(R.color.white)
                    .a();
            // 数据路径不存在，先创建
            File path = new File(dataPath);
            // The directory must exist before the copies below write into it.
            if (!path.exists()) {
                path.mkdirs();
            }
            // 拷贝license文件到应用私有目录
            FileUtil.copyAssetsToFile(this, "SenseID_Liveness.lic", dataPath + "SenseID_Liveness.lic");
            FileUtil.copyAssetsToFile(this, "SenseID_Silent_Liveness.model", dataPath + "SenseID_Silent_Liveness.model");
            initResult = SilentLivenessApi.init(this, dataPath + "SenseID_Liveness.lic",
                    dataPath + "SenseID_Silent_Liveness.model", livenessListener);
            // A retry re-initializes the SDK and restarts the countdown but starts no new frame
            // thread; it depends on the loop started in onCreate still running.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initResult = SilentLivenessApi.init(SilentLivenessActivity.this, dataPath + "SenseID_Liveness.lic",
                            dataPath + "SenseID_Silent_Liveness.model", livenessListener);
                    hintText = getString(R.string.ht_msg);
                    submitButton.setText("检测中...");
                    noteTextView.setText(getString(R.string.ht_msg));
                    startCountdown();

                }
            });
            // Finishing triggers onPause, which shuts the detection thread down.
            findViewById(R.id.Back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();//退出并关闭
                }
            });
            screenSize = new Size(DeviceUtil.getScreenSize(this).getWidth(), DeviceUtil.getScreenSize(this).getHeight());
            // The 640x480 preview size must stay equal to the frame size passed to inputData, or
            // the SDK would read the NV21 buffers with the wrong dimensions.
            initCameraView(R.id.camera_preview, true, new Size(640, 480), DeviceUtil.getScreenSize(this));

            // 检查SDK初始化结果
            Log.d("result", "" + initResult);
            // Any init failure is converted to this app's error code, shown, and the screen is
            // closed.
            if (initResult != ResultCode.OK) {
                LivenessErrorHandler.showError(activity, convertResultCode(initResult));
                finish();
            } else {
                // Detection timeout in milliseconds, here 10 seconds.
                SilentLivenessApi.setDetectTimeout(10000);
                noteTextView.setText(getString(R.string.ht_msg));
                submitButton.setText("检测中...");
                // 开始检测
                stopped = false;
                // A single thread feeds frames to the SDK strictly one after another.
                executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The loop ends only through the stopped flag; an interrupt during the
                        // sleep is just logged and the loop continues.
                        while (!stopped) {
                            byte[] data = getPreviewData();
                            // No frame is ready yet, so it waits 10 ms instead of spinning on
                            // getPreviewData.
                            if (data == null) {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }

                            if (data != null) {
                                // Each frame is passed with its camera size, the screen size, the
                                // current preview view size and the camera orientation.
                                SilentLivenessApi.inputData(data, PixelFormat.NV21, new Size(640, 480), screenSize, new Size(cameraPreview.getWidth(), cameraPreview.getHeight()), true, getCameraOrientation());
                            }

                            // Rechecked after each frame so the flag set in onPause ends the
                            // thread once the current inputData call returns.
                            if (stopped) {
                                return;
                            }
                        }
                    }
                });
                startCountdown();
            }
        }
    }

    /**
     * Receives the SDK callbacks; it hands UI work to its Handler instead of touching views
     * directly.
     */
    private OnLivenessListener livenessListener = new OnLivenessListener() {
        @Override
        public void onAligned() {
        }

        @Override
        public void onMotionSet(int i, int i1) {
        }

        // Records the latest face state name for each status update.
        @Override
        public void onStatusUpdate(FaceState faceState, FaceDistance faceDistance) {
            Log.d("tag", "------------onStatusUpdate()---------");
            Log.d("tag", "faceState" + faceState.name());
            faceStateName = faceState.name();
        }
        // The last failure code; errorCode is what the handler shows for messages 1 and 2.
        ResultCode resultCode;
        private int errorCode;
        @Override
        public void onError(ResultCode resultCode) {
            Log.d("tag", "------------error()---------" + resultCode.name());
            this.resultCode = resultCode;
            errorCode = convertResultCode(resultCode);
            handler.sendEmptyMessage(1);
        }

        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Success path: the cropped face is compressed, turned into bytes and
                // Base64-encoded as the upload body.
                if (msg.what == 0) {
                    submitButton.setText("信息采集成功,正在认证...");
                    noteTextView.setText("信息采集成功,正在认证...");
                    Bitmap bitmap = BitmapUtil.compress(faceBitmap, 30d);
                    imageBase64 = Base64Util.encode(new BitmapUtil().toBytes(bitmap));
                    apiResponse = new ApiResponse();
                    // The ewm flow sends the raw "param" value unencrypted to EWM_AUTH_URL; the
                    // other flow encrypts all remaining request fields.
                    if (htType!=null&&htType.equals("HtType_home_ewm")){
                        requestParams.getString("param");
                        HttpClient.getInstance().postImage(requestParams.getString("param"),imageBase64, ApiUrls.EWM_AUTH_URL, new HttpCallback(activity, apiResponse, "场景认证") {
                            @Override
                            public void onResponse(Object response, int id) {
                                // The response is cast to String and routed through
                                // handleResponse.
                                handleResponse((String) response, id);
                            }
                            @Override
                            public void handleResponse(String response, int id) {
                                super.handleResponse(response, id);
                                // A code of "0" shows success and opens the WebView on
                                // AUTH_SUCCESS_URL; any other code re-enables retry and shows the
                                // server message.
                                if(apiResponse.code.equals("0")){
                                    showMessage("验证通过！", Messages.SUCCESS);
                                    startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", ApiUrls.AUTH_SUCCESS_URL));
                                }else{
                                    submitButton.setText("点击重新检查");
                                    noteTextView.setText( apiResponse.message);
                                }
                            }
                        });
                    }else{
                        // isNull is also true for an absent key, so each key is removed only when
                        // it is present with a non-null value, leaving just the request fields to
                        // encrypt.
                        if (!requestParams.isNull("type")) {
                            requestParams.remove("type");
                        }
                        if (!requestParams.isNull("HtType")) {
                            requestParams.remove("HtType");
                        }
                        String encryptString = Crypto.encrypt(requestParams.toString());
                        HttpClient.getInstance().postImage(encryptString, imageBase64, ApiUrls.SCENE_AUTH_URL, new HttpCallback(activity, apiResponse, "场景认证") {
                            @Override
                            public void onResponse(Object response, int id) {
                                handleResponse((String) response, id);
                            }
                            private String data;
                            @Override
                            public void handleResponse(String response, int id) {
                                super.handleResponse(response, id);
                                requestParams.getString("token");
                                try {
                                    // The "data" value is appended to SCANFACE_LOGIN_URL, followed
                                    // by "&type=ht".
                                    JsonParams jsonParams = new JsonParams(response);
                                    data=jsonParams.getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (apiResponse.code.equals("0")) {
                                    // Scan-face login opens a WebView and keeps this activity
                                    // open, while the two sdkmodlue types report "0" through
                                    // JLWZ.getCb() and close it. For HtType_register and any other
                                    // value, a success code changes nothing on screen.
                                    if (htType.equals("HtType_scanface")) {
                                        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url",  ApiUrls.SCANFACE_LOGIN_URL + data +"&type=ht"));
                                    } else if (htType.equals("HtType_sdkmodlue") || htType.equals("HtType_sdkmodlue_register")) {
                                        JLWZ.getCb().onResult("0");
                                        SilentLivenessActivity.this.finish();
                                    }
                                } else {
                                    submitButton.setText("点击重新检查");
                                    noteTextView.setText(apiResponse.message);
                                }
                            }
                        });
                    }

                } else if (msg.what == 1) {
                    submitButton.setText("点击重新检查");
                    noteTextView.setText("检测错误");
                    LivenessErrorHandler.showError(activity, errorCode);
                } else if (msg.what == 2) {
                    submitButton.setText("点击重新检查");
                    noteTextView.setText("检测错误");
                    LivenessErrorHandler.showError(activity, errorCode);
                }
            }
        };

        @Override
        public void onDetectOver(ResultCode resultCode, byte[] bytes, List<byte[]> list, Rect rect) {
            switch (resultCode) {
                case OK:
                    if (list != null && list.size() > 0 && rect != null) {
                        //检测到人脸,结束检测
                        if (list.get(0) != null && list.get(0).length > 0) {
                            Bitmap src = BitmapFactory.decodeByteArray(list.get(0), 0, list.get(0).length);
                            // The box is widened by 30 px left, right and bottom and by 70 px at
                            // the top. For example, rect (100,120,300,360) gives (70,50,330,390).
                            // Near an edge, left 10 becomes -20 and is clamped to 0 below.
                            Rect crop = new Rect(rect.left - 30, rect.top - 70, rect.right + 30, rect.bottom + 30);
                            crop.left = crop.left < 0 ? 0 : crop.left;
                            crop.top = crop.top < 0 ? 0 : crop.top;
                            crop.right = crop.right > src.getWidth() ? src.getWidth() : crop.right;
                            crop.bottom = crop.bottom > src.getHeight() ? src.getHeight() : crop.bottom;

                            // Width and height come from the clamped bounds, so the crop stays
                            // inside the decoded frame.
                            faceBitmap = Bitmap.createBitmap(src, crop.left, crop.top, crop.right - crop.left, crop.bottom - crop.top);
                            // The face is saved before message 0 is posted.
                            ImageSaver.save(faceBitmap);
                            handler.sendEmptyMessage(0);
                        }
                    }
                    break;
                // Every non-OK code ends detection with message 2.
                default:
                    errorCode = convertResultCode(resultCode);
                    this.resultCode = resultCode;
                    handler.sendEmptyMessage(2);
                    break;
            }

        }
    };

    /**
     * Restarts the on-screen countdown on countdownTextView.
     */
    private void startCountdown() {
        TextViewUtil.countDown(countdownTextView, "剩余0s");
    }

    /**
     * The flag is set first so the frame loop exits, then the SDK is cancelled and the executor is
     * given up to 100 ms to drain without being forced. The frame thread is only started in
     * onCreate, so the screen could not resume detection and is finished instead.
     */
    @Override
    /** 页面暂停,退出拍照流程<br>
     */
    protected void onPause() {
        // 设置退出标志
        stopped = true;
        SilentLivenessApi.cancel();
        // 停止检测
        if (executor != null) {
            executor.shutdown();
            try {
                executor.awaitTermination(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            executor = null;
        }

        // Skips finish when Back or another path has already started finishing.
        if (!isFinishing()) {
            finish();
        }
        super.onPause();
    }

}
