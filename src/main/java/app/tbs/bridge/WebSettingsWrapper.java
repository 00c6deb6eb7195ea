/*
 * Routes a fixed set of web settings either to a WebSettingsDelegate or to platform WebSettings.
 * The constructor used sets the delegated flag, and that flag decides which target each setter
 * calls.
 */
package app.tbs.bridge;

import android.annotation.TargetApi;
import android.webkit.WebSettings;

import app.support.enums.LayoutAlgorithmNames;
import app.tbs.core.external.webkit.WebSettingsDelegate;
import pay.ui.misc.FieldFormatter;

public class WebSettingsWrapper
{

    public WebSettingsDelegate delegate;
    public WebSettings webSettings;
    /**
     * True only when built from a delegate. If the chosen target is null, every setter does
     * nothing.
     */
    public boolean delegated;

    public WebSettingsWrapper(WebSettingsDelegate settingsDelegate) {
        // Both fields are cleared first, so the target not being used is always null.
        this.delegate = null;
        this.webSettings = null;
        this.delegate = settingsDelegate;
        this.webSettings = null;
        this.delegated = true;
    }

    public WebSettingsWrapper(WebSettings webSettings) {
        this.delegate = null;
        this.webSettings = null;
        this.webSettings = webSettings;
        this.delegated = false;
    }


    @Deprecated
    public void setJavaScriptEnabled(boolean flag) {
        try {
            // Only this setter catches every Throwable from the target and just prints its stack
            // trace.
            if (this.delegated && this.delegate != null) {
                this.delegate.setJavaScriptEnabled(flag);
            } else if (!this.delegated && this.webSettings != null) {
                this.webSettings.setJavaScriptEnabled(flag);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The int becomes a name through LayoutAlgorithmNames.nameOf, then the matching enum constant
     * through valueOf. A name that no constant has makes valueOf throw IllegalArgumentException,
     * which is not caught here.
     */
    public void setLayoutAlgorithm(int i) {
        if (this.delegated && this.delegate != null) {
            this.delegate.setLayoutAlgorithm(WebSettingsDelegate.LayoutAlgorithm.valueOf(LayoutAlgorithmNames.nameOf(i)));
        } else if (!this.delegated && this.webSettings != null) {
            this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(LayoutAlgorithmNames.nameOf(i)));
        }
    }

    @TargetApi(7)
    public void setLoadWithOverviewMode(boolean flag) {
        if (this.delegated && this.delegate != null) {
            this.delegate.setLoadWithOverviewMode(flag);
        } else if (!this.delegated && this.webSettings != null) {
            this.webSettings.setLoadWithOverviewMode(flag);
        }
    }

    public void setSupportZoom(boolean flag) {
        if (this.delegated && this.delegate != null) {
            this.delegate.setSupportZoom(flag);
        } else if (!this.delegated && this.webSettings != null) {
            this.webSettings.setSupportZoom(flag);
        }
    }

    @TargetApi(14)
    public synchronized void setTextZoom(int zoom) {
        if (this.delegated && this.delegate != null) {
            this.delegate.setTextZoom(zoom);
        } else if (!this.delegated && this.webSettings != null) {

            try {
                this.webSettings.setTextZoom(zoom);
            } catch (Exception e) {
                // If the direct call throws, it is retried through FieldFormatter.invokeMethod by
                // the name "setTextZoom" with a single int parameter type.
                FieldFormatter.invokeMethod(this.webSettings, "setTextZoom", new Class[]{Integer.TYPE}, zoom);
            }
        }
    }

    public void setUseWideViewPort(boolean flag) {
        if (this.delegated && this.delegate != null) {
            this.delegate.setUseWideViewPort(flag);
        } else if (!this.delegated && this.webSettings != null) {
            this.webSettings.setUseWideViewPort(flag);
        }
    }

}
