/*
 * Serializable holder for the fields of an article's detail. All fields are strings except the int
 * isComment and the picture list. titleId, subtitle, commentnum, readnum, poitype, poiLocation,
 * address and picsList have setters but no getters, so they cannot be read back through this
 * class's methods.
 */
package com.eldero.android.article;

/**
 * 文章详情（infocontent 接口）
 */
public class ArticleEntity implements java.io.Serializable {

    private String titleId;
    private String title;
    private String subtitle;
    private String time;
    private String source;
    private String content;
    private String titleSubText;
    private String url;
    private String downUrl;
    /**
     * Counts are kept as strings and never parsed here.
     */
    private String commentnum;
    private String readnum;
    private String poitype;
    private String poiLocation;
    private String address;
    private String visitcount;
    /**
     * Stored and returned as given; this class gives the value no meaning.
     */
    private int isComment;
    /**
     * Java serialization of the entity also writes this list, so every element it holds must
     * itself be Serializable.
     */
    private java.util.ArrayList<com.eldero.android.product.base.article.model.ArticlePicsEntity> picsList;

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(String visitcount) {
        this.visitcount = visitcount;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getUrl() {
        return url;
    }

    public void setPicsList(java.util.ArrayList<com.eldero.android.product.base.article.model.ArticlePicsEntity> picsList) {
        // Stores the caller's list reference as it is, so later changes to that list show up here.
        this.picsList = picsList;
    }
}
