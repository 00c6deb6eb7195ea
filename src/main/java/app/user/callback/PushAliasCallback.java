package app.user.callback;

import com.umeng.message.api.UPushAliasCallback;

/**
 * Stateless shared instance; success and failure are handled the same way.
 */
public final class PushAliasCallback implements UPushAliasCallback {

    public static final PushAliasCallback INSTANCE = new PushAliasCallback();

    @Override // com.umeng.message.api.UPushAliasCallback
    public void onMessage(boolean success, Object message) {
        // The alias result is ignored.
    }
}
