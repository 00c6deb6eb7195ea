/*
 * Timer task that ends the countdown once the shared value goes negative or differs from the saved
 * count: it resets that count to -1, cancels the timer and drops the pending button swap.
 */
package com.chinaums.pppay;

import java.util.TimerTask;

public final class CountDownTask extends TimerTask
{
    private final DialogPayActivity activity;
    
    public CountDownTask(final DialogPayActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        if (activity.countDownRemaining != DialogPayActivity.countDownValue || DialogPayActivity.countDownValue < 0)
        {
            activity.countDownRemaining = -1;
            activity.timer.cancel();
            activity.messageHandler.removeCallbacks(activity.hideButtonRunnable);
        }
    }
    
}
