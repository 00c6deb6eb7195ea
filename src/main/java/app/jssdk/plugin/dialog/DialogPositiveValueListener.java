/*
 * JmDialog positive-button listener that replies with the button index plus the dialog's val
 * argument, ignoring str. For example, index 0 and val "42" give {"buttonIndex":0,"value":"42"}.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogPositiveValueListener implements JmDialog.Builder.OnPositiveListener {

    public final CallbackContext callback;

    public DialogPositiveValueListener(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(int index, String str, String val) {
        try {
            JSONObject object = new JSONObject();
            object.put("buttonIndex", index);
            // A null val removes the "value" key under org.json rules, leaving only buttonIndex in
            // the reply.
            object.put("value", val);
            callback.success(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
