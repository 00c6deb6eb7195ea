package app.pay.net;

import android.content.Context;

import app.risk.model.ParcelableModel;

/**
 * Answer of one pay-plugin request, on the main thread: no answer (network), an error code with its
 * text, or the parsed response. onStart is called as the request is sent.
 */
public abstract class BaseCallback {

    public void onStart(Context context) {
    }

    public abstract void onTimeout(Context context);

    public abstract void onError(Context context, String code, String message, ParcelableModel response);

    public abstract void onSuccess(Context context, ParcelableModel response);
}
