/*
 * Listener for meeting joins, leaves and closes, each given the Activity involved.
 */
package com.eldero.android.jmeeting.listener;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface MeetingCallback {
    void onJoin(Activity activity,String roomId);
    void onLeave(Activity activity,String roomId);
    void onClose(Activity activity);
}
