package lib.pay.core.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.chinaums.pppay.quickpay.service.QuickPayService;

import app.env.AppContext;

/**
 * Hands a pay result (resultStatus, resultInfo or errCode, errInfo) to the pay service, which passes it
 * to the calling app bound to it.
 */
public final class ResultNotifier {

    private ResultNotifier() {
    }

    public static void notifyResult(Bundle result) throws RemoteException {
        AppContext.appContext.startService(new Intent(AppContext.appContext, QuickPayService.class).putExtra("pay_result", result));
    }
}
