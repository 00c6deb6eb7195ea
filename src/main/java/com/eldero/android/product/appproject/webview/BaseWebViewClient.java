/*
 * Routes link taps in a Cordova system WebView by URL shape: it offers a download dialog for
 * attachments, closes the screen on a back signal, lets the engine load http(s) pages, and sends
 * other schemes to external apps. Subclasses supply the two actions it needs, closing the host
 * screen and starting an intent, so the routing stays independent of any activity.
 */
package com.eldero.android.product.appproject.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * webview跳转方法抽象
 */

public abstract class BaseWebViewClient extends SystemWebViewClient {

    public BaseWebViewClient(SystemWebViewEngine parentEngine) {
        super(parentEngine);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Attachment suffixes are tested before the http check because such links are usually
        // http(s) too; a URL like .../report.docx shows a confirm dialog whose positive button
        // sends an ACTION_VIEW intent through intentActivity.
        if (url.endsWith(".xls")
                || url.endsWith(".doc")
                || url.endsWith(".ppt")
                || url.endsWith(".xlsx")
                || url.endsWith(".docx")
                || url.endsWith(".pptx")
                || url.endsWith(".rar")
                || url.endsWith(".zip")) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage("是否下载此附件？")
                    .setPositiveButton("确定", (dialog, which) ->
                            intentActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
            return true;
        }
        if (url.endsWith("/back")) {
            finishActivity();
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // The intent URI is parsed, then component and selector are cleared and the browsable
        // category added, so only activities accepting browsable links can receive it; failures
        // are logged and the URL is still consumed.
        if (url.contains("alipays:")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                intentActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Any other scheme goes to an external viewer; returning true keeps the WebView from
        // loading it itself.
        try {
            intentActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 关闭当前activity
     */
    public abstract void finishActivity();

    /**
     * 启动页面
     */
    public abstract void intentActivity(Intent intent);
}
