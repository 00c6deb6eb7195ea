/*
 * Stand-in for the Meizu push channel's receiver (org.android.agoo.mezu.MeizuPushReceiver, Umeng's vendor
 * channel), which no registry serves: hands each received message to onMessage.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onMessage(context, intent);
    }

    public void onMessage(Context context, Intent intent) {
    }
}
