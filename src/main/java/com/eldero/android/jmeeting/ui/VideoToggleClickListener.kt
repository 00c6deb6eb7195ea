/*
 * Throttled click handler for the camera on/off button. It flips the button's selected state
 * first, where selected means camera off, then derives everything from the new state. That covers
 * the local track and capturer, the local member's callType, the tile and center views, and a
 * display request through the view model.
 */
package com.eldero.android.jmeeting.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.eldero.android.jmeeting.R
import com.eldero.android.jmeeting.utils.ext.lastTimeMillis
import com.eldero.android.jmeeting.manager.EmptyAction

class VideoToggleClickListener(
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
            activity.binding.ivSwitchVideo.isSelected = !activity.binding.ivSwitchVideo.isSelected
            activity.currentPeer?.let { pc ->
                val enable = !activity.binding.ivSwitchVideo.isSelected
                pc.videoTrack?.setEnabled(enable)
                pc.capturer?.let { cap ->
                    if (enable) cap.startCapture(480, 640, 20) else try {
                        cap.stopCapture()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
            // callType 0 marks the camera off and 1 marks it on, matching how bindMemberView and
            // attachCenterTrack read it.
            activity.webrtcUserMap[activity.userId]?.callType = if (activity.binding.ivSwitchVideo.isSelected) 0 else 1
            activity.memberViewMap[activity.userId]?.let { v ->
                v.findViewById<ImageView>(R.id.iv_member_avatar).visibility = View.INVISIBLE
                v.findViewById<TextView>(R.id.tv_camera_turned_off).visibility = if (activity.binding.ivSwitchVideo.isSelected) View.VISIBLE else View.GONE
            }
            activity.binding.centerSvr.visibility = if (activity.binding.ivSwitchVideo.isSelected) View.GONE else View.VISIBLE
            activity.webrtcViewMap[activity.userId]?.visibility = if (activity.binding.ivSwitchVideo.isSelected) View.GONE else View.VISIBLE
            // Sends code 3 with the member's current location and audio, call and video types, and
            // passes EmptyAction for both results.
            activity.webrtcUserMap[activity.userId]?.let { m ->
                activity.viewModel.requestMeetingSendDisplay(activity.roomId, 3, activity.userToken, m.userLocation, m.audioType, m.callType, m.videoType, EmptyAction.INSTANCE, EmptyAction.INSTANCE)
            }

        }
    }
}
