/*
 * Runs the loading screen that opens a face verification session: it checks runtime permissions,
 * checks the device, starts the network init call and then moves on to OCR or the face capture
 * screen. onCreate reads the orientation extra and calls handlePermissionsAndInit, which either
 * asks for permissions (continuing in onRequestPermissionsResult) or calls init directly. Results
 * from the network callbacks and errors go as messages through uiHandler, so onErrorCode and
 * onInitDeviceSuccess run on the handler's thread. Errors end in sendResponseAndFinish, either at
 * once or after the user confirms a message box.
 */
package com.alipay.face.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.face.R;
import com.alipay.face.ToygerConst.ZcodeConstants;
import com.alipay.face.ToygerPresenter;
import com.alipay.face.WorkState;
import com.alipay.face.config.Protocol;
import com.alipay.face.log.RecordLevel;
import com.alipay.face.log.RecordService;
import com.alipay.face.network.NetworkPresenter;
import com.alipay.face.network.ZimInitCallback;
import com.alipay.face.network.model.OCRInfo;
import com.alipay.face.ui.overlay.CommAlertOverlay;
import com.alipay.face.ui.widget.iOSLoadingView;
import com.alipay.face.utils.EnvCheck;
import com.alipay.face.verify.ocr.OcrResultCallback;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FaceLoadingActivity extends FaceBaseActivity {
    /**
     * Callback for the error message box; onOK is wired to the confirm button and onCancel to the
     * cancel button of the overlay.
     */
    public interface MessageBoxCB {
        public void onOK();

        public void onCancel();
    }

    /**
     * Holds the orientation extra read in onCreate; it may become null there, which
     * onInitDeviceSuccess treats as portrait.
     */
    public String screenOrientation = "ext_params_val_screen_port";

    private static final int TOYGER_PERMISSION_REQUEST_CODE = 1024;
    /**
     * Both permissions must be granted before init runs; any missing one is requested in a single
     * batch under TOYGER_PERMISSION_REQUEST_CODE.
     */
    private static String[] toygerPermissions = new String[] { Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };


    /**
     * Below Android M permissions are granted at install time, so the list is always empty there
     * and callers go straight to init.
     */
    private List<String> genUnGrantedToygerPermissions() {
        List<String> nonGrantedPermissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String toygerPermission : toygerPermissions) {
                if (checkSelfPermission(toygerPermission) != PackageManager.PERMISSION_GRANTED) {
                    nonGrantedPermissions.add(toygerPermission);
                }
            }
        }
        return nonGrantedPermissions;
    }

    private void handlePermissionsAndInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> nonGrantedPermissions = genUnGrantedToygerPermissions();
            if (nonGrantedPermissions.size() > 0) {
                // need request permissions
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "androidPermission", "status",
                        "permissions not granted, left size=" + nonGrantedPermissions.size(), "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
                // The flow stops here and resumes in onRequestPermissionsResult once the user
                // answers the system dialog.
                requestPermissions(nonGrantedPermissions.toArray(new String[0]), TOYGER_PERMISSION_REQUEST_CODE);
                return;
            }
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "androidPermssion", "status",
                "permissions already granted, enter sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        init();
    }

    /**
     * Only two environment failures map to error codes; any other non-success result is only
     * logged and init returns without sending a code.
     */
    private void init() {
        EnvCheck.EnvErrorType checkResult = EnvCheck.check();
        if (EnvCheck.EnvErrorType.ENV_SUCCESS != checkResult) {
            if (EnvCheck.EnvErrorType.ENV_ERROR_LOW_OS == checkResult) {
                sendErrorCode(ZcodeConstants.ZCODE_OS_VERSION_LOW);
            } else if (EnvCheck.EnvErrorType.ENV_ERROR_NO_FRONT_CAMERA == checkResult) {
                sendErrorCode(ZcodeConstants.ZCODE_NO_FRANT_CAMERA);
            }

            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "enviromentCheck", "result", "false");
            return;
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "enviromentCheck", "result", "success");

        //net init
        String zimId = ToygerPresenter.getInstance().getZimId();
        Intent intent = getIntent();
        String extInfo;
        // The meta info extra is optional; without it an empty string is sent to zimInit.
        if (intent != null && intent.hasExtra("toyger_meta_info")) {
            extInfo = intent.getStringExtra("toyger_meta_info");
        } else {
            extInfo = "";
        }
        // The spinner stays visible until an error box replaces it or the activity finishes.
        showiOSLoading(true);
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "startNetInit", "zimId", zimId, "meta", extInfo);
        // The callbacks may run off the main thread, so each result is posted to uiHandler rather
        // than touching the UI directly.
        NetworkPresenter.zimInit(zimId,  extInfo, new ZimInitCallback() {
            @Override
            public void onError(String statuscode, String msg) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netInitRes", "netSuccess",
                        "false",
                        "code", String.valueOf(statuscode),
                        "msg", msg);
                sendErrorCode(statuscode);
            }

            @Override
            public void onServerError(String sceneId, String statuscode) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netInitRes", "status", sceneId, "msg", statuscode);
                // Here sceneId, not statuscode, is what is passed on as the error code.
                sendErrorCode(sceneId);
            }

            @Override
            public void onSuccess(String strProtocol) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "netSuccess",
                        "true", "protocol", strProtocol);
                try {
                    // A null result or any exception thrown while parsing ends in the catch below
                    // and is reported as a net init error, the same code as an invalid protocol.
                    Protocol protocol = JSON.parseObject(strProtocol, Protocol.class);
                    protocol.parse(protocol.content);
                    if (!protocol.isValid()) {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "parseResult",
                                "false", "protocol", strProtocol);
                        sendErrorCode(ZcodeConstants.ZCODE_NET_INIT_ERROR);
                        return;
                    }

                    // The protocol is stored before message 909 is posted, so later screens can
                    // read it from the presenter.
                    ToygerPresenter.getInstance().setAndroidClientProtocol(protocol);
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "parseResult",
                            "true", "protocol", strProtocol);

                    uiHandler.sendEmptyMessage(909);
                } catch (Exception e) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netInitRes", "parseSuccess",
                            "false", "protocol", strProtocol);
                    sendErrorCode(ZcodeConstants.ZCODE_NET_INIT_ERROR);
                }
            }
        });
    }


    /**
     * Resolves a code into an exit: null or empty codes become the system exception code; with
     * message boxes turned off or for codes that have no box, the response is sent at once;
     * otherwise exit waits for OK on the box.
     */
    private void onErrorCode(final String zcode) {
        String tmpCode = zcode;
        if (TextUtils.isEmpty(tmpCode)) {
            tmpCode = ZcodeConstants.ZCODE_SYSTEM_EXC;
        }

        if (false == ToygerPresenter.getInstance().isUseMsgBox()) {
            //直接推错误返回  不弹错误框
            sendResponseAndFinish(tmpCode);
            return;
        }

        final String finalCode = tmpCode;
        if (false == showErrorMsgBox(tmpCode, new MessageBoxCB() {
            public void onOK() {
                sendResponseAndFinish(finalCode);
            }

            // Cancel does nothing, so the activity stays open with the box shown.
            public void onCancel() {
            }
        })) {
            sendResponseAndFinish(tmpCode);
            return;
        }
    }

    /**
     * After a valid protocol, OCR is tried first when enabled; if it starts, OCR owns the rest of
     * the flow, otherwise the face capture screen opens. This activity finishes in both cases.
     */
    private void onInitDeviceSuccess() {
        boolean finishByOcr = false;
        if (ToygerPresenter.getInstance().isOcrEnabled()) {
            try {
                // The OCR facade is looked up by name, so a missing class or a failing call throws
                // and falls back to the face screen instead of crashing.
                Class clazz = Class.forName("com.alipay.face.verify.ocr.FinTechOcrFacade");
                // Bridges OCR results back into the shared presenter: images and name/number are
                // stored there and the final response goes through the same sendResAndExit path as
                // face verification.
                final OcrResultCallback callback = new OcrResultCallback() {
                    @Override
                    public void sendResAndExit(String responseJson) {
                        ToygerPresenter.getInstance().sendResAndExit(responseJson);
                    }

                    @Override
                    public void updateFrontBitmap(byte[] frontBitmapData) {
                        ToygerPresenter.getInstance().setOcrFrontBitmap(frontBitmapData);
                    }

                    @Override
                    public void updateBackBitmap(byte[] backBitmapData) {
                        ToygerPresenter.getInstance().setOcrBackBitmap(backBitmapData);
                    }

                    @Override
                    public void updateOcrInfo(String client, String clientNumber) {
                        OCRInfo ocrInfo = new OCRInfo();
                        ocrInfo.name = client;
                        ocrInfo.num = clientNumber;
                        ToygerPresenter.getInstance().setOcrInfo(ocrInfo);
                    }

                    @Override
                    public ExecutorService getExecutorService() {
                        return NetworkPresenter.executorService;
                    }

                    @Override
                    public Class<? extends Activity> getFaceVerifyClazz() {
                        // The OCR flow always continues to the portrait face activity, whatever
                        // screenOrientation holds.
                        return ToygerPortActivity.class;
                    }

                    @Override
                    public void init() {
                        ToygerPresenter.getInstance().setWorkState(WorkState.INIT);
                    }

                    @Override
                    public String getBizId() {
                        return ToygerPresenter.getInstance().getZimId();
                    }
                };

                // The callback is installed before startOcr is invoked, so the OCR code has it
                // when it starts; both methods are static, hence the null receiver.
                Method updateOcrCallbackMethod = clazz.getDeclaredMethod("updateOcrCallback",
                        OcrResultCallback.class);
                updateOcrCallbackMethod.setAccessible(true);
                updateOcrCallbackMethod.invoke(null, callback);

                Method startOcrMethod = clazz.getDeclaredMethod("startOcr", Context.class);
                startOcrMethod.setAccessible(true);
                startOcrMethod.invoke(null, this);
                // Set only after both reflective calls return; an exception from either leaves it
                // false.
                finishByOcr = true;
            } catch (Exception exp) {
            }
        }

        if (!finishByOcr) {
            Intent intent = null;
            // For example, a null or "ext_params_val_screen_port" value opens ToygerPortActivity;
            // only a case-insensitive match of "ext_params_val_screen_land" opens
            // ToygerLandActivity.
            if (!TextUtils.isEmpty(screenOrientation) && screenOrientation.equalsIgnoreCase("ext_params_val_screen_land")) {
                intent = new Intent(this, ToygerLandActivity.class);
            } else {
                intent = new Intent(this, ToygerPortActivity.class);
            }

            startActivity(intent);
        }

        finish();
    }

    /**
     * Wraps the code in message 903 so onErrorCode runs through uiHandler no matter which thread
     * reports the error.
     */
    private void sendErrorCode(String code) {
        Message msgError = Message.obtain();
        msgError.what = 903;
        msgError.obj = code;
        uiHandler.sendMessage(msgError);
    }

    /**
     * The activity is finished first, then the code is handed to the presenter to build the
     * response and exit.
     */
    private void sendResponseAndFinish(String code) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "LoadingActivityFinish", "status", "exit");
        finish();
        ToygerPresenter.getInstance().sendResAndExit(code);
    }

    /**
     * Returns true when a box was requested for the code: network codes get the network texts,
     * device and permission codes get the not-supported texts, and anything else returns false so
     * the caller exits at once.
     */
    private boolean showErrorMsgBox(String zcode, final MessageBoxCB cb) {
        if (zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_NET_INIT_ERROR)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_NETWORK_TIMEOUT)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_NETWORK_ERROR)) {
            // Passing -1 as the cancel id means no cancel text is set and setButtonType receives
            // false.
            showMessageBox(R.string.message_box_title_network,
                    R.string.message_box_message_network,
                    R.string.message_box_btn_ok_tip, -1, cb);
        } else if (zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_ERROR_CAMERA_NO_DEVICE)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_ERROR_CAMERA_OPEN_FAILED)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_ERROR_CAMERA_STREAM_ERROR)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_NO_FRANT_CAMERA)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_OS_VERSION_LOW)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_UNSUPPORTED_CPU)
                || zcode.equalsIgnoreCase(ZcodeConstants.ZCODE_NO_CAMERA_PERMISSION)) {
            showMessageBox(R.string.message_box_title_not_support,
                    R.string.message_box_message_not_support,
                    R.string.message_box_btn_ok_tip, -1, cb);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Ids of 0 or below are skipped, leaving the overlay's existing text. The spinner is hidden
     * first so it does not show alongside the box. If the layout has no message_box_overlay view,
     * nothing is shown and cb is never called.
     */
    private void showMessageBox(int titleId, int messageId, int ybtId, int nbtId,
                                final MessageBoxCB cb) {
        showiOSLoading(false);
        CommAlertOverlay commAlertOverlay = this
                .findViewById(R.id.message_box_overlay);
        if (commAlertOverlay != null) {
            if (titleId > 0) {
                commAlertOverlay.setTitleText(getString(titleId));
            }
            if (messageId > 0) {
                commAlertOverlay.setMessageText(getString(messageId));
            }


            if (nbtId > 0) {
                commAlertOverlay.setButtonType(true);
                commAlertOverlay.setCancelText(getString(nbtId));
            } else {
                commAlertOverlay.setButtonType(false);
            }

            if (ybtId > 0) {
                commAlertOverlay.setConfirmText(getString(ybtId));
            }
            commAlertOverlay.setVisibility(View.VISIBLE);
            commAlertOverlay
                    .setCommAlertOverlayListener(new CommAlertOverlay.CommAlertOverlayListener() {

                        @Override
                        public void onCancel() {
                            if (null != cb) {
                                cb.onCancel();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            if (null != cb) {
                                cb.onOK();
                            }
                        }
                    });
        }
    }


    private void showiOSLoading(boolean isShow) {
        iOSLoadingView iOSLoadingView = this
                .findViewById(R.id.iOSLoadingView);
        if (iOSLoadingView != null) {
            if (isShow) {
                iOSLoadingView.setVisibility(View.VISIBLE);
            } else {
                iOSLoadingView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Created on the thread that constructs the activity, so messages are handled there; 903
     * carries an error code in obj and 909 signals a successful init.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 903:
                    onErrorCode((String) msg.obj);
                    break;
                case 909:
                    onInitDeviceSuccess();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is only requested below Android O; from O on it is not set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // android 8.0 特殊处理
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //接收参数
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the field's
            // portrait default.
            this.screenOrientation = intent.getStringExtra("ext_params_key_screen_orientation");
        }
        // The layout must be set before handlePermissionsAndInit, since init looks up the loading
        // view by id.
        setContentView(R.layout.activity_face_loading);
        handlePermissionsAndInit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant state is re-read from the system rather than taken from grantResults, so a
        // permission still missing after the dialog fails the request.
        List<String> nonGrantedPermissions = genUnGrantedToygerPermissions();
        // A different request code is also treated as a failure and ends with the
        // no-camera-permission code.
        if (TOYGER_PERMISSION_REQUEST_CODE != requestCode || nonGrantedPermissions.size() > 0) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "androidPermission", "status",
                    "permissions not granted after user confirm, exit sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
            sendErrorCode(ZcodeConstants.ZCODE_NO_CAMERA_PERMISSION);
            return;
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "androidPermission", "status",
                "permissions granted, after user comfirm, enter sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        init();
    }
}
