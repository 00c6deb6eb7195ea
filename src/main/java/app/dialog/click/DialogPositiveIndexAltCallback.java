/*
 * Reports a positive-button press to Cordova as a JSON string holding only the button index, for
 * example {"buttonIndex":0}; the tag and content arguments are dropped.
 */
package app.dialog.click;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogPositiveIndexAltCallback implements JmDialog.Builder.OnPositiveListener {

    public final CallbackContext callback;

    public DialogPositiveIndexAltCallback(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(int which, String tag, String content) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonIndex", which);
            callback.success(json.toString());
        } catch (JSONException e) {
            // If the JSON cannot be built, only the stack trace is printed and the Cordova call
            // gets no result.
            e.printStackTrace();
        }
    }
}
