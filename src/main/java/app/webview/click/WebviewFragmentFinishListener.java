/*
 * Closes the screen hosting a WebviewFragment when the bound view is clicked, finishing the
 * activity that getActivity returns at click time.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.jssdk.intent.WebviewFragment;

public final class WebviewFragmentFinishListener implements View.OnClickListener {
    public final WebviewFragment fragment;

    public WebviewFragmentFinishListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
