/*
 * Dialog callback whose action does nothing; the activity passed in is ignored.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

public final class GiveUpCancelListener implements DialogCallback
{
    public GiveUpCancelListener(final DialogPayActivity activity) {}
    
    @Override
    public final void onAction() {}
}
