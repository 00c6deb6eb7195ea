/*
 * Passes the multi-picker's chosen result to Cordova as an org.json array.
 */
package app.dialog.click;

import com.eldero.android.widget.dialog.JmMultiPickerDialog;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public final class MultiPickerItemCallback implements JmMultiPickerDialog.Builder.OnItemClickListener {
    public final CallbackContext callback;

    public MultiPickerItemCallback(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(com.alibaba.fastjson.JSONArray resultBean) {
        // A fastjson JSONArray is a List, so the Collection constructor copies its elements into
        // an org.json array that success can send.
        JSONArray jsonArray = new JSONArray(resultBean);
        callback.success(jsonArray);
    }
}
