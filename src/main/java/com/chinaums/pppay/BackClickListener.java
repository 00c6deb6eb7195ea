package com.chinaums.pppay;

import android.view.View;

/**
 * Back arrow handler. Finishing HelpActivity returns to the screen that opened it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final HelpActivity helpActivity;

    public BackClickListener(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        helpActivity.finish();
    }
}
