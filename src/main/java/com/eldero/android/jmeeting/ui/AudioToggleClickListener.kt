/*
 * Throttled click handler for the microphone button. It toggles the local audio track and the
 * local member's audioType. The button's selected state means muted and is read before it is
 * flipped, so a click on a selected button enables the track, sets audioType 0, then clears the
 * selection.
 */
package com.eldero.android.jmeeting.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.eldero.android.jmeeting.utils.ext.lastTimeMillis

class AudioToggleClickListener(
    private val view: View,
    private val intervalMillis: Long = 500,
    private val activity: MeetingRoomActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastTimeMillis = view.lastTimeMillis()
        // A click within intervalMillis of the last accepted one is dropped, unless the view is
        // Checkable.
        if (currentTimeMillis - lastTimeMillis > intervalMillis ||
            view is Checkable
        ) {
            view.lastTimeMillis(currentTimeMillis)
            (view as ImageView)
            activity.currentPeer?.let { pc ->
                val selected = activity.binding.ivSwitchAudio.isSelected
                try {
                    pc.audioTrack?.setEnabled(selected)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            activity.webrtcUserMap[activity.userId]?.audioType = if (activity.binding.ivSwitchAudio.isSelected) 0 else 1
            activity.binding.ivSwitchAudio.isSelected = !activity.binding.ivSwitchAudio.isSelected
        }
    }
}
