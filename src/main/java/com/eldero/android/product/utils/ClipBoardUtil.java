/*
 * Reads and clears the system clipboard through the ClipboardManager service; both methods look
 * the service up from the given Context and do nothing, or return an empty string, when it is
 * unavailable.
 */
package com.eldero.android.product.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.eldero.android.complat.StringUtils;

/**
 * 剪切板工具类
 */
public class ClipBoardUtil {


    /**
     * 清除剪切板内容
     */
    public static void clear(Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            try {
                // The current clip is set back first, then replaced by an empty plain-text clip;
                // any exception is printed and swallowed.
                cmb.setPrimaryClip(cmb.getPrimaryClip()); //设置新的剪切板
                cmb.setPrimaryClip(ClipData.newPlainText("", "")); //清空剪切板的方法
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取粘贴内容
     */
    public static String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Checking for a clip with at least one item comes before reading item 0; only that first
        // item is read.
        if (cmb != null && cmb.hasPrimaryClip() && cmb.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = cmb.getPrimaryClip().getItemAt(0).getText();
            // A non-text item gives null text, which becomes an empty string.
            String resultString = text == null ? "" : text.toString();
            if (!StringUtils.isEmpty(resultString)) {
                return resultString;
            }
        }
        return "";
    }

}
