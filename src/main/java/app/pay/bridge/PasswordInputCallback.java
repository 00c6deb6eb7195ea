/*
 * Handles the response to the request sent from the password entry screen. On success it reads the
 * entered password into the activity, fills the user id from WelcomeActivity.userId when the
 * activity has none, and sends a risk-check request. The response to that request goes to the
 * activity's own RiskCheckCallback. Errors show the server message and timeouts show the
 * connect_timeout string, both through PayDialogUtils.showMessage.
 */
package app.pay.bridge;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.quickpay.QuickPayInputPasswordActivity;

import app.env.RequestSender;
import app.pay.sdk.data.FieldFormatter;
import app.pay.net.BaseCallback;
import app.pay.sdk.net.message.PayOrderModel;
import app.pay.sdk.net.message.RiskRequest;
import app.pay.sdk.net.message.RiskResponse;
import app.risk.model.ParcelableModel;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

//输入密码页面的请求回调
public final class PasswordInputCallback extends BaseCallback {
    public PasswordInputCallback(QuickPayInputPasswordActivity context) {
        super();
        this.activity = context;
    }

    @Override public final void onSuccess(Context context, ParcelableModel obj) {
        PayOrderModel payOrderModel = (PayOrderModel)obj;
        QuickPayInputPasswordActivity activity = this.activity;
        // The password is stored on the activity before the risk request is sent, so it is already
        // set when RiskCheckCallback runs.
        activity.password = activity.passwordInput.getPassword(null,null);

        RiskRequest request = new RiskRequest();

        String clientId = this.activity.clientId;
        // The static default is used only when the activity's user id is empty; a value already
        // set is kept.
        if(CommonUtil.isEmpty(this.activity.userId)) {
            this.activity.userId = WelcomeActivity.userId;
        }
        request.sessionId = FieldFormatter.sessionId;
        String pan = "";
        // accountType must be non-null because equals is called on it. "9" selects the phone
        // number, "8" selects the card number, and any other type leaves pan as the empty string.
        if(this.activity.payInfo.accountType.equals("9"))
        {
            pan = this.activity.payInfo.phoneNo;
        }
        else if(this.activity.payInfo.accountType.equals("8"))
        {
            pan = this.activity.payInfo.cardNo;
        }
        String phoneNo = this.activity.payInfo.phoneNo;
        // The request carries only the shared session id set above. The code 3, the boolean flag
        // and the response class are passed through to RequestSender unchanged.
        RequestSender.sendOptionalDialog(this.activity, request, 3, RiskResponse.class,true, this.activity.new RiskCheckCallback());
    }

    @Override public final void onError(Context context, String code ,String message, ParcelableModel obj) {
        PayDialogUtils.showMessage(context, message);
    }

    @Override public final void onTimeout(Context context) {
        String sequence = context.getResources().getString(R.string.connect_timeout);
        PayDialogUtils.showMessage(context, sequence);
    }

    /**
     * The activity whose fields this callback reads and writes; it is fixed by the constructor.
     */
    private final QuickPayInputPasswordActivity activity;

}
