/*
 * Handles the server's reply to the old-password check sent by ModifyPayPwdActivity and, on
 * success, sends the password change as a second request. Timeouts and errors only show a message
 * and leave the page open for another try. The reply to the change is handled by
 * PwdUpdateCallback.
 */
package com.chinaums.pppay;

import android.content.Context;

import plugin.pay.core.model.ByteUtil;
import sdk.pay.core.request.RequestSender;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.pay.core.net.model.ModifyPwdRequest;
import sdk.pay.core.net.model.ModifyPwdResponse;
import sdk.pay.core.net.model.VerifyPwdResponse;
import app.pay.core.PayDialogUtils;

public final class PwdConfirmCallback extends BaseCallback {
    
    public final ModifyPayPwdActivity owner;
    
    public PwdConfirmCallback(ModifyPayPwdActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources()
                .getString(R.string.connect_timeout));
    }
    
    @Override
    public final void onSuccess(Context context, ParcelableModel resp) {
        // The cast relies on the reply having been parsed as VerifyPwdResponse, which is the class
        // ModifyPayPwdActivity asks for.
        VerifyPwdResponse confirmPwdResponse = (VerifyPwdResponse) resp;
        // Once the old password is verified, the passwords are stored on the owner in encrypted form.
        owner.oldPwd = owner.oldPwdEdit.encryptPassword(null, null);
        owner.newPwd = owner.newPwdEdit.encryptPassword(null, null);
        owner.confirmPwd = owner.confirmPwdEdit.encryptPassword(null, null);
        ModifyPwdRequest request = new ModifyPwdRequest();
        // Session info comes from a static field on ByteUtil; confirmPwd stays on the owner but is
        // not sent, and the request goes out as type 4.
        request.sessionInfo = ByteUtil.sessionInfo;
        request.oldPwd = owner.oldPwd;
        request.newPwd = owner.newPwd;
        RequestSender.send(
                owner, request, 4, ModifyPwdResponse.class,
                new PwdUpdateCallback(owner));
    }
    
    @Override
    public final void onError(Context context, String code, String message, ParcelableModel response) {
        // The server's message is shown as given, and the code is not looked at.
        PayDialogUtils.showMessage(context, message);
    }
    
}
