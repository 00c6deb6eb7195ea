/*
 * Holds a static instance slot, shared preferences and an activity reference, and defines no
 * behavior.
 */
package app.keypad;

import android.app.Activity;
import android.content.SharedPreferences;

public final class KeypadSession {
    public static KeypadSession instance;
    public SharedPreferences preferences;
    public Activity activity;
}
