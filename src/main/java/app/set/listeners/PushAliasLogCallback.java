package app.set.listeners;

import android.util.Log;

import com.umeng.message.UTrack;

/**
 * UTrack callback that writes the success flag and message to the info log under a fixed tag,
 * labelled deleteAlias.
 */
public final class PushAliasLogCallback implements UTrack.ICallBack {

    public static final PushAliasLogCallback INSTANCE = new PushAliasLogCallback();

    @Override
    public final void onMessage(boolean isSuccess, String message) {
        Log.i("MJisLoginModule", "deleteAlias:" + isSuccess + "," + message);
    }
}
