package app.meeting.room;

import com.eldero.android.jmeeting.viewmodel.MeetingRoomViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The leave was reported: the room screen, which observes loadingState, tells its callbacks and
 * releases the room.
 */
public final class LeaveSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    public final MeetingRoomViewModel viewModel;

    public LeaveSuccessAction(MeetingRoomViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.getLoadingState().setValue(true);
        return Unit.INSTANCE;
    }
}
