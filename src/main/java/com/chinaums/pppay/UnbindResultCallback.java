/*
 * Built by unbindCard for each unbind request; it uses the activity's cards, pendingRemoveCard,
 * adapter and handler. On failure it shows the error as a message and a toast, then after 500 ms
 * posts StartPasswordRunnable to reopen the password screen, keeping pendingRemoveCard for the
 * retry.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.widget.Toast;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.payment.core.network.message.UnbindCardResponse;
import app.pay.core.PayDialogUtils;

/**
 * Handles the unbind response for SelectBankCardActivity: the card leaves the list, and toasts report the
 * result.
 */
public final class UnbindResultCallback extends BaseCallback {
    public final SelectBankCardActivity activity;

    public UnbindResultCallback(SelectBankCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, ParcelableModel response) {
        UnbindCardResponse unbindCardResp = (UnbindCardResponse) response;

        // List.remove returns false when pendingRemoveCard isn't in cards, and then the adapter
        // isn't notified.
        if (activity.cards.remove(activity.pendingRemoveCard)) {
            activity.adapter.notifyDataSetChanged();
        }
        PayDialogUtils.showMessage(context, null);
        PayDialogUtils.showMessage(context, context.getResources()
                .getString(R.string.ppplugin_remove_bindcard_ok));

    }

    @Override
    public void onError(Context context, String errorCode,
                       String errorMessage, ParcelableModel response) {
        PayDialogUtils.showMessage(context, errorMessage);
        Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        activity.handler.postDelayed(new StartPasswordRunnable(this), 500L);
    }
}
