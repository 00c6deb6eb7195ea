/*
 * Bottom-sheet item listener that reports the tapped item's index to the Cordova caller. The item
 * text is ignored, and index 2 is sent through callback.success as the string {"buttonIndex":2}.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmBottomSheetDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class BottomSheetItemClickListener implements JmBottomSheetDialog.Builder.OnItemClickListener {

    public final CallbackContext callback;

    public BottomSheetItemClickListener(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(String text, int index) {
        try {
            JSONObject object = new JSONObject();
            object.put("buttonIndex", index);
            callback.success(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
