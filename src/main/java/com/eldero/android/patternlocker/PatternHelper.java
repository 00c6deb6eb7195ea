package com.eldero.android.patternlocker;

import android.util.Base64;

import com.eldero.android.complat.SPUtils;

import java.util.List;

/**
 * Rules of setting a gesture pattern: at least four cells, drawn twice the same way; the set pattern is kept
 * where the unlock screen (GestureLoginActivity) reads it: prefs config_info, GesturePassword (Base64 of the cells).
 */
public class PatternHelper {
    private static final int MAX_SIZE = 4;

    private String message;
    private String tmpPwd;
    private boolean isOk;
    private boolean isFinish;

    public void validateForSetting(List<Integer> hitIndexList) {
        isFinish = false;
        if (hitIndexList == null || hitIndexList.size() < MAX_SIZE) {
            tmpPwd = null;
            isOk = false;
            message = "至少连接" + MAX_SIZE + "个点，请重新绘制";
            return;
        }
        String pwd = hitIndexList.toString();
        if (tmpPwd == null) {
            tmpPwd = pwd;
            isOk = true;
            message = "请再次绘制解锁图案";
        } else if (tmpPwd.equals(pwd)) {
            isOk = true;
            isFinish = true;
            message = "设置解锁图案成功";
            byte[] cells = new byte[hitIndexList.size()];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = hitIndexList.get(i).byteValue();
            }
            SPUtils.init("config_info").put("GesturePassword", Base64.encodeToString(cells, Base64.DEFAULT));
        } else {
            tmpPwd = null;
            isOk = false;
            message = "与上次绘制不一致，请重新绘制";
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return isOk;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
