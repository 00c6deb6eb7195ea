/*
 * Builds a new WebView each time its view is created, turns on JavaScript and loads the URL stored
 * under urlKey in the fragment's arguments.
 */
package com.eldero.android.jssdklib.intent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * 网页页：在页内 WebView 打开页面参数中的网址（默认参数 URL），页内链接留在页内
 */
public class WebviewFragment extends Fragment {

    private final String urlKey;

    /**
     * A public no-argument constructor lets the system recreate the fragment. Subclasses pass a
     * different argument key through the protected constructor.
     */
    public WebviewFragment() {
        this("URL");
    }

    protected WebviewFragment(String urlKey) {
        this.urlKey = urlKey;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Missing arguments, or a missing key, load an empty URL.
        webView.loadUrl(getArguments() == null ? "" : getArguments().getString(urlKey, ""));
        return webView;
    }
}
