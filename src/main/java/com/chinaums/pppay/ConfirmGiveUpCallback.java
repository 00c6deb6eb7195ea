/*
 * Dialog callback for the give-up confirmation: its action tells CardService to go idle, then
 * finishes the payment activity it was built with.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.service.CardService;

import plugin.pay.core.util.DialogCallback;

public final class ConfirmGiveUpCallback implements DialogCallback
{
    private final DialogPayActivity activity;
    
    public ConfirmGiveUpCallback(final DialogPayActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onAction()
    {
        CardService.notifyIdle();
        activity.finish();
    }
    
}
