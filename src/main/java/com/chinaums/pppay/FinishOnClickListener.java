/*
 * Click listener that ends the payment through WelcomeActivity.cancelPay, which sets the cancel
 * result code 1000 and finishes the activity.
 */
package com.chinaums.pppay;

import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public FinishOnClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelcomeActivity.cancelPay(this.activity);
    }
}
