/*
 * Drives a progress bar and a title view from the WebView and routes the page's file picker
 * through the activity. onShowFileChooser keeps the WebView's callback and starts the chooser with
 * request code 2. The activity must forward its onActivityResult here so the callback receives the
 * chosen Uris, or call ErrorCancle to answer with null. Either path clears the stored callback, so
 * it is answered once.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度、页面标题和网页选择文件（请求码 2）
 */
public class EsscWebChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;
    private final TextView title;
    private final Activity activity;
    /**
     * Pending chooser callback; non-null only between onShowFileChooser and its answer.
     */
    private ValueCallback<Uri[]> filePath;

    public EsscWebChromeClient(ProgressBar progressBar, TextView title, Activity activity) {
        this.progressBar = progressBar;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // At 100 the bar hides; any lower value shows it again, as when a new page starts loading.
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String text) {
        title.setText(text);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePath = callback;
        activity.startActivityForResult(params.createIntent(), 2);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && filePath != null) {
            // parseResult turns the chooser result into Uris; a cancelled result gives null.
            filePath.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePath = null;
        }
    }

    public void ErrorCancle() {
        if (filePath != null) {
            filePath.onReceiveValue(null);
            filePath = null;
        }
    }

    /**
     * SYSTEM_UI_FLAG_VISIBLE clears earlier hide flags, so the status bar shows.
     */
    public void pauseKeepStatusBar() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
