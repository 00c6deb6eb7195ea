/*
 * Receives image clicks from a WebView script and opens OfflinePhoto on the clicked picture. The
 * picture list and the caption texts travel in a Bundle under the extra "bundle".
 */
package com.eldero.android.product.base.offlineDownLoad.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.base.offlineDownLoad.activity.OfflinePhoto;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 离线文章页的脚本接口（methods）：点正文里的图片时，页面交来全部图片（以 ; 分隔）、点的那张与
 * “说明;标题”，打开离线图片浏览，停在点的那张
 */
public class JsBridge {

    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getUrl(String picList, String current, String subtitle) {
        // split drops trailing empty strings, so the script's "a.jpg;b.jpg;" gives two entries.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(picList.split(";")));
        // The limit of 2 keeps any later semicolons inside the title. OfflineLoader's page passes
        // ";" + document.title, so the text part is empty and the title follows it.
        String[] texts = subtitle.split(";", 2);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_imgs", pictures);
        // An address that is not in the list falls back to the first picture.
        bundle.putInt("curPos", Math.max(pictures.indexOf(current), 0));
        bundle.putString("picture_text", texts[0]);
        bundle.putString("picture_title", texts.length > 1 ? texts[1] : "");
        activity.startActivity(new Intent(activity, OfflinePhoto.class).putExtra("bundle", bundle));
    }
}
