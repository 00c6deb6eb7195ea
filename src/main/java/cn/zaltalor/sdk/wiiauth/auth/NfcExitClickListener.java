/*
 * ExitAuthListener for the NFC page. The activity's certToken is read once, when the listener is
 * built.
 */
package cn.zaltalor.sdk.wiiauth.auth;

final class NfcExitClickListener extends ExitAuthListener {
    NfcExitClickListener(Auth79NfcActivity activity) {
        super(activity, activity.certToken);
    }
}
