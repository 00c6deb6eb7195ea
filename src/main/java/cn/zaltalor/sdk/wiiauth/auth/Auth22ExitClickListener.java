/*
 * Builds an ExitAuthListener from the activity and its certToken, which is read once at
 * construction.
 */
package cn.zaltalor.sdk.wiiauth.auth;

final class Auth22ExitClickListener extends ExitAuthListener {
    Auth22ExitClickListener(Auth22Activity activity) {
        super(activity, activity.certToken);
    }
}
