/*
 * Plain article record that fastjson fills from the list JSON built in OfflineInfoRequester. Its
 * keys infoId, cateId, title and time match these setters. read is not in that JSON and is set
 * afterwards from the read log.
 */
package com.eldero.android.product.base.offlineDownLoad.data.entity;

import java.io.Serializable;

/**
 * 离线栏目里下载下来的一篇文章：信息号（articleId 同一个号）、所属栏目、标题、时间，以及是否读过
 */
public class OfflineArticleEntity implements Serializable {

    private String infoId;
    private String cateId;
    private String title;
    private String time;
    private boolean read;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    /**
     * Alias of getInfoId with no field of its own, so the two ids always agree.
     */
    public String getArticleId() {
        return infoId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
