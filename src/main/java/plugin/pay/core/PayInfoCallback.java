package plugin.pay.core;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.R;
import com.chinaums.pppay.DisplayViewPayActivity;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import pay.ui.CouponListActivity;
import plugin.pay.core.net.message.CardListResponse;

/**
 * Answer of the card-list request of the pay-code screen, which it polls while the order is open: the cards
 * become the shared card list, and the order's pay result ends the poll.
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

    /**
     * Once the polled order has a result, the poll stops (no order id) and the result dialog shows it;
     * its finish button reads payResultFlag. Without one the order is still open and the code stays.
     */
    @Override
    public void onSuccess(Context context, ParcelableModel response) {
        CardListResponse answer = (CardListResponse) response;
        CouponListActivity.bankCards = answer.cardList;
        if (!TextUtils.isEmpty(answer.payResultFlag)) {
            activity.payResultFlag = answer.payResultFlag;
            activity.payOrderIdCopy = "";
            DisplayViewPayActivity.showPaySuccessDialog(activity, activity, answer.errInfo, answer.orderAmt, answer.totalAmt);
        }
    }
}
