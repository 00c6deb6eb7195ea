/*
 * Turns a numeric result code into a Chinese user message and shows it as a long toast. Codes 2,
 * 3, 4, 6, 7, 8, 9 and 11 each have their own text, covering permissions, the camera, licence and
 * model files, and timeouts. Every other code, including 0, 1, 5 and 10, falls through to a
 * generic retry message.
 */
package com.fenvero.gnsmrzsdk.ht;

import android.app.Activity;
import android.widget.Toast;

/**
 * 活体检测错误提示，按 CameraActivity 的结果码
 */
public class LivenessErrorHandler {

    public static String message(int code) {
        switch (code) {
            case 2:
                return "请允许使用相机和存储";
            case 3:
                return "相机打开失败";
            case 4:
                return "活体检测授权文件不存在";
            case 6:
                return "活体检测授权已过期";
            case 7:
                return "活体检测授权与应用包名不符";
            case 8:
                return "活体检测授权校验失败";
            case 9:
                return "检测超时，请重试";
            case 11:
                return "活体检测模型文件不存在";
            default:
                return "活体检测失败，请重试";
        }
    }

    public static void showError(Activity activity, int code) {
        Toast.makeText(activity, message(code), Toast.LENGTH_LONG).show();
    }
}
