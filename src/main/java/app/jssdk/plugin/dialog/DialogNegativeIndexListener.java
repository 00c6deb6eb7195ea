/*
 * JmDialog negative-button listener that answers the Cordova callback with only the button index,
 * as a JSON string such as {"buttonIndex":0}. The str and val arguments are ignored, and a
 * JSONException is printed without replying.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogNegativeIndexListener implements JmDialog.Builder.OnNegativeListener {

    public final CallbackContext callback;

    public DialogNegativeIndexListener(CallbackContext callback) {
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
