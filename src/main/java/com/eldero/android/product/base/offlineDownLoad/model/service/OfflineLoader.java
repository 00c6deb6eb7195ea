/*
 * Turns a downloaded article's JSON into an ArticleInfo, then into a full HTML page delivered to
 * the caller's Handler. Callers use parseArticleInfo first, then pass its result to
 * requestContent. requestContent posts either the page string as CONTENT or an empty LOAD_FAILED
 * message.
 */
package com.eldero.android.product.base.offlineDownLoad.model.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineArticleEntity;
import com.eldero.android.product.base.offlineDownLoad.model.entity.ArticleInfo;
import com.eldero.android.product.config.AppConstants;

/**
 * 离线文章的正文：从下载下来的 json.txt 取出标题、时间、来源与正文，排成页面（正文在 id 为 zoom 的块里，
 * 字号为中号，doZoom 可改；点图片交给脚本接口 methods.getUrl），以消息 101 交给页面；没有正文时发 AppConstants.LOAD_FAILED
 */
public class OfflineLoader {

    public static final int CONTENT = 101;

    private final Handler handler;

    public OfflineLoader(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * A key missing from the JSON leaves the matching field null.
     */
    public ArticleInfo parseArticleInfo(String json) {
        JSONObject obj = JSON.parseObject(json);
        ArticleInfo info = new ArticleInfo();
        info.setTitle(obj.getString("titletext"));
        info.setTime(obj.getString("time"));
        info.setSource(obj.getString("source"));
        info.setContent(obj.getString("titlecontent"));
        return info;
    }

    public void requestContent(OfflineArticleEntity entity, ArticleInfo info) {
        // An article with no body is reported as a failure, not shown as a page with only a title.
        if (info == null || TextUtils.isEmpty(info.getContent())) {
            handler.sendEmptyMessage(AppConstants.LOAD_FAILED);
            return;
        }
        // The title and source are HTML-escaped, while the body is inserted as markup. The closing
        // script runs after the body, joins the src of every img with semicolons, and wires each
        // image's click to a JavaScript object that must be registered under the name methods.
        // doZoom lets the host change the body's font size later.
        String page = "<html><head><meta name='viewport' content='width=device-width'><title>" + TextUtils.htmlEncode(String.valueOf(info.getTitle())) + "</title>"
                + "<script type=\"text/javascript\">function doZoom(fontSize){document.getElementById('zoom').style.fontSize=fontSize;}</script>"
                + "</head><body><h3>" + TextUtils.htmlEncode(String.valueOf(info.getTitle())) + "</h3>"
                + "<div style='color: #808080;'>" + TextUtils.htmlEncode(String.valueOf(info.getSource())) + "</div>"
                + "<div id='zoom' style='font-size: " + AppConstants.FONT_SIZE_MEDIUM + ";'>" + info.getContent() + "</div>"
                + "<script type=\"text/javascript\">var images = document.getElementsByTagName('img'); var list = '';"
                + "for (var k = 0; k < images.length; k++) { list = list + images[k].src + ';'; }"
                + "for (var j = 0; j < images.length; j++) { images[j].onclick = function() { window.methods.getUrl(list, this.src, ';' + document.title); }; }"
                + "</script></body></html>";
        // Message.obj carries the finished page string.
        handler.obtainMessage(CONTENT, page).sendToTarget();
    }
}
