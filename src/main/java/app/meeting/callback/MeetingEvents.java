/*
 * Callbacks the signalling client fires when its socket opens or fails, and when remote members
 * join, leave, change media state, or the meeting ends.
 */
package app.meeting.callback;

import com.eldero.android.jmeeting.bean.MemberUserBean;

public interface MeetingEvents {
    public void onWebSocketOpen();
    public void onWebSocketOpenFailed(String msg);
    public void exitMeeting();
    public void onJoinToRoom(MemberUserBean bean);
    public void onRemoteOutRoom(String userId);
    public void changeAudioAndVideoState(String userId,int callType);
}
