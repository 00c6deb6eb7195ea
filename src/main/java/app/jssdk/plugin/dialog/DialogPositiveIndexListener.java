/*
 * JmDialog positive-button listener returning only the index, as a JSON string such as
 * {"buttonIndex":0}, to the Cordova callback. The str and val arguments are unused, and JSON
 * errors are printed without a reply.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogPositiveIndexListener implements JmDialog.Builder.OnPositiveListener {

    public final CallbackContext callback;

    public DialogPositiveIndexListener(CallbackContext callback) {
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
