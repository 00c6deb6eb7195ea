/*
 * Bridges the platform DownloadListener to a TbsDownloadListener, or falls back to starting the
 * download itself when no listener was supplied.
 */
package app.tbs.bridge;

import android.webkit.DownloadListener;

import pay.ui.misc.FieldFormatter;

public class DownloadListenerAdapter implements DownloadListener
{
    /**
     * May be null; that choice is made once at construction and selects the branch in
     * onDownloadStart.
     */
    public final TbsDownloadListener listener;
    public final WebViewController host;

    public DownloadListenerAdapter(WebViewController host, TbsDownloadListener listener)
    {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String disposition, String mimeType, long size)
    {
        // The fallback passes only the URL and the host's context, so userAgent, disposition,
        // mimeType and size are dropped on this path.
        if (this.listener == null) {
            FieldFormatter.startDownload(host.context, url, null, null);
        } else {
            this.listener.onDownloadStart(url, userAgent, disposition, mimeType, size);
        }
    }
}
