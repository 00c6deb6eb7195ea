/*
 * On create, builds a 600 by 600 QR bitmap of AppConstants.SHARE_URL and shows it as the whole
 * content view, with no layout file; the code is drawn again each time the activity is created.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.utils.EncodingUtils;

/**
 * 推荐二维码：应用下载页 SHARE_URL 的二维码，供好友扫码
 */
public class ShareErweima extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView qrView = new ImageView(this);
        qrView.setImageBitmap(EncodingUtils.createQRCode(AppConstants.SHARE_URL, 600, 600));
        setContentView(qrView);
    }
}
