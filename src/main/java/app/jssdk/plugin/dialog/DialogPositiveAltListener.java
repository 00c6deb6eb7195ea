/*
 * JmDialog positive-button listener that sends only the button index to the Cordova callback as a
 * JSON string, for example {"buttonIndex":1}. It ignores str and val, and prints a JSONException
 * without replying.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogPositiveAltListener implements JmDialog.Builder.OnPositiveListener {

    public final CallbackContext callback;

    public DialogPositiveAltListener(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(int index, String str, String val) {
        try {
            JSONObject object = new JSONObject();
            object.put("buttonIndex", index);
            callback.success(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
