/*
 * Signal callback passed to joinRoom; onReady and onError ignore every event.
 */
package com.eldero.android.jmeeting.ui

import app.meeting.callback.SignalCallback

class RoomJoinListener : SignalCallback {
    override fun onReady() {
    }

    override fun onError(message: String?) {
    }
}
