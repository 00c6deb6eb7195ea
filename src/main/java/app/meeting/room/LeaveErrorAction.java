package app.meeting.room;

import com.eldero.android.jmeeting.viewmodel.MeetingRoomViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The leave could not be reported: the room screen, which observes errorState, tells its callbacks
 * that the meeting closed and releases the room.
 */
public final class LeaveErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final MeetingRoomViewModel viewModel;

    public LeaveErrorAction(MeetingRoomViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.getErrorState().setValue(true);
        return Unit.INSTANCE;
    }
}
