package app.tbs.bridge;

import android.graphics.Picture;
import android.webkit.WebView;

public class PictureListenerAdapter implements WebView.PictureListener {
    /**
     * The callback to forward all events to.
     */
    public final WebViewController.PictureCallback listener;
    /**
     * The web view whose new pictures are reported.
     */
    public final WebViewController wrapper;

    public PictureListenerAdapter(WebViewController wrapper, WebViewController.PictureCallback listener) {
        super();
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onNewPicture(WebView webView, Picture picture) {
        wrapper.prepare();

        listener.onPicture(wrapper, picture);
    }
}
