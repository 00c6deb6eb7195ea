/*
 * Fills the supported-card list after the request sent by SupportCardActivity returns. A timeout
 * or error shows a message dialog. On success, each returned card becomes one text row of the
 * activity's list view.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.pay.core.net.message.SupportCardResponse;
import app.pay.core.PayDialogUtils;
import plugin.pay.core.model.CardItem;

public final class SupportCardCallback extends BaseCallback {
    public final SupportCardActivity activity;

    public SupportCardCallback(SupportCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel response) {
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel response) {
        SupportCardResponse cardResponse = (SupportCardResponse) response;
        ArrayList<String> rows = new ArrayList<>();
        // Each row is the bank name followed by a credit suffix when cardType equals "c" in any
        // case, and a debit suffix otherwise. For example, "C" gives the credit suffix, and a null
        // cardType gives the debit one.
        for (CardItem card : cardResponse.supportCardList) {
            rows.add(card.bankName + context.getString("c".equalsIgnoreCase(card.cardType)
                    ? R.string.ppplugin_add_card_supportcard_credit : R.string.ppplugin_add_card_supportcard_debit));
        }
        // Replaces any earlier adapter with plain single-line rows. An empty supportCardList
        // leaves the list empty.
        activity.cardListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
    }
}
