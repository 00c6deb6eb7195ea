/*
 * Extends InfoBean with a favourite flag and with channel, module type, praise and comment fields.
 * It also adds aliases: getId returns the info id, getImageUrl and getPicUrls both return the
 * image URL, setCollected sets the favourite flag, and setContentLoaded sets InfoBean's read
 * state.
 */
package com.eldero.android.product.base.infolist.model;

import com.eldero.android.bean.InfoBean;

import java.io.Serializable;

/**
 * 旧版信息列表的一条：即信息列表的 InfoBean，另记它是否在收藏里（文章页返回时带回当前状态）；
 * 旧版文章页还读栏目号、页面样式、是否记阅读（praiseflag 1）、可否评论（iscomment 1），正文载入即记为已读
 */
public class ListEntity extends InfoBean implements Serializable {
    /**
     * Not taken from the item data. FavoriteService sets it to true for each entity it loads from
     * the collect service.
     */
    private boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    private String channelId;
    private String moduleType;
    private int praiseFlag;
    private int isComment;

    public String getId() {
        return getInfoId();
    }

    public String getImageUrl() {
        return getImageurl();
    }

    public String getPicUrls() {
        return getImageurl();
    }

    public void setCollected(boolean collected) {
        setFavorite(collected);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setContentLoaded(boolean contentLoaded) {
        setRead(contentLoaded);
    }
}
