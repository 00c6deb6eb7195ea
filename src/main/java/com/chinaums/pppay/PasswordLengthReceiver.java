package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PasswordLengthReceiver extends BroadcastReceiver {

    public final ActivityInputPayPassword activity;

    public PasswordLengthReceiver(ActivityInputPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE")) {
            int length = intent.getIntExtra("length", 0);
            intent.getLongExtra("time", 0);
            activity.updateDigits(length);
        }

    }

}
