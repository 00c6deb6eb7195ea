/*
 * One picture of a picture-set article, held as plain strings. It has only setters. It is
 * Serializable, so an instance can be put into Intent or Bundle extras as a whole.
 */
package com.eldero.android.product.base.article.model;

import java.io.Serializable;

/**
 * 图集详情的一张图：地址、来源、时间、信息号、说明与标题
 */
public class ArticlePicsEntity implements Serializable {

    private String picUrl;
    private String source;
    private String time;
    private String titleId;
    private String titleSubText;
    private String titleText;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
