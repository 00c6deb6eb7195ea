/*
 * Multi-picker listener that copies the fastjson selection array into an org.json JSONArray. It
 * passes that array to callback.success, so the Cordova caller receives the selected items as a
 * JSON array rather than as a string.
 */
package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmMultiPickerDialog;

import com.alibaba.fastjson.JSONArray;

import org.apache.cordova.CallbackContext;

public final class MultiPickerItemClickListener implements JmMultiPickerDialog.Builder.OnItemClickListener {

    public final CallbackContext callback;

    public MultiPickerItemClickListener(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(JSONArray selectedItems) {
        callback.success(new org.json.JSONArray(selectedItems));
    }

}
