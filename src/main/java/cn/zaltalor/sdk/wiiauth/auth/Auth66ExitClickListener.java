/*
 * Builds an ExitAuthListener from the activity and its certToken, which is read once at
 * construction.
 */
package cn.zaltalor.sdk.wiiauth.auth;

final class Auth66ExitClickListener extends ExitAuthListener {
    Auth66ExitClickListener(Auth66Activity activity) {
        super(activity, activity.certToken);
    }
}
