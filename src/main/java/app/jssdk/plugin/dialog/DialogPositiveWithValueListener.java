/*
 * JmDialog positive-button listener that sends the index together with val to the Cordova
 * callback, leaving str unused. For example, index 1 and val "yes" produce
 * {"buttonIndex":1,"value":"yes"}.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogPositiveWithValueListener implements JmDialog.Builder.OnPositiveListener {

    public final CallbackContext callback;

    public DialogPositiveWithValueListener(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(int index, String str, String val) {
        try {
            JSONObject object = new JSONObject();
            object.put("buttonIndex", index);
            // Because org.json's put drops the key for a null value, a null val yields just
            // {"buttonIndex":n}.
            object.put("value", val);
            callback.success(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
