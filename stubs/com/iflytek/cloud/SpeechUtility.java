/* Stand-in for com.iflytek.cloud.SpeechUtility of the iFlytek MSC speech SDK, which no registry serves.
 * The cloud speech service that it would sign the app in to ("appid=...") is not rebuilt: there is nothing to set up. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static void createUtility(Context context, String params) {
    }
}
