/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The loading spinner. */
public class iOSLoadingView extends ProgressBar {
    public iOSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
