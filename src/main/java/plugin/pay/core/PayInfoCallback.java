package plugin.pay.core;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.DisplayViewPayActivity;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import pay.ui.CouponListActivity;
import plugin.pay.core.net.message.CardListResponse;

/**
 * Answer of the card-list request of the pay-code screen: the cards become the shared card list.
 */
public final class PayInfoCallback extends BaseCallback {
    public final DisplayViewPayActivity activity;

    public PayInfoCallback(DisplayViewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getString(R.string.connect_timeout));
    }

    @Override
    public void onError(Context context, String code, String message, ParcelableModel response) {
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public void onSuccess(Context context, ParcelableModel response) {
        CouponListActivity.bankCards = ((CardListResponse) response).cardList;
    }
}
