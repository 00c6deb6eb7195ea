/*
 * JmDialog negative-button listener that replies with both the button index and the val argument,
 * ignoring str. For example, index 1 and val "abc" give {"buttonIndex":1,"value":"abc"}.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class DialogNegativeValueListener implements JmDialog.Builder.OnNegativeListener {

    public final CallbackContext callback;

    public DialogNegativeValueListener(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(int index, String str, String val) {
        try {
            JSONObject object = new JSONObject();
            object.put("buttonIndex", index);
            // With org.json, a null val removes the key, so the reply then holds only buttonIndex.
            object.put("value", val);
            callback.success(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
