/*
 * Throttled click handler for the leave button. An accepted click calls the activity's
 * onBackPressed, which only sends a leave request through the view model and does not finish the
 * screen.
 */
package com.eldero.android.jmeeting.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.eldero.android.jmeeting.utils.ext.lastTimeMillis

class LeaveClickListener(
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
            activity.onBackPressed()

        }
    }
}
