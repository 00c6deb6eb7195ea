/*
 * Follows passwordEditText's length, showing or hiding one dot for each change, and sends the
 * password for verification once it reaches six characters. beforeTextChanged stores the old
 * length, onTextChanged the new one, and afterTextChanged compares them, so the comparison relies
 * on that call order for each edit.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import plugin.pay.core.message.action.VerifyPasswordRequest;
import plugin.pay.core.message.action.VerifyPasswordResponse;
import sdk.pay.core.request.RequestSender;

public final class PasswordTextWatcher implements TextWatcher {

    public final ActivityInputPayPassword activity;

    public int previousLength = 0;
    public int currentLength = 0;

    public PasswordTextWatcher(ActivityInputPayPassword activity) {
        this.activity = activity;
        currentLength = 0;
        previousLength = 0;

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Requires a change into length 6: going from 5 to 6 sends, while an edit that leaves six
        // characters (6 to 6) does not send again.
        if (currentLength == 6 && currentLength != previousLength) {
            VerifyPasswordRequest passwordVerifyRequest = new VerifyPasswordRequest();
            // The encrypted field value is sent, and the keypad buffer is cleared before the
            // request.
            passwordVerifyRequest.payPassword = activity.passwordEditText.encryptPassword(null, null);
            activity.keyboardHelper.clearInput();
            RequestSender.send(activity, passwordVerifyRequest, 3,
                    VerifyPasswordResponse.class, new PasswordVerifyCallback(activity));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();

        // An empty field hides all six dots directly, without the handler.
        if (currentLength == 0) {
            for (int i = 0; i < 6; i++) {
                activity.digitViews.get(i).setVisibility(View.INVISIBLE);
            }
        } else {
            Message msg = new Message();
            // Growing from 2 to 3 shows index 2, and shrinking from 3 to 2 hides index 2; an equal
            // length sends nothing.
            if (previousLength < currentLength) {
                msg.what = 1;
                msg.obj = activity.digitViews.get(currentLength - 1);
            } else if (previousLength > currentLength) {
                msg.what = 2;
                msg.obj = activity.digitViews.get(currentLength);
            } else {

                return;
            }
            ActivityInputPayPassword.visibilityHandler.sendMessage(msg);
        }

    }

}
