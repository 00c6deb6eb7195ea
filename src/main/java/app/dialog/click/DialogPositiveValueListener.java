/*
 * Reports a positive-button press to Cordova as a JSON string with the button index and the dialog
 * content, for example {"buttonIndex":0,"value":"abc"}.
 */
package app.dialog.click;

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
    public final void onClick(int which, String tag, String content) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonIndex", which);
            // With org.json, putting a null content removes the key, so "value" is then absent
            // from the result.
            json.put("value", content);
            callback.success(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
