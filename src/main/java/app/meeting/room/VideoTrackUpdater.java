/*
 * Runnable, posted by PostVideoTrackAction, that switches the center view to one remote user's
 * video track. It changes activity state only when the activity's centerUserId is non-empty and
 * matches this user id. It then marks that user as focused and attaches the renderer's current
 * track.
 */
package app.meeting.room;

import com.eldero.android.jmeeting.ui.MeetingRoomActivity;

import kotlin.jvm.internal.Intrinsics;

import app.stream.RemoteStreamView;

public final class VideoTrackUpdater implements Runnable {
    public final MeetingRoomActivity activity;
    public final String userId;
    public final RemoteStreamView renderer;

    public VideoTrackUpdater(MeetingRoomActivity activity, String userId, RemoteStreamView renderer) {
        this.activity = activity;
        this.userId = userId;
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // Only switch the center view when this user is the one selected for it
        if (activity.centerUserId.length() > 0 && Intrinsics.areEqual(activity.centerUserId, this.userId)) {
            // focusedUserId is updated together with the attached track; MirrorToggleAction
            // compares it with the local user id to decide whether mirroring reaches the center
            // renderer.
            activity.focusedUserId = this.userId;
            activity.attachCenterTrack(this.renderer.getVideoTrack());
        }
    }
}
