package app.set.listeners;

import android.view.View;

import j.a.a.a.d.a;

public final class WriteOffTipClickListener implements View.OnClickListener {

    public static final WriteOffTipClickListener INSTANCE = new WriteOffTipClickListener();

    @Override
    public final void onClick(View v) {
        // Passes the path string alone, with no extras attached.
        a.b().a("/product/set/activity/WriteOffTipActivity").navigation();
    }
}
