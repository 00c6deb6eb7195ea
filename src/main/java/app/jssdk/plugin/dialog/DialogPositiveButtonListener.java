/*
 * JmDialog positive-button listener that reports the pressed button's index to the Cordova
 * callback as {"buttonIndex":n}. Its str and val arguments are ignored, and a JSON failure is
 * printed with no reply sent.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogPositiveButtonListener implements JmDialog.Builder.OnPositiveListener {

    public final CallbackContext callback;

    public DialogPositiveButtonListener(CallbackContext callback) {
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
