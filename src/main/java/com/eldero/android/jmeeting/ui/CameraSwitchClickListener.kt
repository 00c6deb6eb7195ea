/*
 * Throttled click handler for the switch-camera button. It asks the local peer's capturer to
 * change camera, and hands the peer and two result handlers to a CameraSwitchCallback.
 */
package com.eldero.android.jmeeting.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.stream.CameraSwitchCallback
import com.eldero.android.jmeeting.utils.ext.lastTimeMillis
import org.webrtc.CameraVideoCapturer
import app.meeting.room.MirrorToggleAction
import app.meeting.room.NoOpStringConsumer

class CameraSwitchClickListener(
    private val view: View,
    private val intervalMillis: Long = 500,
    private val activity: MeetingRoomActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastTimeMillis = view.lastTimeMillis()
        if (currentTimeMillis - lastTimeMillis > intervalMillis ||
            view is Checkable
        ) {
            view.lastTimeMillis(currentTimeMillis)
            (view as ImageView)
            // Nothing happens while currentPeer is null, which it is until permissions are
            // granted, or when its capturer is not a CameraVideoCapturer.
            activity.currentPeer?.let { pc -> val switchDone = MirrorToggleAction(activity); val switchError = NoOpStringConsumer.INSTANCE; (pc.capturer as? CameraVideoCapturer)?.switchCamera(CameraSwitchCallback(pc, switchDone, switchError)) }
        }
    }
}
