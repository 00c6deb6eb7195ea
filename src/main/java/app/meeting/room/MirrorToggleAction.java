/*
 * One-argument callback that records the local mirror setting on the meeting activity, and applies
 * it to the center renderer at once only when the center is focused on the local user.
 */
package app.meeting.room;

import com.eldero.android.jmeeting.ui.MeetingRoomActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MirrorToggleAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MeetingRoomActivity activity;

    public MirrorToggleAction(MeetingRoomActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final Unit invoke(Boolean p1) {
        boolean mirror = p1.booleanValue();
        // The flag is stored even when it is not applied now, so the activity keeps the latest
        // choice whoever is centered.
        this.activity.mirrorLocal = mirror;
        // Intrinsics.areEqual is a null-tolerant equals, so a null focusedUserId simply skips the
        // renderer update.
        if (Intrinsics.areEqual(this.activity.focusedUserId, this.activity.userId)) {
            this.activity.getBinding().centerSvr.setMirror(mirror);
        }
        return Unit.INSTANCE;
    }
}
