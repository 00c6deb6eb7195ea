/*
 * Validates an incoming authentication request, asks the server to open an authentication, and
 * routes the reply to the screen or submission that matches the authentication mode. onCreate
 * pulls the request from the launching intent and checks its token, mode, name, 18-character
 * identity number and date fields. On success it posts an application request whose callback is
 * built with this activity and the request. handleApplResponse works on the reply using the
 * request held in authRequest, so it must run only after onCreate has stored a request. Every
 * failure path reports a numeric code through ErrorReporter and finishes the activity; showResult
 * hands a finished AuthResult to AuthResultActivity.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.auth.entity.AuthResult;
import cn.zaltalor.sdk.wiiauth.entities.AuthRequestContent;
import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.AuthorizInfoBean;
import cn.zaltalor.sdk.wiiauth.net.bean.IdInfoBean;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthApplResp;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDAuthApplBean;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDAuthDataBean;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.util.LogUtils;
import cn.zaltalor.sdk.wiiauth.util.RawResourceReader;
import cn.zaltalor.sdk.wiiauth.util.VersionInfo;
import cn.zaltalor.sdk.wiiauth.util.WaUtils;
import cn.zaltalor.sdk.wiiauth.widget.dialog.loading.LoadingDialogBuilder;

import com.google.gson.Gson;

public class AuthEntryActivity extends Activity {
    /**
     * Request read from the intent extras in onCreate, or null when the extras lack it. It is
     * package-visible so the static handlers below can read its token, signature, mode and
     * identity fields.
     */
    AuthRequestContent authRequest;
    /**
     * Created with the activity; onCreate copies the requested mode and certificate token into it
     * before the server call.
     */
    AuthResult authResult = new AuthResult();

    /**
     * Logs the result as JSON and opens AuthResultActivity with the result parcelled under the key
     * "data", the same key AuthResultActivity.initData reads back. It then closes this activity so
     * it does not stay on the back stack.
     */
    static void showResult(AuthEntryActivity activity, AuthResult result) {
        LogUtils.logMessage(new Gson().toJson(result));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(activity, AuthResultActivity.class);
        bundle.putParcelable("data", result);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content of this bundled raw resource gates the whole flow: any non-empty content
        // reports code 110 and finishes before the intent is read.
        String data = RawResourceReader.readRaw(this, R.raw.wa_ic_scan_port);
        LogUtils.logObjects(new Object[]{});

        if (!"".equals(data)) {
            ErrorReporter.report("", 110);
            finish();
        } else {

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // The request is looked up under the key supplied by WaUtils; missing extras leave
            // authRequest null, which fails validation below with code 10006.
            authRequest = bundle != null ? (AuthRequestContent) bundle.getParcelable(WaUtils.getKeyRequest()) : null;


            // Stays false unless a request exists and passes all five checks below.
            boolean requestCheck = false;
            AuthRequestContent request = authRequest;
            // Only modes 64, 66, 79, 31, 18 and 22 are accepted; any other value fails modeCheck,
            // so the default branch of the date switch never decides the outcome on its own.
            if (request != null) {
                // 证书Token
                boolean certTokenCheck = !TextUtils.isEmpty(request.getCertToken());

                // 验证模式
                boolean modeCheck = request.getMode() == 64 || request.getMode() == 66 || request.getMode() == 79 || request.getMode() == 31 || request.getMode() == 18 || request.getMode() == 22;

                // 姓名
                boolean nameCheck = !TextUtils.isEmpty(request.getFullName());

                // 身份号码 15位无效 18位加验码验证
                boolean idcCheck = false;
                String idNum = request.getIdNum();
                // Weights and check characters of the 18-character resident identity number
                // checksum (ISO 7064 MOD 11-2): the weighted sum of the first 17 characters modulo
                // 11 indexes CHECK_CODES. Example: a weighted sum of 283 gives 283 % 11 = 8, so
                // the last character must be CHECK_CODES[8], which is '4'.
                final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
                if (idNum != null && !idNum.isEmpty()) {
                    // The number is trimmed before the length test, so surrounding spaces are
                    // tolerated; a 15-character number or any other length leaves idcCheck false.
                    idNum = idNum.trim();
                    if (idNum.length() == 18) {
                        char[] idChars = idNum.toCharArray();
                        char checkCode = idChars[17];
                        int sum = 0;
                        for (int i = 0; i < 17; i++) {
                            // Characters are not checked to be digits, so a character below '0'
                            // contributes a negative term and the sum can become negative.
                            sum += (idChars[i] - '0') * WEIGHTS[i];
                        }
                        sum %= 11;
                        // In Java a negative sum keeps a negative remainder, so the sum >= 0 guard
                        // keeps the array index in range; toUpperCase lets a lowercase x match
                        // 'X'.
                        idcCheck = sum >= 0 && Character.toUpperCase(checkCode) == CHECK_CODES[sum];
                    }
                }

                // 有效期
                boolean idExpitreDateCheck = false;
                // Modes 64, 66 and 79 need no dates. Modes 18, 22 and 31 pass when at least one of
                // the start and end dates is non-empty, and fail only when both are empty.
                switch (request.getMode()) {
                    case 64:
                    case 66:
                    case 79:
                        idExpitreDateCheck = true;
                        break;
                    case 18:
                    case 22:
                    case 31:
                        idExpitreDateCheck = !(TextUtils.isEmpty(request.getIdStartDate()) && TextUtils.isEmpty(request.getIdEndDate()));
                        break;
                    default:
                        idExpitreDateCheck = false;
                        break;
                }

                requestCheck = certTokenCheck
                        && modeCheck
                        && nameCheck
                        && idcCheck
                        && idExpitreDateCheck;
            }

            if (requestCheck) {

                AuthRequestContent authRequestContent = authRequest;

                LoadingDialogBuilder.with(this)
                        .setMessage(getString(R.string.wa_loading_init))
                        .show();

                // Mode and token are copied into authResult before the request goes out.
                authResult.setMode(authRequestContent.getMode());
                authResult.setCertToken(authRequestContent.getCertToken());

                // The callback receives this activity and the validated request, tying the server
                // reply back to this instance.
                AuthApplCallback callback = new AuthApplCallback(this, authRequestContent);

                IDAuthApplBean applRequest = new IDAuthApplBean();
                IDAuthApplBean.AuthDataBean authData = new IDAuthApplBean.AuthDataBean();
                AuthorizInfoBean authorizInfo = new AuthorizInfoBean();
                IDAuthApplBean.SdkVerifInfoBean sdkVerifInfo = new IDAuthApplBean.SdkVerifInfoBean();

                authData.setAuthMode(authRequestContent.getMode());
                authData.setLvdtCtrlVersion(VersionInfo.getLvdtCtrlVersion());
                authData.setReaderCtrlVersion(VersionInfo.getReaderCtrlVersion());

                authorizInfo.setCertToken(authRequestContent.getCertToken());
                authorizInfo.setCertTokenSignature(authRequestContent.getCertTokenSignature());

                // Client identity sent with the request: package name, app signature and device id
                // from ErrorReporter, a fixed platform tag, and the host value from WaUtils.
                sdkVerifInfo.setAppId(WiiAuth.getContext().getPackageName());
                sdkVerifInfo.setAppSignature(ErrorReporter.getAppSignature(WiiAuth.getContext()));
                sdkVerifInfo.setDeviceId(ErrorReporter.getDeviceId(WiiAuth.getContext()));
                sdkVerifInfo.setPlatform("android");
                sdkVerifInfo.setAdditionalVerif(WaUtils.getWaHOST());

                // Protocol version and client type are fixed literals; the same pair is sent again
                // for mode 64 in handleApplResponse.
                applRequest.setApiVersion("3.2.0");
                applRequest.setClientType("sdk");
                applRequest.setAuthData(authData);
                applRequest.setAuthorizInfo(authorizInfo);
                applRequest.setSdkVerifInfo(sdkVerifInfo);

                // Posts the application request to the URL built for the idauthappl path and has
                // the reply parsed as IDAuthApplResp for the callback; onCreate does no further
                // work after this call.
                AuthHttpClient.post(this, AuthHttpClient.url("idauthappl"), applRequest, IDAuthApplResp.class, callback);

            } else {
                // A validation failure reports 10006 with the request's token when a request
                // exists, otherwise with null.
                ErrorReporter.report(authRequest != null ? authRequest.getCertToken() : null, 10006);
                finish();
            }
        }
    }

    /**
     * Prepares the server reply and moves the flow on according to its mode. It reads
     * activity.authRequest throughout, so it needs the request stored by onCreate.
     */
    static void handleApplResponse(AuthEntryActivity activity, IDAuthApplResp resp) {
        // The reply's authorization info takes its signature from the original request, so any
        // later submission carries the caller's signature rather than the server's value.
        resp.getAuthorizInfo().setCertTokenSignature(activity.authRequest.getCertTokenSignature());
        // A reply mode of 0 is replaced by the requested mode, so the routing below falls back to
        // what the caller asked for.
        if (resp.getAuthData().getMode() == 0) {
            resp.getAuthData().setMode(activity.authRequest.getMode());
        }

        // 有范围限制时需要定位权限
        boolean needsLocation = resp.getScopeLimit() != null;
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        boolean locationGranted;
        // Both fine and coarse location must be granted: the loop stops at the first denied
        // permission, leaving locationGranted false. Below API 23 permissions are granted at
        // install time, so the check is skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            locationGranted = false;
            for (int i = 0; i < permissions.length; i++) {
                locationGranted = ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED;
                if (!locationGranted) {
                    break;
                }
            }
        } else {
            locationGranted = true;
        }

        // Location is demanded only when the reply carries a scope limit; then a missing
        // permission reports 10008 and ends the flow.
        if (needsLocation && !locationGranted) {
            ErrorReporter.report(resp.getAuthorizInfo().getCertToken(), 10008);
            activity.finish();
        } else {
            // 服务端未返回的证件信息用请求中的补全
            if (resp.getIdInfo() == null) {
                IdInfoBean idInfo = new IdInfoBean();
                idInfo.setFullName(activity.authRequest.getFullName());
                idInfo.setIdNum(activity.authRequest.getIdNum());
                idInfo.setIdStartDate(activity.authRequest.getIdStartDate());
                idInfo.setIdEndDate(activity.authRequest.getIdEndDate());
                resp.setIdInfo(idInfo);
            } else {
                // Each server value that is null or empty is replaced by the request's value, and
                // each non-empty one is kept.
                String fullName = resp.getIdInfo().getFullName();
                String idNum = resp.getIdInfo().getIdNum();
                String idStartDate = resp.getIdInfo().getIdStartDate();
                String idEndDate = resp.getIdInfo().getIdEndDate();
                resp.getIdInfo().setFullName(TextUtils.isEmpty(fullName) ? activity.authRequest.getFullName() : fullName);
                resp.getIdInfo().setIdNum(TextUtils.isEmpty(idNum) ? activity.authRequest.getIdNum() : idNum);
                resp.getIdInfo().setIdStartDate(TextUtils.isEmpty(idStartDate) ? activity.authRequest.getIdStartDate() : idStartDate);
                resp.getIdInfo().setIdEndDate(TextUtils.isEmpty(idEndDate) ? activity.authRequest.getIdEndDate() : idEndDate);
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Modes 18, 22, 31, 66 and 79 open a reader activity with the whole reply as JSON
            // under "idAuthAppResp". Mode 64 submits directly, and any other mode reports 10005.
            switch (resp.getAuthData().getMode()) {
                case 18:
                case 66:
                    bundle.putString("idAuthAppResp", new Gson().toJson(resp));
                    intent.setClass(activity, Auth66Activity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case 22:
                    bundle.putString("idAuthAppResp", new Gson().toJson(resp));
                    intent.setClass(activity, Auth22Activity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case 31:
                case 79:
                    bundle.putString("idAuthAppResp", new Gson().toJson(resp));
                    // NFC is preferred when the device has an adapter; without one, Bluetooth LE
                    // must be supported, or the flow shows a toast and reports 10005.
                    if (NfcAdapter.getDefaultAdapter(WiiAuth.getContext()) != null) {
                        intent.setClass(activity, Auth79NfcActivity.class);
                    } else {
                        if (!ErrorReporter.isBleSupported()) {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                            ErrorReporter.report(activity.authRequest.getCertToken(), 10005);
                            activity.finish();
                            // This break leaves the switch, so no reader activity is started.
                            break;
                        }
                        intent.setClass(activity, Auth79BleActivity.class);
                    }
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case 64:
                    // Mode 64 needs no reader: the filled identity info and the reply's
                    // authorization info are submitted at once. This activity stays open behind a
                    // loading dialog while AuthDataCallback handles the answer.
                    IDAuthDataBean authDataRequest = new IDAuthDataBean();
                    IDAuthDataBean.AuthDataBean authData = new IDAuthDataBean.AuthDataBean();
                    authData.setAuthMode(resp.getAuthData().getMode());
                    authData.setIdInfo(resp.getIdInfo());
                    authDataRequest.setClientType("sdk");
                    authDataRequest.setApiVersion("3.2.0");
                    authDataRequest.setAuthorizInfo(resp.getAuthorizInfo());
                    authDataRequest.setAuthData(authData);
                    LoadingDialogBuilder.with(activity)
                            .setMessage(activity.getString(R.string.wa_loading_default))
                            .show();
                    LogUtils.logMessage(new Gson().toJson(resp));
                    AuthHttpClient.submitAuthData(activity, authDataRequest, new AuthDataCallback(activity));
                    break;
                default:
                    ErrorReporter.report(resp.getAuthorizInfo().getCertToken(), 10005);
                    activity.finish();
                    break;
            }
        }
    }
}
