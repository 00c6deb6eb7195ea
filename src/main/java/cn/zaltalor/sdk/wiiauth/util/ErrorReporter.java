/*
 * Reports authentication outcomes to the calling app by local broadcast. report looks up a message
 * for the code, and reportWithMessage wraps the code, message and cert token in an
 * AuthResultContent and sends it under the action and extra key that WaUtils provides. The other
 * helpers supply request values: the signing-certificate SHA-1, the device ID, the WebSocket URL,
 * a BLE check, the parsed application response from page arguments, and the hashed auth code.
 */
package cn.zaltalor.sdk.wiiauth.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.security.MessageDigest;

import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.entities.AuthResultContent;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthApplResp;

/**
 * 把认证结果以本地广播交回调用方（10000 为认证通过），以及应用签名、设备号、认证码编码等 SDK 校验用到的信息
 */
public class ErrorReporter {

    /**
     * Unlisted codes, such as 10004 and 10007, fall back to 认证失败.
     */
    public static String message(int code) {
        switch (code) {
            case 10000:
                return "认证通过";
            case 10001:
                return "认证结果为空";
            case 10002:
                return "用户取消认证";
            case 10003:
                return "网络异常，请稍后重试";
            case 10005:
                return "设备不支持该认证模式";
            case 10006:
                return "认证请求参数有误";
            case 10008:
                return "缺少定位权限";
            case 110:
                return "SDK 资源校验失败";
            default:
                return "认证失败";
        }
    }

    public static void report(String certToken, int code) {
        reportWithMessage(certToken, code, message(code));
    }

    public static void reportWithMessage(String certToken, int code, String msg) {
        Intent intent = new Intent(WaUtils.getWaReceiverAction())
                .putExtra(WaUtils.getKeyResult(), new AuthResultContent(code, msg, certToken));
        // A local broadcast stays inside this process, so only receivers registered with
        // LocalBroadcastManager in this app get it.
        LocalBroadcastManager.getInstance(WiiAuth.getContext()).sendBroadcast(intent);
    }

    /**
     * 应用签名证书的 SHA-1（十六进制大写）
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getAppSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed; no signatures, or any exception in the lookup,
            // gives an empty string.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return hex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 多终端认证的 WebSocket 地址：http(s) 换成 ws(s)，带上本机设备号
     */
    public static String buildUrl(String url) {
        return url.replaceFirst("^http", "ws") + "?deviceId=" + getDeviceId(WiiAuth.getContext());
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isBleSupported() {
        // Needs both a default adapter and the BLE feature flag.
        return BluetoothAdapter.getDefaultAdapter() != null
                && WiiAuth.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 认证页面参数 "idAuthAppResp" 中的认证申请应答
     */
    public static IDAuthApplResp getApplResp(Bundle bundle) {
        // The bundle must not be null; a missing key passes null JSON, and Gson then returns null.
        return new Gson().fromJson(bundle.getString("idAuthAppResp"), IDAuthApplResp.class);
    }

    /**
     * 认证码与服务端随机数一起做 SHA-256（十六进制大写）后提交
     */
    public static String buildAuthCode(String authCode, String nonce) {
        try {
            // Joins the code and nonce with no separator, so "1234" and "ab" hash the string
            // "1234ab".
            return hex(MessageDigest.getInstance("SHA-256").digest((authCode + nonce).getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02X prints a byte such as -1 as FF, so each byte gives exactly two characters: 40
            // for SHA-1 and 64 for SHA-256.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
