/*
 * Passes the length extra of a password-length broadcast to the screen that built it, either
 * ActivityInputPayPassword.updateDigits or IdentityVerifyActivity.showPasswordMask. Each
 * constructor sets exactly one of the two fields, so the null check on activity picks the target.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//监听易钱包密码键盘改变广播
public final class PasswordLengthReceiver extends BroadcastReceiver {

    public final ActivityInputPayPassword activity;
    private final IdentityVerifyActivity verifyActivity;

    public PasswordLengthReceiver(ActivityInputPayPassword activity) {
        this.activity = activity;
        this.verifyActivity = null;
    }

    public PasswordLengthReceiver(IdentityVerifyActivity verifyActivity) {
        this.activity = null;
        this.verifyActivity = verifyActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE")) {
            // A missing extra gives 0, which makes updateDigits reset the input.
            int length = intent.getIntExtra("length", 0);
            intent.getLongExtra("time", 0);
            if (activity != null) {
                activity.updateDigits(length);
            } else {
                verifyActivity.showPasswordMask(length);
            }
        }

    }

}
