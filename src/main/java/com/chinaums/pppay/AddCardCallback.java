/*
 * Dialog action that opens AddCardActivity in "registerOrRealName" mode with the WelcomeActivity
 * mobile and merchant fields; SelectBankCardActivity passes it to the title button's confirm
 * dialog for users without a pay password.
 */
package com.chinaums.pppay;

import android.content.Intent;

import plugin.pay.core.util.DialogCallback;
import sdk.pay.core.common.CommonUtil;

public final class AddCardCallback implements DialogCallback {
    public final SelectBankCardActivity activity;

    public AddCardCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(activity,AddCardActivity.class);
        intent.putExtra("pageFrom", "registerOrRealName");
        intent.putExtra("mobile", WelcomeActivity.mobile);
        intent.putExtra("merchantId", WelcomeActivity.merchantId);
        intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);

        // statusCode is "0005" when CommonUtil.isRealNameDone() is true and "0004" otherwise.
        if (CommonUtil.isRealNameDone()) {
            intent.putExtra("statusCode", "0005");
        } else {
            intent.putExtra("statusCode", "0004");
        }
        activity.startActivity(intent);
    }
}
