/*
 * Dialog confirm handler that opens the real-name authentication screen in identity-auth mode. It
 * passes on the methodCode from the JSON it was built with.
 */
package com.eldero.android.product.appproject.weexlib;

import android.content.Context;
import android.content.Intent;

import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.widget.dialog.JmDialog;

import org.json.JSONObject;

/**
 * 信息不完善时确认：去完善实名信息
 */
public final class RealNameAuthListener implements JmDialog.Builder.OnPositiveListener {

    private final AlertModule module;
    private final JSONObject json;

    public RealNameAuthListener(AlertModule module, JSONObject json) {
        this.module = module;
        this.json = json;
    }

    @Override
    public void onClick(int which, String text, String value) {
        // Starts from the context of the owning AlertModule's weex instance. A missing methodCode
        // is sent as the empty string, the same extras LicenceTokenCallback sends.
        Context context = module.mWXSDKInstance.getContext();
        Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
        intent.putExtra("fromType", "identityAuth");
        intent.putExtra("methodCode", json.optString("methodCode", ""));
        context.startActivity(intent);
    }
}
