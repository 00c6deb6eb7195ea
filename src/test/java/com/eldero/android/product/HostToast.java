package com.eldero.android.product;

import android.os.Looper;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toast, which also keeps whether the app's main thread showed it (registered in
 * robolectric.properties): the push library shows a toast of its own from a thread of its own, at some time after
 * the start, which a test must not take for the one that its action showed ({@link Host#toast()}).
 */
@Implements(Toast.class)
public class HostToast extends ShadowToast {

    boolean mainThread;

    @Override
    @Implementation
    protected void show() {
        mainThread = Looper.getMainLooper().isCurrentThread();
        synchronized (HostToast.class) { // the shown toasts are a plain list, which two threads may add to at once
            super.show();
        }
    }
}
