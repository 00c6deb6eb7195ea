package j.r.a.meeting;

import com.eldero.android.jmeeting.ui.MeetingRoomActivity;

public final class MeetingRoomBinder {
    /**
     * Holds only the activity it was built with; it adds no behavior.
     */
    public final MeetingRoomActivity activity;

    public MeetingRoomBinder(MeetingRoomActivity activity) {
        this.activity = activity;
    }
}
