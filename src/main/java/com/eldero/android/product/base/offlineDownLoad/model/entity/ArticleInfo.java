/*
 * Holds the four strings of one downloaded article. OfflineLoader.parseArticleInfo fills them from
 * the keys titletext, time, source and titlecontent. The content is HTML, which the loader inserts
 * into its page unescaped.
 */
package com.eldero.android.product.base.offlineDownLoad.model.entity;

/**
 * 下载下来的文章正文（json.txt）：标题、时间、来源与正文 HTML
 */
public class ArticleInfo {

    private String title;
    private String time;
    private String source;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
