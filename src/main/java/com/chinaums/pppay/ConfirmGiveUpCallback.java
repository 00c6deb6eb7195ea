package com.chinaums.pppay;

import com.chinaums.pppay.service.CardService;

import sdk.pay.core.util.ConfirmCallback;

/**
 * Callback for confirming that payment is given up.
 */
public final class ConfirmGiveUpCallback implements ConfirmCallback
{
    private final DialogPayActivity activity;
    
    public ConfirmGiveUpCallback(final DialogPayActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onConfirm()
    {
        // Resets the card service state before the activity is closed.
        CardService.resetState();
        activity.finish();
    }
    
}
