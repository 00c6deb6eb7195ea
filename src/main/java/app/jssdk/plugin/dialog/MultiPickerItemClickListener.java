package app.jssdk.plugin.dialog;

import com.eldero.android.widget.dialog.JmMultiPickerDialog;

import j.a.b.b_2;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public final class MultiPickerItemClickListener implements JmMultiPickerDialog.Builder.OnItemClickListener {

    public final CallbackContext callback;

    public MultiPickerItemClickListener(CallbackContext callback) {
        this.callback = callback;
    }

    /**
     * Sends the selection as a JSON array result, unlike the sibling listeners that send JSON
     * text.
     */
    @Override
    public final void onItemClick(b_2 selectedItems) {
        callback.success(new JSONArray(selectedItems));
    }

}
