/*
 * Dials a number directly or opens the dialer with it prefilled; a null or empty number does
 * nothing.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打电话：type "1" 直接拨出，其他值打开拨号盘
 */
public class TellPhoneUtil {

    public static void toTell(Context context, String phoneNo, String type) {
        if (TextUtils.isEmpty(phoneNo)) {
            return;
        }
        String action = "1".equals(type) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        // NEW_TASK lets a non-activity context start this; ACTION_CALL needs the CALL_PHONE
        // permission.
        context.startActivity(new Intent(action, Uri.parse("tel:" + phoneNo)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
