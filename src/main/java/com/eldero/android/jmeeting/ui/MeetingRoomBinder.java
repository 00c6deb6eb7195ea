/*
 * Holds only a final reference to a MeetingRoomActivity, with no behaviour.
 */
package com.eldero.android.jmeeting.ui;

public final class MeetingRoomBinder {
    public final MeetingRoomActivity activity;

    public MeetingRoomBinder(MeetingRoomActivity activity) {
        this.activity = activity;
    }
}
