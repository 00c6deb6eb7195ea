/*
 * Limits which URLs the payment WebView may open, using one prefix list when
 * CommonUtil.environment is exactly "PROD" and another list for any other value. A URL that
 * matches no prefix returns true, so the WebView does not load it.
 */
package com.chinaums.pppay.quickpay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import plugin.pay.core.model.ByteUtil;
import sdk.pay.core.common.CommonUtil;

public final class PayWebViewClient extends WebViewClient {
    public PayWebViewClient(ScanCodePayWebViewActivity scanCodePayWebViewActivity) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // links outside the allowed prefixes are not loaded; the rest are left to the default handling
        if (CommonUtil.environment.equals("PROD")) {
            // In PROD a URL that misses these three prefixes can still pass if it matches one of
            // the two prefixes on the next line.
            if (!ByteUtil.startsWith(url, "http://mpos.wallet.example/bills/") && !ByteUtil.startsWith(url, "https://qr.merchantpay.example/bills/") && !ByteUtil.startsWith(url, "https://qr.merchantpay.example/netpay-portal/")) {
                if (!ByteUtil.startsWith(url, "https://qr-test1.merchantpay.example/") && !ByteUtil.startsWith(url, "https://qr.95516.com/")) {
                    return true;
                }
            }
        } else if (!ByteUtil.startsWith(url, "http://paytest.devpay.example/bills/") && !ByteUtil.startsWith(url, "https://qr-test1.merchantpay.example/") && !ByteUtil.startsWith(url, "http://npfdev.devpay.example/bills/")) {
            // Outside PROD a fourth prefix is checked only after the first three have all failed.
            if (!ByteUtil.startsWith(url, "https://qr-test2.merchantpay.example/")) {
                return true;
            }
        }
        // Only URLs that match a prefix reach this line.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
