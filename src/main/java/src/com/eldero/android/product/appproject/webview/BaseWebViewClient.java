/*
 * Decides how each navigation in a Cordova system WebView is handled. Attachment-like URLs raise a
 * download prompt, a URL ending in "/back" closes the screen, http and https go to Cordova's
 * default handling, and any other URL is turned into an Intent. Subclasses perform the actual
 * closing and launching through finishActivity and intentActivity.
 */
package com.eldero.android.product.appproject.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public abstract class BaseWebViewClient extends SystemWebViewClient {

    public static final int DEFAULT_STATE = 0;

    public BaseWebViewClient(SystemWebViewEngine parentEngine) {
        super(parentEngine);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        // The suffix checks are case-sensitive and look at the whole string, so "a.ZIP" or
        // "a.zip?x=1" does not match.
        if (url.endsWith(".xls")
                || url.endsWith(".doc")
                || url.endsWith(".ppt")
                || url.endsWith(".xlsx")
                || url.endsWith(".docx")
                || url.endsWith(".pptx")
                || url.endsWith(".rar")
                || url.endsWith(".zip")) {

            new AlertDialog.Builder(view.getContext()).setMessage("是否下载此附件？")
                    .setPositiveButton("确定", (dialog, which) -> intentActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create().show();

            // Returning true stops the WebView from loading the URL immediately, before the user
            // has answered the dialog.
            return true;
        } else if (url.endsWith("/back")) {
            finishActivity();
            return true;
        } else {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (url.contains("alipays:")) {
                //拦截含alipays:的链接，解析为Intent后跳转。
                try {
                    // An alipays link is parsed as an intent: URI. Adding BROWSABLE and clearing
                    // the component and selector makes the intent resolve only through activities
                    // that match its action, data and categories.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intentActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //调用跳转
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intentActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The navigation is consumed even when building or launching the Intent threw, so the
            // WebView never tries to load a non-http scheme itself.
            return true;
        }
    }

    public abstract void finishActivity();

    public abstract void intentActivity(Intent intent);
}
