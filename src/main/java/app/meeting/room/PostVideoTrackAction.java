/*
 * Zero-argument callback that moves a remote video track update onto the UI thread. Invoking it
 * hands a VideoTrackUpdater, built from the same activity, user id and renderer, to runOnUiThread.
 */
package app.meeting.room;

import com.eldero.android.jmeeting.ui.MeetingRoomActivity;

import app.stream.RemoteStreamView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PostVideoTrackAction extends Lambda<Unit> implements Function0<Unit> {
    public final MeetingRoomActivity activity;
    public final String userId;
    public final RemoteStreamView playRenderer;

    public PostVideoTrackAction(MeetingRoomActivity activity, String userId, RemoteStreamView playRenderer) {
        super(0);
        this.activity = activity;
        this.userId = userId;
        this.playRenderer = playRenderer;
    }

    public final Unit invoke() {
        // runOnUiThread runs the updater at once when already on the UI thread and queues it
        // otherwise, so invoke may be called from any thread.
        this.activity.runOnUiThread(new VideoTrackUpdater(this.activity, this.userId, this.playRenderer));
        return Unit.INSTANCE;
    }
}
