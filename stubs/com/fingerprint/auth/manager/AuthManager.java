/* Stand-in for com.fingerprint.auth.manager.AuthManager of a fingerprint/face authentication SDK that no registry serves.
 * A device service, not rebuilt: it answers that no fingerprint or face is enrolled, so callers offer their other ways. */
package com.fingerprint.auth.manager;

import android.app.Activity;

import com.fingerprint.auth.AuthCallback;

public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void auth(Activity activity, AuthCallback callback) {
        callback.onResult(202103, "no fingerprint or face enrolled");
    }
}
