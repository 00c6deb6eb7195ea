/*
 * Connection callback that opens the meeting screen once the room's websocket is ready. It carries
 * the loaded config, user token and title captured when the config arrived.
 */
package com.eldero.android.jmeeting.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldero.android.jmeeting.bean.MeetingConfigBean;
import com.eldero.android.jmeeting.ui.MeetingRoomActivity;

import app.meeting.callback.SignalCallback;

import kotlin.jvm.internal.Intrinsics;

public final class MeetingStarter implements SignalCallback {
    public final MeetingConfigBean meetingBean;
    public final String myToken;
    public final String title;
    public final Context context;

    public MeetingStarter(Context context, MeetingConfigBean meetingBean,String myToken,String title) {
        this.context = context;
        this.meetingBean = meetingBean;
        this.myToken = myToken;
        this.title = title;
    }

    @Override
    public void onError(String message) {
    }

    /**
     * When reached through MeetingManager.onWebSocketOpen, this runs on the main thread. It starts
     * MeetingRoomActivity with a single Bundle under meetingBundle that holds meetingBean as a
     * Parcelable, plus myToken and title.
     */
    @Override
    public void onReady() {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(meetingBean, "meetingBean");
        Intrinsics.checkNotNullParameter(myToken, "myToken");
        Intrinsics.checkNotNullParameter(title, "title");
        Intent i = new Intent(context, MeetingRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("meetingBean", meetingBean);
        bundle.putString("myToken", myToken);
        bundle.putString("title", title);
        i.putExtra("meetingBundle", bundle);
        context.startActivity(i);
    }
}
