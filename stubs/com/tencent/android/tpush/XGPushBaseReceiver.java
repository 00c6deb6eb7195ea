/* Stand-in for com.tencent.android.tpush.XGPushBaseReceiver, Tencent's XG push SDK, which no registry serves.
 * The push service is not rebuilt. The receiver turns the broadcasts the push service sends to the app
 * (ACTION_FEEDBACK with TYPE "click" or "show", ACTION_PUSH_MESSAGE) into the callbacks below. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage());
        } else if (ACTION_FEEDBACK.equals(intent.getAction()) && "click".equals(intent.getStringExtra(TYPE))) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent));
        } else if (ACTION_FEEDBACK.equals(intent.getAction()) && "show".equals(intent.getStringExtra(TYPE))) {
            onNotifactionShowedResult(context, new XGPushShowedResult());
        }
    }

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onUnregisterResult(Context context, int errorCode);
}
