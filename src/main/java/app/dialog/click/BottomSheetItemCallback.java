/*
 * Reports which bottom sheet item was tapped to Cordova as a JSON string, for example position 2
 * giving {"buttonIndex":2}; the item text is not sent.
 */
package app.dialog.click;

import com.eldero.android.widget.dialog.JmBottomSheetDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class BottomSheetItemCallback implements JmBottomSheetDialog.Builder.OnItemClickListener {

    public final CallbackContext callback;

    public BottomSheetItemCallback(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(String text, int position) {
        try {
            JSONObject json = new JSONObject();
            json.put("buttonIndex", position);
            callback.success(json.toString());
        } catch (JSONException e) {
            // If the JSON cannot be built, only the stack trace is printed and the Cordova call
            // gets no result.
            e.printStackTrace();
        }
    }
}
