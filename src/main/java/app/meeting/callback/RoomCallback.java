/*
 * Listener for room membership changes: a user joining with full details, a user leaving or being
 * kicked by id, and media-state changes.
 */
package app.meeting.callback;

import com.eldero.android.jmeeting.bean.MemberUserBean;

public interface RoomCallback {
    public void onUserJoined(MemberUserBean userBean);
    public void onUserLeft(String userId);
    public void onUserKicked(String userId);
    public void changeAudioAndVideoState(String userId,int callType);
}
