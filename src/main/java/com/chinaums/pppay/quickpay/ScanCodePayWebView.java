/*
 * A WebView that, once initWebView has been called, runs without a cache and with its cookies
 * cleared, and has JavaScript, DOM storage, database, zoom and geolocation turned on. It exposes a
 * PayJsBridge to page scripts under the name "plugin", built with the handler passed in.
 */
package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.pay.bridge.PayJsBridge;

/**
 * 快捷支付特有的WebView
 */
public class ScanCodePayWebView extends WebView {
	public Handler handler;
	public ScanCodePayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void initWebView(Handler handler, Context context) {
		// The handler is stored first because the bridge below is built from this.handler.
		this.handler = handler;

		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setAppCacheEnabled(false);
		clearCache(true);

		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie(); // 相关的cookie也需要清除

		getSettings().setDomStorageEnabled(true);
		getSettings().setDatabaseEnabled(true);

		setBackgroundColor(0);
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;

		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("UTF-8");
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);

		getSettings().setDatabaseEnabled(true);
		// The geolocation database is kept in the app-private "database" directory.
		String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();

		// Enable Geolocation
		getSettings().setGeolocationEnabled(true);
		getSettings().setGeolocationDatabasePath(dir);

		// Enable DOM storage
		getSettings().setDomStorageEnabled(true);

		try {
			// If registering the bridge fails, the error is printed and the other settings stay in
			// effect.
			addJavascriptInterface(new PayJsBridge(context, this.handler, this), "plugin");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	public void setChromeClient(WebChromeClient client) {
		setWebChromeClient(client);
	}
}
