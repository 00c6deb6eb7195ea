/*
 * Runnable that, when run, shows the activity's network prompt using the disconnected-network
 * title text; WelcomeActivity posts it one second after a failed network check.
 */
package com.chinaums.pppay;

public final class DelayedNetworkPrompt implements Runnable {
    public final WelcomeActivity activity;

    public DelayedNetworkPrompt(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String string = this.activity.getResources().getString(R.string.title_dialog_disconnect_network);
        this.activity.showNetworkPrompt(string);
    }
}
