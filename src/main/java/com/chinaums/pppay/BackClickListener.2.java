package com.chinaums.pppay;

import android.view.View;

/**
 * Back button on the supported-card list. It only closes that screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final SupportCardActivity activity;

    public BackClickListener(SupportCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
