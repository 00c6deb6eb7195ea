/*
 * Click handler for the return control of ScanCodePayWebViewActivity. Each click calls the
 * activity's cancelPayment, whichever view was clicked.
 */
package com.chinaums.pppay.quickpay;

import android.view.View;

public final class ReturnClickListener implements View.OnClickListener {
    public final ScanCodePayWebViewActivity activity;

    @Override
    public final void onClick(View view) {
        ScanCodePayWebViewActivity scanCodePayWebViewActivity = this.activity;
        scanCodePayWebViewActivity.cancelPayment();
    }

    public ReturnClickListener(ScanCodePayWebViewActivity scanCodePayWebViewActivity) {
        this.activity = scanCodePayWebViewActivity;
    }
}
