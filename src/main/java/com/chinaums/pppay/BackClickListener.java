package com.chinaums.pppay;

import android.view.View;

/**
 * Back arrow handler. Finishing HelpActivity returns to the screen that opened it.
 * Back button on the supported-card list. It only closes that screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final HelpActivity helpActivity;
    public final SupportCardActivity activity;

    public BackClickListener(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
        this.activity = null;
    }

    public BackClickListener(SupportCardActivity activity) {
        this.helpActivity = null;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (helpActivity != null) {
            helpActivity.finish();
        } else {
            this.activity.finish();
        }
    }
}
