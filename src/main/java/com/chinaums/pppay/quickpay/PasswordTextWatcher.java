/*
 * Mirrors the length of the secure password field onto six placeholder views and sends a quick-pay
 * request once six characters are entered. For each edit Android calls beforeTextChanged, then
 * onTextChanged, then afterTextChanged, so previousLength holds the old length and currentLength
 * the new one when each later step runs. onTextChanged posts a message to the activity's
 * messageHandler (what 1 shows a view, 2 hides one). afterTextChanged builds the request from the
 * activity's merchantId and encrypted password field.
 */
package com.chinaums.pppay.quickpay;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import sdk.lib.pay.handler.PayRequestHandler;
import sdk.pay.core.request.RequestSender;
import lib.pay.core.net.message.QuickPayRequest;
import lib.pay.core.net.message.QuickPayResponse;

import java.util.ArrayList;

public final class PasswordTextWatcher implements TextWatcher {
    public final ArrayList<TextView> pwdViews;
    public int currentLength;
    public int previousLength;
    public final QuickPayInputPasswordActivity activity;

    public PasswordTextWatcher(QuickPayInputPasswordActivity activity, ArrayList<TextView> pwdviews) {
        this.activity = activity;
        this.pwdViews = pwdviews;
        this.currentLength = 0;
        this.previousLength = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The inequality stops an edit that leaves the length at six, such as replacing one
        // character, from sending a second request; the keypad is closed before the request goes
        // out.
        if (this.currentLength == 6 && this.currentLength != previousLength) {
            // 密码输入完成，隐藏键盘并发起支付请求
            QuickPayRequest request = new QuickPayRequest();
            request.merchantId = activity.merchantId;
            request.keyData = activity.passwordEdit.encryptPassword(null, null);
            activity.keyboard.close(activity);
            RequestSender.send(activity, request, 3, QuickPayResponse.class, new PayRequestHandler(activity));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousLength = s.length();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence ss, int start, int before, int count) {
        this.currentLength = ss.length();
        // An emptied field hides all six placeholders at once rather than one, so this loop needs
        // pwdViews to hold at least six views.
        if (this.currentLength == 0) {
            for (int i = 0; i < 6; i++) {
                TextView pwd = pwdViews.get(i);
                pwd.setVisibility(View.INVISIBLE);
            }
        } else {
            Message msg = new Message();
            // Typing from 2 to 3 characters shows pwdViews.get(2), the third dot; deleting from 3
            // to 2 hides that same index, pwdViews.get(2).
            if (this.previousLength < this.currentLength) {
                msg.what = 1;
                msg.obj = pwdViews.get(this.currentLength - 1);
            } else if (this.previousLength > this.currentLength) {
                msg.what = 2;
                msg.obj = pwdViews.get(this.currentLength);
            } else {
                // Equal lengths mean no character was added or removed, so no view changes and no
                // message is posted.
                return;
            }
            activity.messageHandler.sendMessage(msg);
        }
    }
}
