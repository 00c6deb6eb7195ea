/*
 * WebView client that claims any URL starting with "objc:" by returning true, so the WebView does
 * not load it. Empty, null and all other URLs go to the default WebViewClient handling.
 */
package com.chinaums.pppay;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ObjcSchemeWebViewClient extends WebViewClient
{
	public ObjcSchemeWebViewClient(WebViewActivity activity)
	{
		super();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// 拦截 objc: 协议的链接
		if(TextUtils.isEmpty(url) ? false : url.startsWith("objc:"))
		{
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url) ;
	}
}
