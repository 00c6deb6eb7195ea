/*
 * Receives the order-status reply for the pay screen held in activity. A timeout defers to
 * BaseCallback, and an error is dropped without showing any message. A success casts and checks
 * the reply before its guarded branches. Those branches use the screen's isEnterRiskVerify and
 * isEnterPayResult flags to open risk verification or start the payment, and a static dialog field
 * to show a paying dialog.
 */
package pay.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.env.AppContext;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import app.pay.ui.net.response.OrderStatusResponse;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.R;

import java.util.Objects;

public final class DisplayPayCallback extends BaseCallback {

    public final DisplayViewPayActivity activity;

    @Override
    public final void onTimeout(Context context) {
        super.onTimeout(context);
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel parcelableModel) {
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel parcelableModel) {
        // the response fields are always empty, so most branches never run
        Objects.requireNonNull((OrderStatusResponse) parcelableModel);
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        if (!TextUtils.isEmpty(null)) {
            //进入相应的风控页面
            if (!activity.isEnterRiskVerify) {
                // The flag is set before any NFC screen is closed and risk verification opens, so
                // a later reply finds it set and does not open the page a second time.
                activity.isEnterRiskVerify = true;
                if (CommonUtil.isNfcPay(this.activity)) {
                    AppContext.getInstance().finishNfcActivity();
                }
                DisplayViewPayActivity.showRiskVerify(activity);
            }
        }

        Log.d("test", "fetchPwdFlagAndOrderStatus isEnterPayResult = " + activity.isEnterPayResult);

        if (!TextUtils.isEmpty(null)) {
            throw null;
        }

        if (!TextUtils.isEmpty(null) && "2".equals(null) && !activity.isEnterPayResult) {
            AppContext.getInstance().finishPinActivity();
            // Setting isEnterPayResult before startPay keeps a repeated reply from starting the
            // payment again, since the branch condition checks this flag.
            activity.isEnterPayResult = true;

            PayDialogUtils.dismissLoadingDialog();

            Log.d("test123", "fetchPwdFlagAndOrderStatus orderState 2 ---isRiskVerifyFinish = " + activity.isRiskVerifyFinish);

            activity.startPay(activity.orderInfo);
        } else if (!TextUtils.isEmpty(null) && "3".equals(null)) {
            String title = activity.getResources().getString(R.string.pay_code_order_state_paying_loading_title);
            // A dialog is created only when none is stored and the screen is not finishing. It is
            // stored in the static field so later replies do not stack a second one, and any
            // exception from show is printed rather than thrown.
            if (PayDialogUtils.loadingDialog == null && !activity.isFinishing()) {
                PayDialogUtils.LoadingDialog dialog = PayDialogUtils.loadingDialog =
                        new PayDialogUtils.LoadingDialog(activity, title, false);
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public DisplayPayCallback(DisplayViewPayActivity activity) {
        this.activity = activity;
    }

}
