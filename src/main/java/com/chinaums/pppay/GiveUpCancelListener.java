package com.chinaums.pppay;

import sdk.pay.core.util.ConfirmCallback;

/**
 * Callback for the "pay again" choice of the give-up prompt.
 */
public final class GiveUpCancelListener implements ConfirmCallback
{
    public GiveUpCancelListener(final DialogPayActivity activity) {}
    
    /**
     * Does nothing, so the payment dialog stays open.
     */
    @Override
    public final void onConfirm() {}
}
