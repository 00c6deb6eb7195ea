/*
 * Stateless callback for the push SDK's UTrack interface. Because it keeps no state, a single
 * shared instance is enough.
 */
package app.user.callback;

import com.umeng.message.UTrack;

public final class PushAliasCallback implements UTrack.ICallBack {

    public static final PushAliasCallback INSTANCE = new PushAliasCallback();

    @Override
    public void onMessage(boolean success, String message) {
        // The alias result is ignored.
    }
}
