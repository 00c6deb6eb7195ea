/*
 * Zero-argument Kotlin callback that, when run, dismisses the meeting activity's loading dialog
 * and asks its view model to send this member's display request for the current room. The room id
 * and user token are read from the activity at call time. The location and the audio, call and
 * video types come from the member captured at construction.
 */
package app.meeting.room;

import android.app.Dialog;


import com.eldero.android.jmeeting.bean.MemberUserBean;
import com.eldero.android.jmeeting.manager.EmptyAction;
import com.eldero.android.jmeeting.ui.MeetingRoomActivity;
import com.eldero.android.jmeeting.viewmodel.MeetingRoomViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JoinRoomAction extends Lambda<Unit> implements Function0<Unit> {
    public final MeetingRoomActivity activity;
    public final MemberUserBean member;

    public JoinRoomAction(MeetingRoomActivity activity, MemberUserBean member) {
        super(0);
        this.activity = activity;
        this.member = member;
    }

    public final Unit invoke() {
        Dialog loadingDialog = this.activity.loadingDialog;
        // The dialog is closed before the request is issued, not from one of the request's
        // callbacks, so it is gone even while the request is still running.
        loadingDialog.dismiss();
        MeetingRoomViewModel viewModel = this.activity.getViewModel();
        String roomId = activity.roomId;
        String userToken = activity.userToken;
        String userLocation = this.member.getUserLocation();
        int audioType = this.member.getAudioType();
        int callType = this.member.getCallType();
        int videoType = this.member.getVideoType();
        // Both trailing callback slots receive the same EmptyAction.INSTANCE, so this action adds
        // no handling of its own for the request's outcomes.
        viewModel.requestMeetingSendDisplay(roomId, 0, userToken, userLocation, audioType, callType, videoType, EmptyAction.INSTANCE, EmptyAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
