/*
 * Closes the screen hosting a WebviewCountFragment when the bound view is clicked, finishing the
 * activity that getActivity returns at click time.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.jssdk.intent.WebviewCountFragment;

public final class WebviewCountFragmentFinishListener implements View.OnClickListener {
    public final WebviewCountFragment fragment;

    public WebviewCountFragmentFinishListener(WebviewCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
