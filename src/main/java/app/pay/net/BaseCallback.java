package app.pay.net;

import android.content.Context;

import com.chinaums.pppay.R;

import app.pay.core.PayDialogUtils;
import app.risk.model.ParcelableModel;

/**
 * Answer of one pay-plugin request, on the main thread: no answer (network), an error code with its
 * text, or the parsed response. onStart is called as the request is sent. Unless a callback handles them
 * itself, no answer shows the time-out text and an error shows the server's text.
 */
public abstract class BaseCallback {

    public void onStart(Context context) {
    }

    public void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getString(R.string.connect_timeout));
    }

    public void onError(Context context, String code, String message, ParcelableModel response) {
        PayDialogUtils.showMessage(context, message);
    }

    public abstract void onSuccess(Context context, ParcelableModel response);
}
